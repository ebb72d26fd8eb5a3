/* Stand-in for the Bukkit/Spigot 1.8 API: a team with a prefix and entries. */
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {

	private final Set<String> entries = new LinkedHashSet<>();
	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addEntry(String entry) {
		entries.add(entry);
	}
}
