// Stand-in for Minecraft 1.20.1's ServerLevel.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerLevel implements WorldGenLevel {
    private final ResourceKey<ServerLevel> dimension;
    private final ServerChunkCache chunkSource = new ServerChunkCache(new RandomState());
    private final int minY, maxY;
    public final ChunkGenerator generator;
    public final BiomeSource biomes;
    /** Chest positions and their loot tables. */
    public final Map<BlockPos, ResourceLocation> chests = new LinkedHashMap<>();

    public ServerLevel(ResourceLocation dimension, int minY, int maxY, ChunkGenerator generator, BiomeSource biomes) {
        this.dimension = new ResourceKey<>(new ResourceLocation("dimension"), dimension);
        this.minY = minY;
        this.maxY = maxY;
        this.generator = generator;
        this.biomes = biomes;
    }

    public ServerChunkCache m_7726_() { return chunkSource; }

    public ResourceKey<ServerLevel> m_46472_() { return dimension; }

    @Override public int m_141937_() { return minY; }

    @Override public int m_151558_() { return maxY; }

    /**
     * Keeps each chest's position and loot table in the chests map and places no block;
     * Minecraft's WorldGenLevel has no such method.
     */
    @Override public void setChest(BlockPos pos, ResourceLocation lootTable) { chests.put(pos, lootTable); }
}
