/* Stand-in for the Bukkit/Spigot 1.8 API: what an item's tooltip hides. */
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
