// Stand-in for Forge 47's RegistryObject.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final Registry<? super T> registry;
    private final ResourceLocation id;

    RegistryObject(Registry<? super T> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        Object value = registry.m_7745_(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return (T) value;
    }
}
