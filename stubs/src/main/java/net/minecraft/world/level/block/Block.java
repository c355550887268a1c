// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final BlockState defaultState;

    public Block(boolean solid, boolean fluid) { defaultState = new BlockState(this, solid, new FluidState(!fluid)); }

    public BlockState m_49966_() { return defaultState; }
}
