/* Stand-in for the Bukkit/Spigot 1.8 API: how a player uses an item or block. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, PHYSICAL
}
