// Stand-in for Forge 47's OnDatapackSyncEvent: the player is null for a sync to every player.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public record OnDatapackSyncEvent(PlayerList getPlayerList, ServerPlayer getPlayer) {}
