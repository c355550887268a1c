// Stand-in for Minecraft 1.20.1's ReloadableServerResources.
package net.minecraft.server;

import net.minecraft.world.level.storage.loot.LootDataManager;

public record ReloadableServerResources(LootDataManager m_278801_) {}
