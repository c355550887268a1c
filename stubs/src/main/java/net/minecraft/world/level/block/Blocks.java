// Stand-in for Minecraft 1.20.1's Blocks: the chest, bedrock, and what the stand-in terrain is made of.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50087_ = new Block(true, false);
    public static final Block f_50752_ = new Block(true, false);
    public static final Block AIR = new Block(false, false);
    public static final Block STONE = new Block(true, false);
    public static final Block WATER = new Block(false, true);
}
