/*
 * Replaces the table named LorveNo.LOOT, as it loads, with one built from the items config. That
 * table has a single pool that rolls uniformly between the roll bounds (swapped if reversed), with
 * one weighted entry for each valid line. Load events for other tables are left untouched. Each
 * built table is recorded so that isConfigured can recognise it later.
 */
package dev.lorveno;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * Replaces the LorveNo.LOOT table at load time with one built from the items config.
 */
public final class ConfiguredLoot {
    /**
     * Keys are held weakly, so a replaced table that is no longer referenced elsewhere drops out
     * of the set. The synchronized wrapper guards access from more than one thread.
     */
    private static final Set<LootTable> CONFIGURED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    static boolean isConfigured(LootTable table) { return CONFIGURED.contains(table); }

    public static void load(LootTableLoadEvent event) {
        if (!event.getName().equals(LorveNo.LOOT)) return;
        // Reversed bounds are swapped: minRolls 7 and maxRolls 3 roll uniformly from 3 to 7.
        int min = Math.min(ChestConfig.MIN_ROLLS.get(), ChestConfig.MAX_ROLLS.get());
        int max = Math.max(ChestConfig.MIN_ROLLS.get(), ChestConfig.MAX_ROLLS.get());
        var pool = LootPool.m_79043_().m_165133_(UniformGenerator.m_165780_(min, max));
        int valid = 0;
        for (String entry : ChestConfig.ITEMS.get()) {
            try {
                // The limit of -1 keeps trailing empty fields. "a|1|2|" therefore splits into four
                // fields and then fails on parseInt, instead of splitting into three.
                String[] fields = entry.split("\\|", -1);
                if (fields.length != 4) throw new IllegalArgumentException("expected item|weight|min|max");
                // A malformed ID throws here, and the catch below handles it like any other bad
                // line.
                ResourceLocation id = new ResourceLocation(fields[0].trim());
                if (!BuiltInRegistries.f_257033_.m_7804_(id))
                    throw new IllegalArgumentException("unknown item " + id);
                Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                if (item == Items.f_41852_) throw new IllegalArgumentException("air is not loot");
                int weight = Integer.parseInt(fields[1].trim());
                int from = Integer.parseInt(fields[2].trim());
                int to = Integer.parseInt(fields[3].trim());
                // Weight must be 1..100000 and counts must satisfy 1 <= from <= to <= 64.
                if (weight < 1 || weight > 100000 || from < 1 || to < from || to > 64)
                    throw new IllegalArgumentException("invalid weight/count range");
                // "minecraft:coal|20|4|12" adds coal with weight 20 and a count drawn uniformly
                // from 4 to 12.
                pool.m_79076_(LootItem.m_79579_(item).m_79707_(weight).m_79078_(SetItemCountFunction
                        .m_165412_(UniformGenerator.m_165780_(from, to))));
                valid++;
            } catch (RuntimeException exception) {
                LogUtils.getLogger().warn("[Ubiquitous Chests] Skipping loot entry '{}': {}", entry,
                        exception.getMessage());
            }
        }
        // Without any valid entry the table is still replaced, just with no pool.
        var table = LootTable.m_79147_().m_79165_(LootContextParamSets.f_81411_);
        if (valid > 0) table.m_79161_(pool);
        LootTable built = table.m_79167_();
        // The ID is set and the table recorded in CONFIGURED before it is handed to the event.
        built.setLootTableId(LorveNo.LOOT);
        CONFIGURED.add(built);
        event.setTable(built);
    }
}
