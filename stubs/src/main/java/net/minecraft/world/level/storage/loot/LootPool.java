// Stand-in for Minecraft 1.20.1's LootPool.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.entries.LootItem;

public final class LootPool {
    public static Builder m_79043_() { return new Builder(); }

    public static final class Builder {
        /**
         * Holds no rolls until m_165133_ sets them; Minecraft's builder starts at a constant one.
         */
        final JsonObject json = new JsonObject();

        Builder() { json.add("entries", new JsonArray()); }

        public Builder m_165133_(JsonObject rolls) {
            json.add("rolls", rolls);
            return this;
        }

        public Builder m_79076_(LootItem.Builder entry) {
            json.getAsJsonArray("entries").add(entry.json);
            return this;
        }
    }
}
