// Stand-in for Minecraft 1.20.1's BoundingBox, for the one-block boxes that the mod builds.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public class BoundingBox {
    private final BlockPos min;

    public BoundingBox(BlockPos pos) { min = pos; }

    public int m_162395_() { return min.x(); }

    public int m_162396_() { return min.y(); }

    public int m_162398_() { return min.z(); }
}
