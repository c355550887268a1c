// Stand-in for Forge 47's PlayerEvent.
package net.minecraftforge.event.entity.player;

public class PlayerEvent {
    private final Object player;

    public PlayerEvent(Object player) { this.player = player; }

    /**
     * Typed Object here; Forge returns a Player.
     */
    public Object getEntity() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Object player) { super(player); }
    }
}
