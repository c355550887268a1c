// Stand-in for Minecraft 1.20.1's LootTable: its content kept as vanilla-format JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final LootTable f_79105_ = m_79147_().m_79165_(LootContextParamSets.get("minecraft:empty")).m_79167_();
    private final JsonObject json;
    private ResourceLocation id;

    LootTable(JsonObject json) { this.json = json; }

    public static Builder m_79147_() { return new Builder(); }

    /** The type named in the JSON, generic when none is. */
    public LootContextParamSet m_79122_() {
        return LootContextParamSets.get(json.has("type") ? json.get("type").getAsString() : "minecraft:generic");
    }

    /**
     * Replaces any earlier id; Forge's method throws IllegalStateException when an id is already
     * set.
     */
    public void setLootTableId(ResourceLocation id) { this.id = id; }

    public static class Builder {
        private final JsonObject json = new JsonObject();

        public Builder m_79165_(LootContextParamSet set) {
            json.addProperty("type", LootContextParamSets.m_81426_(set).toString());
            return this;
        }

        public Builder m_79161_(LootPool.Builder pool) {
            if (!json.has("pools")) json.add("pools", new JsonArray());
            json.getAsJsonArray("pools").add(pool.json);
            return this;
        }

        public LootTable m_79167_() { return new LootTable(json); }
    }

    /** Writes and reads a table as its JSON, with no pools key when there are none. */
    static class Serializer implements JsonSerializer<LootTable>, JsonDeserializer<LootTable> {
        @Override public LootTable deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject table = json.getAsJsonObject().deepCopy();
            if (table.has("pools") && table.getAsJsonArray("pools").isEmpty()) table.remove("pools");
            return new LootTable(table);
        }

        @Override public JsonElement serialize(LootTable table, Type type, JsonSerializationContext context) {
            // Echoes the stored JSON, so a generic type set through the builder is kept; Minecraft
            // leaves the type out for the generic set.
            return table.json.deepCopy();
        }
    }
}
