// Stand-in for Minecraft 1.20.1's Deserializers.
package net.minecraft.world.level.storage.loot;

import com.google.gson.GsonBuilder;

public final class Deserializers {
    /**
     * Only the LootTable adapter; Minecraft's builder also registers pools, entries, functions and
     * more.
     */
    public static GsonBuilder m_78800_() {
        return new GsonBuilder().registerTypeAdapter(LootTable.class, new LootTable.Serializer());
    }
}
