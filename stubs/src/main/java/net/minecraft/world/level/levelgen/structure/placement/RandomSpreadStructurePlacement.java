// Stand-in for Minecraft 1.20.1's RandomSpreadStructurePlacement: only the constructor; the mod's subclass places.
package net.minecraft.world.level.levelgen.structure.placement;

public abstract class RandomSpreadStructurePlacement extends StructurePlacement {
    public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) { super(salt); }
}
