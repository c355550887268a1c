// Stand-in for Minecraft 1.20.1's SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;

public final class SetItemCountFunction {
    /**
     * Returns JSON here; Minecraft returns a function builder.
     */
    public static JsonObject m_165412_(JsonObject count) {
        JsonObject json = new JsonObject();
        json.addProperty("function", "minecraft:set_count");
        json.add("count", count);
        return json;
    }
}
