// Stand-in for Minecraft 1.20.1's LootContextParamSet.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Parameters are plain strings here, not LootContextParam objects.
 */
public record LootContextParamSet(ResourceLocation name, Set<String> m_81394_, Set<String> m_81398_) {}
