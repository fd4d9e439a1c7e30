// Stand-in for Bukkit's PluginManager: plug-ins by name, and events passed to the listeners of enabled plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final Map<String, Object> plugins = new ConcurrentHashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public Object getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(String name, Object plugin) {
        plugins.put(name, plugin);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }

    /**
     * This accepts a disabled plug-in, which Bukkit refuses; here a disabled plug-in's listeners
     * are skipped when callEvent runs instead.
     */
    public synchronized void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls each @EventHandler method of an enabled plug-in's listeners that takes this event's type. */
    public void callEvent(Event event) {
        List<Map.Entry<Listener, JavaPlugin>> registered;
        synchronized (this) {
            registered = new ArrayList<>(listeners.entrySet());
        }
        for (Map.Entry<Listener, JavaPlugin> entry : registered) {
            for (Method method : entry.getKey().getClass().getMethods()) {
                // Only public handlers are found, matched by exact event class, in registration
                // order; Bukkit also finds non-public ones and orders them by priority.
                if (entry.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class)
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0] == event.getClass()) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        Throwable cause = e.getCause() == null ? e : e.getCause();
                        server.print("[server] could not pass " + event.getClass().getSimpleName() + " to "
                                + entry.getValue().getDescription().getName() + ": " + cause);
                    }
                }
            }
        }
    }
}
