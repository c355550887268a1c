// Stand-in for Minecraft 1.20.1's ChunkPos.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public long m_45588_() { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }

    public int m_151382_(int offset) { return (x << 4) + offset; }

    public int m_151391_(int offset) { return (z << 4) + offset; }
}
