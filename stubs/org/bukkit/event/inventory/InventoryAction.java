/* Stand-in for the Bukkit/Spigot 1.8 API: what a click does. */
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL
}
