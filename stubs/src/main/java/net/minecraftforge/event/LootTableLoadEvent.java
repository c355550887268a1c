// Stand-in for Forge 47's LootTableLoadEvent.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * This event cannot be canceled, unlike Forge's, where canceling makes the table empty.
 */
public class LootTableLoadEvent {
    private final ResourceLocation name;
    private LootTable table;

    public LootTableLoadEvent(ResourceLocation name, LootTable table) {
        this.name = name;
        this.table = table;
    }

    public ResourceLocation getName() { return name; }

    public LootTable getTable() { return table; }

    public void setTable(LootTable table) { this.table = table; }
}
