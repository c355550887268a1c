// Stand-in for Minecraft 1.20.1's WorldGenLevel.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public interface WorldGenLevel extends LevelHeightAccessor {
    /**
     * Minecraft's WorldGenLevel has no such method.
     */
    void setChest(BlockPos pos, ResourceLocation lootTable);
}
