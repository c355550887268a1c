/*
 * Adds a reload listener that rewrites the mod's chest loot table to include tables named in the
 * config, then writes a text inventory of every ordinary loot table to the config directory.
 * addReferences converts the current table to JSON and appends one single-roll pool for each
 * configured ID that passes validateReference. It then parses that JSON back and swaps the result
 * into the manager's element map. validateReference walks the reference graph found by
 * references() and collectReferences, and rejects cycles, missing tables, oversized graphs and
 * tables that need context chests lack. export groups the table IDs by namespace and records each
 * table's parameter set, chest compatibility and source, then replaces the catalog file through a
 * temporary file.
 */
package dev.lorveno;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;

/** Exports ordinary vanilla/datapack loot tables for operator instance-specific configuration. */
public final class LootTableCatalog {
    public static void register(AddReloadListenerEvent event) {
        final LootDataManager loot = event.getServerResources().m_278801_();
        event.addListener(new SimplePreparableReloadListener<Void>() {
            // The prepare step does nothing, so all work happens in the apply step on the manager
            // captured from this reload's server resources.
            @Override protected Void m_5944_(ResourceManager resources, ProfilerFiller profiler) { return null; }

            @Override protected void m_5787_(Void ignored, ResourceManager resources, ProfilerFiller profiler) {
                // addReferences runs before export, so the rebuilt table is already in the manager
                // when the catalog is written.
                addReferences(loot);
                export(loot, resources);
            }
        });
    }

    private static void addReferences(LootDataManager loot) {
        final LootTable original = loot.m_278676_(LorveNo.LOOT);
        // If ConfiguredLoot.isConfigured rejects the current table, the table stays exactly as it
        // was loaded and no references are added.
        if (!ConfiguredLoot.isConfigured(original)) return;

        final JsonObject json = LootSync.GSON.toJsonTree(original).getAsJsonObject();
        // A table without pools gets a fresh array, and add() stores the array under "pools"
        // either way, so later appends end up in the JSON that is parsed back.
        final JsonArray pools = json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray();
        json.add("pools", pools);

        // Trimmed IDs are canonical for every lookup and duplicate-suppression decision.
        final Set<ResourceLocation> seen = new HashSet<>();
        for (String configured : ChestConfig.TABLES.get()) {
            ResourceLocation id = ResourceLocation.m_135820_(configured.trim());
            // A null ID skips the duplicate check and is reported by the throw below. A valid ID
            // that repeats, such as "minecraft:chests/simple_dungeon" listed once plain and once
            // with surrounding spaces, is silently skipped the second time.
            if (id != null && !seen.add(id)) continue;
            try {
                if (id == null) throw new IllegalArgumentException("invalid table ID");
                // active starts with the mod's own table, so any chain that leads back to it
                // counts as a cycle. checked is new for each configured ID, and depth starts at 0.
                validateReference(loot, id, new HashSet<>(Set.of(LorveNo.LOOT)), new HashSet<>(), 0);
                final JsonObject entry = new JsonObject();
                entry.addProperty("type", "minecraft:loot_table");
                entry.addProperty("name", id.toString());
                final JsonArray entries = new JsonArray();
                entries.add(entry);
                final JsonObject pool = new JsonObject();
                // The name uses the pool count before the append: with two existing pools, the
                // first reference becomes ubiquitous_chests:reference/2 and the next one
                // reference/3.
                pool.addProperty("name", LorveNo.ID + ":reference/" + pools.size());
                pool.addProperty("rolls", 1);
                pool.add("entries", entries);
                pools.add(pool);
            } catch (RuntimeException e) {
                LogUtils.getLogger().warn("[Ubiquitous Chests] Skipping loot table '{}': {}", configured, e.getMessage());
            }
        }

        // The JSON with the appended pools is parsed back under the mod's ID. The manager's
        // element map is then copied, updated and replaced with an immutable copy instead of being
        // changed in place.
        final LootTable replacement = ForgeHooks.loadLootTable(LootSync.GSON, LorveNo.LOOT, json, true);
        final Map<LootDataId<?>, Object> elements = new HashMap<>(loot.f_278415_);
        elements.put(new LootDataId<>(LootDataType.f_278413_, LorveNo.LOOT), replacement);
        loot.f_278415_ = Map.copyOf(elements);
    }

    private static void validateReference(LootDataManager loot, ResourceLocation id, Set<ResourceLocation> active,
            Set<ResourceLocation> checked, int depth) {
        // active holds the IDs on the current recursion path and checked holds the fully validated
        // ones. A table reached through two branches is therefore validated once, while a table
        // reached again on its own path is a cycle. A depth above 64 or more than 4096 checked
        // tables rejects the whole configured ID.
        if (active.contains(id)) throw new IllegalArgumentException("circular reference through " + id);
        if (checked.contains(id)) return;
        if (depth > 64 || checked.size() > 4096) throw new IllegalArgumentException("reference graph too large at " + id);
        final LootTable table = loot.m_278667_(new LootDataId<>(LootDataType.f_278413_, id));
        if (table == null) throw new IllegalArgumentException("missing ordinary loot table " + id);
        // Every parameter the table requires must be in the set from
        // LootContextParamSets.f_81411_, which the error message calls the chest context.
        if (!LootContextParamSets.f_81411_.m_81398_().containsAll(table.m_79122_().m_81394_())) {
            throw new IllegalArgumentException("table requires context unavailable to chests: " + id);
        }
        active.add(id);
        for (ResourceLocation child : references(LootSync.GSON.toJsonTree(table))) {
            validateReference(loot, child, active, checked, depth + 1);
        }
        // The ID leaves active after its children pass and only then joins checked, so a failure
        // partway through leaves it unmarked; this does no harm because each configured ID gets
        // fresh sets.
        active.remove(id);
        checked.add(id);
    }

