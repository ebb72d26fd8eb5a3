/* Stand-in for the Bukkit/Spigot 1.8 API: an item frame or painting is broken by an entity. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class HangingBreakByEntityEvent extends Event {

	private final Entity hanging;
	private final Entity remover;

	public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
		this.hanging = hanging;
		this.remover = remover;
	}

	public Entity getEntity() {
		return hanging;
	}

	public Entity getRemover() {
		return remover;
	}
}
