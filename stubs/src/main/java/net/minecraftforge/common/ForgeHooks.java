// Stand-in for Forge 47's ForgeHooks.loadLootTable.
package net.minecraftforge.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.LootTableLoadEvent;

public class ForgeHooks {
    /** Reads the table; unless custom, LootTableLoadEvent may replace it. */
    public static LootTable loadLootTable(Gson gson, ResourceLocation name, JsonElement data, boolean custom) {
        LootTable table = gson.fromJson(data, LootTable.class);
        table.setLootTableId(name);
        return custom ? table : MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(name, table)).getTable();
    }
}
