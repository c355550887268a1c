// Stand-in for Minecraft 1.20.1's Structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.QuartPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    /** Reads the settings' biomes, an ID or #tag, through the lookup. */
    @SuppressWarnings("unchecked")
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        // Decodes only the biomes field and casts the lookup's result; Minecraft's settings also
        // carry spawn overrides, a generation step and terrain adaptation.
        return (json, lookup) -> factory.apply(new StructureSettings((HolderSet<Biome>) lookup.apply(json.get("biomes").getAsString())));
    }

    public HolderSet<Biome> m_226559_() { return settings.biomes(); }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** The generation point, kept when the biome there is one of m_226559_(). */
    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext c) {
        // Tests the biome against this structure's own set; Minecraft tests it with the biome
        // predicate held by the generation context.
        return m_214086_(c).filter(stub -> m_226559_().m_203614_().toList().contains(c.f_226623_().m_203407_(
                QuartPos.m_175400_(stub.position().x()), QuartPos.m_175400_(stub.position().y()),
                QuartPos.m_175400_(stub.position().z()), c.f_226624_().m_224579_())));
    }

    public record StructureSettings(HolderSet<Biome> biomes) {}

    public record GenerationContext(ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
            WorldgenRandom f_226626_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
}
