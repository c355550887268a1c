// Stand-in for Minecraft 1.20.1's BiomeSource.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class BiomeSource {
    public abstract Holder<Biome> m_203407_(int x, int y, int z, RandomState sampler);
}
