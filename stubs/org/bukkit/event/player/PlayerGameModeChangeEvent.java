/* Stand-in for the Bukkit/Spigot 1.8 API: a player's game mode is about to change. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerGameModeChangeEvent extends PlayerEvent {

	public PlayerGameModeChangeEvent(Player player) {
		super(player);
	}
}
