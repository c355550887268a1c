// Stand-in for Forge 47's AddReloadListenerEvent.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;

public record AddReloadListenerEvent(ReloadableServerResources getServerResources, List<SimplePreparableReloadListener<?>> listeners) {
    /**
     * Adds the listener unwrapped, where Forge wraps each one before storing it.
     */
    public void addListener(SimplePreparableReloadListener<?> listener) { listeners.add(listener); }
}
