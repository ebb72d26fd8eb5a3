/* Stand-in for the Bukkit/Spigot 1.8 API: the colour codes that the plug-in names. */
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
