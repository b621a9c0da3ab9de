// Stand-in for Forge's event bus implementation.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) { }

    private final Set<Object> targets = ConcurrentHashMap.newKeySet();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        if (!targets.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) continue;
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /** A lambda's event type is not known, so it is offered every event and the mismatched cast means "not mine". */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(Event.class, event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException notThisType) {
                // the listener takes another event type
            }
        }));
    }

    @Override
    public boolean post(Event event) {
        // Handlers run in registration order, whereas Forge sorts them by priority first.
        for (Listener listener : listeners) {
            // Stops at a cancel, whereas Forge still calls handlers set to receive canceled
            // events.
            if (event.isCanceled()) break;
            if (listener.type().isInstance(event)) listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
