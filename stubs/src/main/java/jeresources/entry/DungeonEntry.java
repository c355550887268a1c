// Stand-in for JER's DungeonEntry: a name and a loot table.
package jeresources.entry;

import net.minecraft.world.level.storage.loot.LootTable;

public record DungeonEntry(String name, LootTable table) {}
