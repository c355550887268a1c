/*
 * Renders LorveNo.LOOT as a chest-type JSON loot table with one flat pools array, inlining the
 * tables that its pools reference. References are followed depth-first. An active set of the
 * tables on the current path stops cycles, depth is capped at 64, and the total pool count is
 * capped at 4096. Reference entries inside each copied pool become empty entries, so the
 * referenced loot appears only through the expanded pools.
 */
package dev.lorveno;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;

final class JerLootView {
    static String serialize(LootDataManager loot) {
        JsonObject root = new JsonObject();
        root.addProperty("type", "minecraft:chest");
        JsonArray pools = new JsonArray();
        // A new active set is used for each call, so nothing carries over between calls.
        append(loot, LorveNo.LOOT, pools, new HashSet<>(), 0);
        root.add("pools", pools);
        return LootSync.GSON.toJson(root);
    }

    private static void append(LootDataManager loot, ResourceLocation id, JsonArray pools,
                               Set<ResourceLocation> active, int depth) {
        // Returns early for a table that is already on the current path, so a chain such as A→B→A
        // stops at the second A. Ids are removed on exit, so the same table can still be expanded
        // again through another branch.
        if (depth > 64 || pools.size() >= 4096 || !active.add(id)) return;
        LootTable table = loot.m_278676_(id);
        JsonObject json = LootSync.GSON.toJsonTree(table).getAsJsonObject();
        // A table without pools leaves the active set before returning, which keeps the set equal
        // to the current path.
        if (!json.has("pools")) { active.remove(id); return; }
        for (var element : json.getAsJsonArray("pools")) {
            if (pools.size() >= 4096) break;
            JsonObject pool = element.getAsJsonObject();
            // Reference IDs are read from the untouched pool, and only the deep copy is rewritten.
            Set<ResourceLocation> references = LootTableCatalog.references(pool);
            JsonObject copy = pool.deepCopy();
            removeReferences(copy);
            // Each display pool gets a unique name from its index.
            copy.addProperty("name", LorveNo.ID + ":display/" + pools.size());
            // This is true only when the entries array is non-empty and every entry has type
            // minecraft:loot_table. A pool with missing or empty entries is kept as a copy.
            boolean onlyReferences = pool.has("entries") && !pool.getAsJsonArray("entries").isEmpty();
            if (onlyReferences) {
                for (var referenceElement : pool.getAsJsonArray("entries")) {
                    JsonObject reference = referenceElement.getAsJsonObject();
                    onlyReferences &= reference.has("type")
                            && "minecraft:loot_table".equals(reference.get("type").getAsString());
                }
            }
            // A pool that only names other tables is expanded below instead of adding a placeholder.
            if (!onlyReferences) pools.add(copy);
            // Referenced tables are expanded after the current pool is added, so their pools
            // follow it in the output.
            for (ResourceLocation reference : references) append(loot, reference, pools, active, depth + 1);
        }
        active.remove(id);
    }

    /** Recursively turns loot table reference entries into empty entries. */
    private static void removeReferences(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(JerLootView::removeReferences);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // The isJsonPrimitive check keeps getAsString from being called on an object or array
            // value.
            if (object.has("type") && object.get("type").isJsonPrimitive()
                    && "minecraft:loot_table".equals(object.get("type").getAsString())) {
                // Rewritten in place before the object's own children are visited, so nested
                // values are still processed.
                object.addProperty("type", "minecraft:empty");
                object.remove("name");
            }
            object.entrySet().forEach(entry -> removeReferences(entry.getValue()));
        }
    }
}
