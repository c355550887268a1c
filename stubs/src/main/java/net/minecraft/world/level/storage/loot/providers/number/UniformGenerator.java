// Stand-in for Minecraft 1.20.1's UniformGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonObject;

public final class UniformGenerator {
    /**
     * Returns JSON here; Minecraft returns a UniformGenerator.
     */
    public static JsonObject m_165780_(float min, float max) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:uniform");
        json.addProperty("min", min);
        json.addProperty("max", max);
        return json;
    }
}
