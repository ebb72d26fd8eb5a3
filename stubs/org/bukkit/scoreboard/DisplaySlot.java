/* Stand-in for the Bukkit/Spigot 1.8 API: where an objective shows. */
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
