/* Stand-in for the Bukkit/Spigot 1.8 API: a player starts or stops flying. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent extends PlayerEvent {

	public PlayerToggleFlightEvent(Player player) {
		super(player);
	}
}
