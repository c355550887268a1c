// Stand-in for Minecraft 1.20.1's RandomSpreadType.
package net.minecraft.world.level.levelgen.structure.placement;

public enum RandomSpreadType { LINEAR }
