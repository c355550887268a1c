// Stand-in for Minecraft 1.20.1's ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.levelgen.RandomState;

public record ChunkGeneratorStructureState(RandomState m_255046_, long m_254887_) {}
