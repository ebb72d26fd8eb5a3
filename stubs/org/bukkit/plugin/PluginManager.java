/* Stand-in for the Bukkit/Spigot 1.8 API: registers listeners and calls each handler whose parameter type accepts
 * an event, in the order registered; a handler's exception is printed, as a server logs it. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				handlers.add(new Object[] {listener, m});
			}
		}
	}

	/** Calls the handlers and gives the event back, so the caller reads what they left in it. */
	public <T extends Event> T callEvent(T event) {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				try {
					m.invoke(h[0], event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					System.out.println("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + m.getName());
					(e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
				}
			}
		}
		return event;
	}
}
