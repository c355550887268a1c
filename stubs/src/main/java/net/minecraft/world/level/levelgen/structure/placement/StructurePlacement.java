// Stand-in for Minecraft 1.20.1's StructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    private final int salt;

    protected StructurePlacement(int salt) { this.salt = salt; }

    /**
     * Asks only m_214090_; Minecraft also applies the frequency reducer and exclusion zone.
     */
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) { return m_214090_(state, x, z); }

    protected abstract boolean m_214090_(ChunkGeneratorStructureState state, int x, int z);

    public abstract BlockPos m_227039_(ChunkPos chunk);

    protected int m_227075_() { return salt; }

    public abstract StructurePlacementType<?> m_203443_();
}
