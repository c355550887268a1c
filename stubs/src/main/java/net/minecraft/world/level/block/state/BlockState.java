// Stand-in for Minecraft 1.20.1's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, boolean m_280296_, FluidState m_60819_) {
    public boolean m_60713_(Block other) { return block == other; }
}
