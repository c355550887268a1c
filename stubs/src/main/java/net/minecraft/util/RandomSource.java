// Stand-in for Minecraft 1.20.1's RandomSource.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new LegacyRandomSource(seed); }

    int m_188503_(int bound);

    double m_188500_();
}
