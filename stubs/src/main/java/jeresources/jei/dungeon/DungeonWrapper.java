// Stand-in for JER's DungeonWrapper.
package jeresources.jei.dungeon;

import jeresources.entry.DungeonEntry;

public record DungeonWrapper(DungeonEntry entry) {}
