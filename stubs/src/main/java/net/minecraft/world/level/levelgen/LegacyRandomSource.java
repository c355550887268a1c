// Stand-in for Minecraft 1.20.1's LegacyRandomSource.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

/**
 * Extends java.util.Random, which Minecraft's LegacyRandomSource does not.
 */
public class LegacyRandomSource extends Random implements RandomSource {
    public LegacyRandomSource(long seed) { super(seed); }

    @Override public int m_188503_(int bound) { return nextInt(bound); }

    @Override public double m_188500_() { return nextDouble(); }
}
