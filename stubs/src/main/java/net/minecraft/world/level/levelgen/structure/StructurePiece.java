// Stand-in for Minecraft 1.20.1's StructurePiece.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private final StructurePieceType type;
    protected BoundingBox f_73383_;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.f_73383_ = box;
    }

    public StructurePiece(StructurePieceType type, CompoundTag tag) { this(type, 0, box((int[]) tag.get("BB"))); }

    private static BoundingBox box(int[] min) { return new BoundingBox(new BlockPos(min[0], min[1], min[2])); }

    public CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.put("id", Registry.of(Registries.f_256786_).getKey(type).toString());
        // Writes only the box's minimum corner, with no orientation or depth; Minecraft stores all
        // six bounds plus O and GD.
        tag.put("BB", new int[] { f_73383_.m_162395_(), f_73383_.m_162396_(), f_73383_.m_162398_() });
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
            RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot);

    protected boolean m_226762_(WorldGenLevel level, BoundingBox box, RandomSource random, BlockPos pos,
            ResourceLocation lootTable, BlockState state) {
        // Records the chest whatever the box, block or state; Minecraft places it only inside the
        // box where no chest stands, else returns false.
        level.setChest(pos, lootTable);
        return true;
    }
}
