/*
 * Sends the JSON of the mod's chest loot table from the server to clients over a Forge channel so
 * a client-side view can display it. The mod constructor calls register() before it adds the sync
 * and login listeners that send through the channel. After a full datapack sync, sync() broadcasts
 * one packet to every player, and login() sends one to the joining player. Both build their packet
 * through packet(), which swaps in an empty chest table when the serialized JSON is longer than
 * MAX_JSON.
 */
package dev.lorveno;

import com.google.gson.Gson;
import com.mojang.logging.LogUtils;

import dev.lorveno.compat.ClientLoot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.Deserializers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Keeps the authoritative server and informational client viewer synchronized. */
public final class LootSync {
    /**
     * Built from the Deserializers builder; LootTableCatalog also uses it to turn tables into JSON
     * trees and to parse the rebuilt table back.
     */
    public static final Gson GSON = Deserializers.m_78800_().create();

    /**
     * The encoder and decoder both pass this cap, and packet() checks the length first, so an
     * oversized table never reaches the encoder.
     */
    private static final int MAX_JSON = 1_000_000;

    /**
     * Both predicates accept only the version string "1", so a peer that reports any other version
     * fails the channel's version check.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(LorveNo.ID, "loot"),
            () -> "1", version -> "1".equals(version), version -> "1".equals(version));

    public static void register() {
        CHANNEL.messageBuilder(TablePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buffer) -> buffer.m_130072_(packet.json(), MAX_JSON))
                .decoder(buffer -> new TablePacket(buffer.m_130136_(MAX_JSON)))
                .consumerMainThread((packet, context) -> {
                    // DistExecutor runs the inner supplier only on the client dist, so
                    // ClientLoot.receive is never called on a dedicated server even though this
                    // handler is registered on both sides.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientLoot.receive(packet.json()));
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    /** Sends whole-table data after every {@code /reload}, not only on login. */
    public static void sync(OnDatapackSyncEvent event) {
        // A null player means the sync covers the whole player list, so one broadcast reaches
        // everyone; single-player syncs are ignored here because login() already sends to joining
        // players.
        if (event.getPlayer() == null) {
            CHANNEL.send(PacketDistributor.ALL.noArg(), packet(event.getPlayerList().m_7873_()));
        }
    }

    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet(player.f_8924_));
        }
    }

    private static TablePacket packet(MinecraftServer server) {
        LogUtils.getLogger().debug("Synchronizing Ubiquitous Chests loot table");
        String json = JerLootView.serialize(server.m_278653_());
        if (json.length() > MAX_JSON) {
            LogUtils.getLogger().warn("Ubiquitous Chests JER preview exceeds the packet limit; omitting preview (actual loot is unaffected)");
            // The fallback is a valid chest table with no pools, so clients receive an empty
            // preview instead of a packet the codec would refuse.
            json = "{\"type\":\"minecraft:chest\",\"pools\":[]}";
        }
        return new TablePacket(json);
    }

    private record TablePacket(String json) {}
}
