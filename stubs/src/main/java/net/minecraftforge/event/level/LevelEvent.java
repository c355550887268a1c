// Stand-in for Forge 47's LevelEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.level.WorldGenLevel;

public class LevelEvent {
    private final WorldGenLevel level;

    public LevelEvent(WorldGenLevel level) { this.level = level; }

    /**
     * Typed WorldGenLevel here; Forge returns a LevelAccessor.
     */
    public WorldGenLevel getLevel() { return level; }

    public static class Load extends LevelEvent {
        public Load(WorldGenLevel level) { super(level); }
    }

    public static class Unload extends LevelEvent {
        public Unload(WorldGenLevel level) { super(level); }
    }
}
