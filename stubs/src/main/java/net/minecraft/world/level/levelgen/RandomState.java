// Stand-in for Minecraft 1.20.1's RandomState: one per level; it stands as its own climate sampler.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    public RandomState m_224579_() { return this; }
}
