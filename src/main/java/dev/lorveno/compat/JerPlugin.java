/*
 * A JEI plugin that passes JEI's lifecycle callbacks on to JerRecipes. It only does so when Just
 * Enough Resources is loaded. ClientLoot calls the static refresh and clear methods when the loot
 * table arrives or the player logs out.
 */
package dev.lorveno.compat;

import dev.lorveno.LorveNo;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

@JeiPlugin
public final class JerPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // JEI uses this id to tell this plugin apart from others.
        return new ResourceLocation(LorveNo.ID, "jer_loot");
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // The JER recipe type and wrapper classes are used only inside this check.
        if (ModList.get().isLoaded("jeresources")) {
            JerRecipes.register(registration);
        }
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        if (ModList.get().isLoaded("jeresources")) {
            JerRecipes.runtimeAvailable(runtime);
        }
    }

    @Override
    public void onRuntimeUnavailable() {
        if (ModList.get().isLoaded("jeresources")) {
            JerRecipes.runtimeUnavailable();
        }
    }

    public static void refresh() {
        JerRecipes.refresh();
    }

    public static void clear() {
        JerRecipes.clear();
    }
}
