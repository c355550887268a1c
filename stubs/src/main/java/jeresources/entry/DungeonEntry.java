// Stand-in for JER's DungeonEntry.
package jeresources.entry;

import net.minecraft.world.level.storage.loot.LootTable;

public record DungeonEntry(String name, LootTable table) {}
