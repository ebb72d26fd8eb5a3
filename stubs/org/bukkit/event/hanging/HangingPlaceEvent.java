/* Stand-in for the Bukkit/Spigot 1.8 API: a player hangs an item frame or painting. */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class HangingPlaceEvent extends Event {

	private final Entity hanging;
	private final Player player;

	public HangingPlaceEvent(Entity hanging, Player player) {
		this.hanging = hanging;
		this.player = player;
	}

	public Entity getEntity() {
		return hanging;
	}

	public Player getPlayer() {
		return player;
	}
}
