/*
 * Places at most one chest per eligible chunk. It takes the column from
 * ChestPlacement.chestColumn, measures the surface with the OCEAN_FLOOR_WG heightmap, scans a
 * depth band below that surface for a suitable cell, and emits a single ChestPiece there. Biome
 * blocklist entries (IDs or #tags) are applied in three places: they filter the structure's biome
 * set, they reject the surface biome, and they reject each candidate cell.
 */
package dev.lorveno;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public final class ChestStructure extends Structure {
    public static final Codec<ChestStructure> CODEC = m_226607_(ChestStructure::new);

    public ChestStructure(StructureSettings settings) { super(settings); }

    @Override
    public HolderSet<Biome> m_226559_() {
        HolderSet<Biome> source = super.m_226559_();
        var blacklist = ChestConfig.BIOMES.get();
        // An empty blocklist returns the original set unchanged. Otherwise a new direct set of the
        // remaining biomes is built on each call from the current config.
        return blacklist.isEmpty() ? source : HolderSet.m_205800_(source.m_203614_()
                .filter(biome -> !blocked(biome, blacklist)).toList());
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext c) {
        ResourceLocation dim = LorveNo.DIMENSIONS.get(c.f_226624_());
        // The toggle and dimension checks are repeated here, and an unknown dimension (null)
        // yields no chest.
        if (!ChestConfig.ENABLED.get() || dim == null || ChestConfig.DIMENSIONS.get().contains(dim.toString()))
            return Optional.empty();
        BlockPos columnPos = ChestPlacement.chestColumn(c.f_226628_());
        int x = columnPos.m_123341_(), z = columnPos.m_123343_();
        int surface = c.f_226622_().m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, c.f_226629_(), c.f_226624_());
        // The depth bounds are swapped when reversed: minDepth 48 and maxDepth 8 give low 8 and
        // high 48.
        int low = Math.min(ChestConfig.MIN_DEPTH.get(), ChestConfig.MAX_DEPTH.get());
        int high = Math.max(ChestConfig.MIN_DEPTH.get(), ChestConfig.MAX_DEPTH.get());
        // The band is clamped to m_141937_() + 5 and m_151558_() - 2. For example, surface 70 with
        // depths 8..48 gives minY 22 and maxY 62.
        int minY = Math.max(c.f_226629_().m_141937_() + 5, surface - high);
        int maxY = Math.min(c.f_226629_().m_151558_() - 2, surface - low);
        // An empty band, or a blocked biome at the surface, means no chest for this chunk.
        if (minY > maxY || blocked(c, x, surface, z)) return Optional.empty();
        NoiseColumn column = c.f_226622_().m_214184_(x, z, c.f_226629_(), c.f_226624_());
        // The scan starts at a random offset and wraps around with the modulo, so each y is tried
        // once but not always from the bottom. With minY 22, count 41 and start 40, the order is
        // 62, 22, 23 and so on.
        int count = maxY - minY + 1, start = c.f_226626_().m_188503_(count);
        for (int i = 0; i < count; i++) {
            int y = minY + (start + i) % count;
            var state = column.m_183556_(y);
            // The cell, the cell above and the cell below must all pass m_280296_. The cell's
            // fluid state must also pass m_76178_, the cell must not be f_50752_, and its biome
            // must not be blocked. The first y that passes wins.
            if (!state.m_280296_() || !state.m_60819_().m_76178_() || state.m_60713_(Blocks.f_50752_)
                    || !column.m_183556_(y + 1).m_280296_() || !column.m_183556_(y - 1).m_280296_()
                    || blocked(c, x, y, z)) continue;
            BlockPos pos = new BlockPos(x, y, z);
            // The piece is only created when the stub's builder callback runs.
            return Optional.of(new GenerationStub(pos, b -> b.m_142679_(new ChestPiece(pos))));
        }
        return Optional.empty();
    }

    /**
     * Samples the biome at x, y, z after converting each coordinate with QuartPos.m_175400_, using
     * the sampler from the random state.
     */
    private static boolean blocked(GenerationContext c, int x, int y, int z) {
        var biome = c.f_226623_().m_203407_(QuartPos.m_175400_(x), QuartPos.m_175400_(y), QuartPos.m_175400_(z),
                c.f_226624_().m_224579_());
        return blocked(biome, ChestConfig.BIOMES.get());
    }

    /**
     * An entry with a leading # tests membership in that biome tag. Any other entry must equal the
     * biome key's string exactly, and a holder with no key never matches it. An empty list returns
     * false.
     */
    private static boolean blocked(Holder<Biome> biome, List<? extends String> entries) {
        for (String entry : entries) {
            if (entry.startsWith("#")) {
                if (biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(entry.substring(1)))))
                    return true;
            } else if (biome.m_203543_().map(key -> key.m_135782_().toString().equals(entry)).orElse(false)) {
                return true;
            }
        }
        return false;
    }

    @Override public StructureType<?> m_213658_() { return LorveNo.STRUCTURE.get(); }
}
