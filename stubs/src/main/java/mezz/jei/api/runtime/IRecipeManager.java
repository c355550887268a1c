// Stand-in for JEI's IRecipeManager.
package mezz.jei.api.runtime;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.recipe.RecipeType;

/**
 * JEI's interface has many more methods than these two.
 */
public interface IRecipeManager {
    <T> void addRecipes(RecipeType<T> type, List<T> recipes);

    <T> void hideRecipes(RecipeType<T> type, Collection<T> recipes);
}
