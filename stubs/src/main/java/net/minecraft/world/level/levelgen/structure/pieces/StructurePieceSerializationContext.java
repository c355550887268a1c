// Stand-in for Minecraft 1.20.1's StructurePieceSerializationContext.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext() {}
