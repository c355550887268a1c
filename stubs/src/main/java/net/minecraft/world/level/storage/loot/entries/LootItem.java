// Stand-in for Minecraft 1.20.1's LootItem.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * Builds the entry as JSON in the public json field, where Minecraft's builder makes a LootItem
 * entry object.
 */
public final class LootItem {
    public static Builder m_79579_(Item item) { return new Builder(item); }

    public static final class Builder {
        public final JsonObject json = new JsonObject();

        Builder(Item item) {
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", BuiltInRegistries.f_257033_.getKey(item).toString());
        }

        public Builder m_79707_(int weight) {
            json.addProperty("weight", weight);
            return this;
        }

        public Builder m_79078_(JsonObject function) {
            if (!json.has("functions")) json.add("functions", new JsonArray());
            json.getAsJsonArray("functions").add(function);
            return this;
        }
    }
}
