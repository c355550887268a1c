// Stand-in for Minecraft 1.20.1's Holder.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean m_203656_(TagKey<T> tag);

    Optional<ResourceKey<T>> m_203543_();

    /**
     * Tags are a mutable set filled by callers, not bound by a registry.
     */
    record Reference<T>(ResourceKey<T> key, Set<TagKey<T>> tags) implements Holder<T> {
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }

        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
    }
}
