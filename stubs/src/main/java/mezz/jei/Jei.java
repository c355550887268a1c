// Stand-in for JEI itself: starts and stops its plugins, and shows the recipes they add and have not hidden.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipeManager;

public final class Jei implements IRecipeRegistration, IJeiRuntime, IRecipeManager {
    private final List<IModPlugin> plugins;
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final Set<Object> hidden = new HashSet<>();

    public Jei(List<IModPlugin> plugins) { this.plugins = plugins; }

    public void start() {
        plugins.forEach(plugin -> plugin.registerRecipes(this));
        plugins.forEach(plugin -> plugin.onRuntimeAvailable(this));
    }

    public void stop() {
        plugins.forEach(IModPlugin::onRuntimeUnavailable);
        recipes.clear();
        hidden.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> shown(RecipeType<T> type) {
        return recipes.getOrDefault(type, List.of()).stream().filter(recipe -> !hidden.contains(recipe)).map(recipe -> (T) recipe).toList();
    }

    @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(list);
    }

    @Override public <T> void hideRecipes(RecipeType<T> type, Collection<T> list) { hidden.addAll(list); }

    @Override public IRecipeManager getRecipeManager() { return this; }
}
