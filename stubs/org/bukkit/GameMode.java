/* Stand-in for the Bukkit/Spigot 1.8 API: game modes. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, SPECTATOR
}
