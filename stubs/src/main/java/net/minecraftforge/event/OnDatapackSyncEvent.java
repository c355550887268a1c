// Stand-in for Forge 47's OnDatapackSyncEvent.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public record OnDatapackSyncEvent(PlayerList getPlayerList, ServerPlayer getPlayer) {}
