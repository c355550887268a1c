/*
 * Keeps at most one JER dungeon recipe in JEI that shows the table from ClientLoot.table().
 * register adds it during JEI registration. Later, refresh hides the old recipe and adds a new one
 * through the runtime recipe manager. runtime, current and displayed are shared state, and
 * runtimeUnavailable resets all of them.
 */
package dev.lorveno.compat;

import com.mojang.logging.LogUtils;

import java.util.List;

import jeresources.entry.DungeonEntry;
import jeresources.jei.JEIConfig;
import jeresources.jei.dungeon.DungeonWrapper;

import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.level.storage.loot.LootTable;

final class JerRecipes {

    private static IJeiRuntime runtime;
    /**
     * The recipe last added, kept so clear can hide that same object.
     */
    private static DungeonWrapper current;
    /**
     * The table that current was built from, compared by identity in refresh.
     */
    private static LootTable displayed;

    static void register(IRecipeRegistration registration) {
        // Registration starts JEI's recipes over, so the old state is dropped here.
        runtime = null;
        current = null;
        displayed = null;
        if (ClientLoot.table() != null) {
            displayed = ClientLoot.table();
            current = recipe(displayed);
            registration.addRecipes(JEIConfig.DUNGEON_TYPE, List.of(current));
        }
    }

    private static DungeonWrapper recipe(LootTable table) {
        return new DungeonWrapper(new DungeonEntry("jer.ubiquitous_chests.underground_chest", table));
    }

    static void runtimeAvailable(IJeiRuntime value) {
        LogUtils.getLogger().debug("JER runtime available; server loot received: {}",
                ClientLoot.table() != null);
        runtime = value;
        refresh();
    }

    static void runtimeUnavailable() {
        runtime = null;
        current = null;
        displayed = null;
    }

    static void refresh() {
        // After register, runtimeAvailable finds displayed equal to the table and returns, so the
        // same recipe is not added twice.
        if (runtime == null || ClientLoot.table() == null || displayed == ClientLoot.table())
            return;
        // The old recipe is hidden before the new one is added, so JEI never lists both.
        clear();
        displayed = ClientLoot.table();
        current = recipe(displayed);
        runtime.getRecipeManager().addRecipes(JEIConfig.DUNGEON_TYPE, List.of(current));
    }

    static void clear() {
        // Without a runtime, nothing can be hidden, but the fields are still reset.
        if (runtime != null && current != null) {
            runtime.getRecipeManager().hideRecipes(JEIConfig.DUNGEON_TYPE, List.of(current));
        }
        current = null;
        displayed = null;
    }
}
