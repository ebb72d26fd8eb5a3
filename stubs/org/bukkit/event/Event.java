/* Stand-in for the Bukkit/Spigot 1.8 API: an event; what a handler cancels, the stand-in does not carry out. */
package org.bukkit.event;

public class Event {

	public enum Result {
		DENY, DEFAULT
	}

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
