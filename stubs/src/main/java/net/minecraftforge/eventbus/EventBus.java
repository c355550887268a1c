// Stand-in for Forge's EventBus: hands each event to the listeners of its type, in the order they were added.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    @Override public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

    @Override public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            listeners.add(event -> {
                if (method.getParameterTypes()[0].isInstance(event)) try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            });
        }
    }

    @Override public <T> T post(T event) {
        for (Consumer<Object> listener : listeners) {
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                // A listener of another event type fails the cast in its lambda, whose frame is hidden, so the
                // trace starts here; a cast failing in the listener's body starts there and is thrown on.
                if (!e.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw e;
            }
        }
        return event;
    }
}
