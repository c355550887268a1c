// Stand-in for JEI itself: starts and stops its plugins, and shows the recipes they add, less those they hide.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipeManager;

public final class Jei implements IRecipeRegistration, IJeiRuntime, IRecipeManager {
    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();

    public Jei(List<IModPlugin> plugins) { this.plugins = plugins; }

    /**
     * Only registerRecipes and onRuntimeAvailable are called here; JEI also calls the plugins'
     * other registration hooks, such as registerCategories.
     */
    public void start() {
        plugins.forEach(plugin -> plugin.registerRecipes(this));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(this));
    }

    public void stop() {
        plugins.forEach(IModPlugin::onRuntimeUnavailable);
        recipes.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> shown(RecipeType<T> type) { return (List<T>) recipes.getOrDefault(type, List.of()); }

    @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(list);
    }

    @Override public <T> void hideRecipes(RecipeType<T> type, Collection<T> list) { recipes.getOrDefault(type, new ArrayList<>()).removeAll(list); }

    @Override public IRecipeManager getRecipeManager() { return this; }
}
