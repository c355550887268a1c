/*
 * A one-block structure piece that places a chest filled from the LorveNo.LOOT table at the
 * position it was created with. It stores nothing of its own in the tag, so a piece rebuilt from a
 * tag carries only what the base constructor reads. The chest's contents therefore follow whatever
 * table is registered under that ID, including the one ConfiguredLoot builds from the config.
 */
package dev.lorveno;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * One-block piece that places a chest using LorveNo.LOOT.
 */
public final class ChestPiece extends StructurePiece {
    public ChestPiece(BlockPos pos) {
        // The bounding box covers exactly pos, and that position is read back from the box when
        // the piece is placed.
        super(LorveNo.PIECE.get(), 0, new BoundingBox(pos));
    }

    public ChestPiece(StructurePieceSerializationContext ctx, CompoundTag tag) {
        super(LorveNo.PIECE.get(), tag);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext ctx, CompoundTag tag) {}

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random,
                        BoundingBox box, ChunkPos chunk, BlockPos pivot) {
        // Rebuilds the position from the box's three coordinate getters. For a one-block box, each
        // of them gives back the original pos.
        BlockPos pos = new BlockPos(this.f_73383_.m_162395_(), this.f_73383_.m_162396_(), this.f_73383_.m_162398_());
        // The chest is clipped to the given box and uses the given random source, so it is placed
        // only while the chunk containing it is being processed.
        m_226762_(level, box, random, pos, LorveNo.LOOT, Blocks.f_50087_.m_49966_());
    }
}
