// Stand-in for Forge 47's DeferredRegister.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(Registry.of(key), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = new ResourceLocation(modid, name);
        // A repeated name overwrites here; Forge throws IllegalArgumentException.
        entries.put(id, supplier);
        return new RegistryObject<>(registry, id);
    }

    public void register(IEventBus bus) {
        // Fires for every RegisterEvent; Forge registers only on the event for this registry's
        // key.
        bus.addListener((RegisterEvent event) -> entries.forEach((id, supplier) -> registry.register(id, supplier.get())));
    }
}
