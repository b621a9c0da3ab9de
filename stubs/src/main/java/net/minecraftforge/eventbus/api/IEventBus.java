// Stand-in for Forge's IEventBus: handlers are matched by their event parameter type.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class subscribes its static @SubscribeEvent methods, an object its instance ones; twice is a no-op. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every matching handler, skipping the rest once the event is canceled; true if it ends canceled. */
    boolean post(Event event);
}
