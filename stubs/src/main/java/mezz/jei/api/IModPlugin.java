// Stand-in for JEI's IModPlugin.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    /**
     * Abstract here; JEI declares these hooks as default methods with empty bodies.
     */
    void registerRecipes(IRecipeRegistration registration);

    void onRuntimeAvailable(IJeiRuntime runtime);

    void onRuntimeUnavailable();
}
