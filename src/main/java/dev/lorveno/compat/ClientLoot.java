/*
 * Holds the loot table the server sends, parsed from JSON on the client, and drops it on logout.
 * When JEI and Just Enough Resources are both loaded, each change is passed to JerPlugin so the
 * recipe view follows the current table.
 */
package dev.lorveno.compat;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import dev.lorveno.LootSync;
import dev.lorveno.LorveNo;

import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LorveNo.ID, value = Dist.CLIENT)
public final class ClientLoot {

    /**
     * Stays null until the first receive and goes back to null on logout, so callers of table()
     * must handle null.
     */
    private static LootTable table;

    public static LootTable table() {
        return table;
    }

    public static void receive(String json) {
        LogUtils.getLogger().debug("Received Ubiquitous Chests loot table ({} characters)", json.length());
        table = ForgeHooks.loadLootTable(LootSync.GSON, LorveNo.LOOT,
                JsonParser.parseString(json), true);
        // Both mods are checked because JerPlugin and JerRecipes use their classes.
        if (ModList.get().isLoaded("jei") && ModList.get().isLoaded("jeresources"))
            JerPlugin.refresh();
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        LogUtils.getLogger().debug("Clearing Ubiquitous Chests client loot table on logout");
        // Clearing it lets the next receive build a new recipe.
        table = null;
        if (ModList.get().isLoaded("jei") && ModList.get().isLoaded("jeresources"))
            JerPlugin.clear();
    }
}
