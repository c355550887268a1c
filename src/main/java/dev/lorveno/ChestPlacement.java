/*
 * Chooses which chunks get a chest attempt and where in each chunk the chest column lies. The
 * column depends only on the chunk position, so ChestStructure can recompute the same column
 * later. Eligibility combines the config toggle, the dimension blocklist and a per-chunk roll
 * seeded from the structure seed, the chunk coordinates and the salt.
 */
package dev.lorveno;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class ChestPlacement extends RandomSpreadStructurePlacement {
    /**
     * The codec has no fields, so every decode yields a new instance with the fixed constructor
     * arguments.
     */
    public static final Codec<ChestPlacement> CODEC = Codec.unit(ChestPlacement::new);

    /**
     * Spacing 1 and separation 0 make every chunk a candidate. The salt 18372951 feeds the
     * per-chunk roll.
     */
    public ChestPlacement() { super(1, 0, RandomSpreadType.LINEAR, 18372951); }

    public static BlockPos chestColumn(ChunkPos chunk) {
        // The seed is the chunk's m_45588_ value XORed with a constant, so the same chunk always
        // gives the same column.
        RandomSource random = RandomSource.m_216335_(chunk.m_45588_() ^ 0x61ebc47a912dL);
        // Each offset is 2 + nextInt(12), which gives 2..13 and keeps two blocks from each chunk
        // edge: a draw of 0 gives 2 and a draw of 11 gives 13. Y stays 0 here; ChestStructure
        // picks the height.
        return new BlockPos(chunk.m_151382_(2 + random.m_188503_(12)), 0, chunk.m_151391_(2 + random.m_188503_(12)));
    }

    @Override
    public BlockPos m_227039_(ChunkPos chunk) { return chestColumn(chunk); }

    @Override
    protected boolean m_214090_(ChunkGeneratorStructureState state, int x, int z) {
        // A zero chance returns false before any random work is done.
        if (!ChestConfig.ENABLED.get() || ChestConfig.CHANCE.get() <= 0D) return false;
        var dimension = LorveNo.DIMENSIONS.get(state.m_255046_());
        // A dimension missing from LorveNo.DIMENSIONS is treated as blocked.
        if (dimension == null || ChestConfig.DIMENSIONS.get().contains(dimension.toString())) return false;
        // A new generator is seeded on every call from the structure seed, x, z and the salt, so
        // the result for a chunk repeats on every call.
        var random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.m_190058_(state.m_254887_(), x, z, m_227075_());
        return random.m_188500_() < ChestConfig.CHANCE.get();
    }

    @Override public StructurePlacementType<?> m_203443_() { return LorveNo.PLACEMENT.get(); }
}
