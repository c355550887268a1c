// Stand-in for JER's JEIConfig.
package jeresources.jei;

import jeresources.jei.dungeon.DungeonWrapper;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;

public class JEIConfig {
    public static final RecipeType<DungeonWrapper> DUNGEON_TYPE = new RecipeType<>(new ResourceLocation("jeresources", "dungeon"));
}
