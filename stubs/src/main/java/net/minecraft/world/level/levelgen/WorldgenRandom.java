// Stand-in for Minecraft 1.20.1's WorldgenRandom over a legacy source.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class WorldgenRandom extends LegacyRandomSource {
    public WorldgenRandom(RandomSource source) { super(0L); }

    public void m_190058_(long seed, int x, int z, int salt) {
        setSeed(x * 341873128712L + z * 132897987541L + seed + salt);
    }
}
