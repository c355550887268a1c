// Stand-in for Minecraft 1.20.1's LootDataType.
package net.minecraft.world.level.storage.loot;

public final class LootDataType<T> {
    public static final LootDataType<LootTable> f_278413_ = new LootDataType<>();
}
