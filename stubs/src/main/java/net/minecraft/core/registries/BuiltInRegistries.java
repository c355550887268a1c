// Stand-in for Minecraft 1.20.1's BuiltInRegistries: a few vanilla items.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        f_257033_.register(new ResourceLocation("air"), Items.f_41852_);
        // Only these items exist here, so any other item ID is unregistered.
        for (String name : ("iron_ingot gold_ingot ender_pearl obsidian coal bread iron_pickaxe iron_sword iron_helmet"
                + " iron_chestplate iron_leggings iron_boots apple stick bone").split(" "))
            f_257033_.register(new ResourceLocation(name), new Item());
    }
}
