// Stand-in for Minecraft 1.20.1's ChunkGenerator: plain terrain whose surface varies with the column.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final int seaLevel;

    public ChunkGenerator(int seaLevel) { this.seaLevel = seaLevel; }

    /** The top stone block of a column. */
    public int surface(int x, int z) { return 64 + (int) (12 * Math.sin(x / 24.0) + 12 * Math.cos(z / 32.0)); }

    /** Bedrock at the bottom, stone up to the surface but for a cave band of air and one of water, then water up to sea level. */
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState random) {
        int bottom = level.m_141937_(), surface = surface(x, z);
        BlockState[] column = new BlockState[level.m_151558_() - bottom];
        for (int y = bottom; y < level.m_151558_(); y++) {
            int depth = surface - y;
            Block block = y == bottom ? Blocks.f_50752_ : depth < 0 ? (y <= seaLevel ? Blocks.WATER : Blocks.AIR)
                    : depth >= 12 && depth < 15 ? Blocks.AIR : depth >= 22 && depth < 25 ? Blocks.WATER : Blocks.STONE;
            column[y - bottom] = block.m_49966_();
        }
        return new NoiseColumn(bottom, column);
    }

    /** The highest solid block, so water above the sea floor is not counted. */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        NoiseColumn column = m_214184_(x, z, level, random);
        int y = level.m_151558_() - 1;
        while (y > level.m_141937_() && !column.m_183556_(y).m_280296_()) y--;
        return y;
    }
}