    /** Recursively collects Minecraft {@code minecraft:loot_table} references from a JSON subtree. */
    static Set<ResourceLocation> references(JsonElement json) {
        // LinkedHashSet keeps references in first-seen order and drops repeats.
        final Set<ResourceLocation> result = new LinkedHashSet<>();
        collectReferences(json, result);
        return result;
    }

    private static void collectReferences(JsonElement json, Set<ResourceLocation> result) {
        if (json.isJsonArray()) {
            json.getAsJsonArray().forEach(child -> collectReferences(child, result));
        } else if (json.isJsonObject()) {
            final JsonObject object = json.getAsJsonObject();
            // Only an object whose type is the primitive "minecraft:loot_table" and that has a
            // name counts. The name goes straight into the ResourceLocation constructor, so an
            // invalid name throws, and addReferences then skips that configured ID.
            if (object.has("type") && object.get("type").isJsonPrimitive()
                    && "minecraft:loot_table".equals(object.get("type").getAsString()) && object.has("name")) {
                result.add(new ResourceLocation(object.get("name").getAsString()));
            }
            // Recursion continues into every value, including the fields of a matched object, so a
            // reference nested at any depth inside another entry is still found.
            object.entrySet().forEach(entry -> collectReferences(entry.getValue(), result));
        }
    }

    /** Writes the complete ordinary-table inventory, including loot added by other mods and datapacks. */
    private static void export(LootDataManager loot, ResourceManager resources) {
        // TreeMap sorts namespaces alphabetically, and the IDs in each group are sorted by their
        // full string before printing.
        final Map<String, List<ResourceLocation>> groups = new TreeMap<>();
        loot.m_278706_(LootDataType.f_278413_).forEach(id -> groups.computeIfAbsent(id.m_135827_(), ignored -> new ArrayList<>()).add(id));
        final StringBuilder out = new StringBuilder();
        out.append("随处可见的宝箱 / Ubiquitous Chests — 普通战利品表 / Ordinary loot tables\n");
        out.append("仅包含当前世界成功加载的 loot_tables；不包含 fake_loot、交易、全局战利品修改器、谓词或物品修饰器。\n");
        out.append("按 ID 命名空间（通常是模组 ID）分类；source 标明最终覆盖它的资源包。\n");
        out.append("按字母排序，每次世界启动或 /reload 覆盖更新。仅启动到主菜单时尚无世界战利品表。\n");
        out.append("ID 可填入 [loot].lootTables。箱子上下文不适用的表会标为 incompatible，并在配置时跳过。\n");
        out.append("字段 / Columns: table ID | type | chest context | source\n\n");
        for (Map.Entry<String, List<ResourceLocation>> group : groups.entrySet()) {
            final String namespace = group.getKey();
            // A namespace that matches a loaded mod shows that mod's display name. Otherwise
            // "minecraft" gets a fixed label and any other namespace is labelled as a datapack or
            // custom namespace.
            final String name = ModList.get().getModContainerById(namespace)
                    .map(mod -> mod.getModInfo().getDisplayName())
                    .orElse(namespace.equals("minecraft") ? "Minecraft" : "Datapack / custom namespace");
            out.append('[').append(name).append(" / ").append(namespace).append("]\n");
            group.getValue().sort(Comparator.comparing(ResourceLocation::toString));
            for (ResourceLocation id : group.getValue()) {
                final LootTable table = loot.m_278676_(id);
                // The source is looked up at the table's file path; for example,
                // minecraft:chests/simple_dungeon becomes
                // minecraft:loot_tables/chests/simple_dungeon.json. A table with no such resource
                // is listed as runtime / built-in.
                final ResourceLocation resource = new ResourceLocation(id.m_135827_(), "loot_tables/" + id.m_135815_() + ".json");
                final String source = resources.m_213713_(resource).map(r -> r.m_215506_()).orElse("runtime / built-in");
                // This is the same subset test validateReference applies, so a table listed as
                // incompatible would be skipped if it were configured.
                final boolean compatible = LootContextParamSets.f_81411_.m_81398_().containsAll(table.m_79122_().m_81394_());
                out.append(id).append(" | ")
                        .append(LootContextParamSets.m_81426_(table.m_79122_())).append(" | ")
                        .append(compatible ? "compatible" : "incompatible").append(" | ")
                        .append(source).append('\n');
            }
            out.append('\n');
        }
        final Path directory = FMLPaths.CONFIGDIR.get().resolve(LorveNo.ID);
        try {
            Files.createDirectories(directory);
            final Path target = directory.resolve("loot-tables.txt");
            // The full text goes to a temporary file in the same directory, so the target is
            // replaced only after the write completes. The finally block removes the temporary
            // file if the write or the move failed, and does nothing after a successful move.
            final Path temporary = Files.createTempFile(directory, "loot-tables-", ".tmp");
            try {
                Files.writeString(temporary, out, StandardCharsets.UTF_8);
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temporary);
            }
            LogUtils.getLogger().info("[Ubiquitous Chests] Exported {} ordinary loot tables to {}",
                    loot.m_278706_(LootDataType.f_278413_).size(), target);
        } catch (IOException e) {
            // A failed export is only logged, and the reload continues.
            LogUtils.getLogger().warn("[Ubiquitous Chests] Could not export loot-table catalog", e);
        }
    }
}
