// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(Listener listener, Method method, EventHandler annotation) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1)
                handlers.add(new Handler(listener, method, annotation));
        }
        handlers.sort(Comparator.comparing(h -> h.annotation().priority()));
    }

    /** Calls every handler whose parameter the event is an instance of, in priority order. */
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Handler h : handlers) {
            // A failing handler aborts the loop and throws out of callEvent here, where Bukkit
            // logs the exception and carries on with the other handlers.
            if (h.method().getParameterTypes()[0].isInstance(event)
                    && !(h.annotation().ignoreCancelled() && event.isCancelled()))
                h.method().invoke(h.listener(), event);
        }
    }
}
