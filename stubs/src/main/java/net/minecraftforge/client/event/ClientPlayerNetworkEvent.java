// Stand-in for Forge 47's ClientPlayerNetworkEvent.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
