// Stand-in for Minecraft 1.20.1's MinecraftServer.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    /** The running server, as Forge's ServerLifecycleHooks gives it. */
    public static MinecraftServer current;
    public final PlayerList players = new PlayerList(this);
    public ReloadableServerResources resources;

    public LootDataManager m_278653_() { return resources.m_278801_(); }
}
