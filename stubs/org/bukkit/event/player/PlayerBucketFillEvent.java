/* Stand-in for the Bukkit/Spigot 1.8 API: a player event of this kind. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBucketFillEvent extends PlayerEvent {

	public PlayerBucketFillEvent(Player player) {
		super(player);
	}
}
