// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;

public class ServerPlayer {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server) { f_8924_ = server; }
}
