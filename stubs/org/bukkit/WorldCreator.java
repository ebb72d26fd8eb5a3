/* Stand-in for the Bukkit/Spigot 1.8 API: names a world to create or load. */
package org.bukkit;

public class WorldCreator {

	private final String name;

	public WorldCreator(String name) {
		if (name == null) {
			throw new IllegalArgumentException("World name cannot be null");
		}
		this.name = name;
	}

	public String name() {
		return name;
	}
}
