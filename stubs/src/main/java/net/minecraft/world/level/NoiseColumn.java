// Stand-in for Minecraft 1.20.1's NoiseColumn.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NoiseColumn {
    private final int minY;
    private final BlockState[] column;

    public NoiseColumn(int minY, BlockState[] column) {
        this.minY = minY;
        this.column = column;
    }

    /**
     * Takes a bare y, where Minecraft's takes a BlockPos.
     */
    public BlockState m_183556_(int y) {
        return y >= minY && y - minY < column.length ? column[y - minY] : Blocks.AIR.m_49966_();
    }
}
