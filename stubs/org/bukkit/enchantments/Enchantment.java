/* Stand-in for the Bukkit/Spigot 1.8 API: the enchantments that the plug-in and its config.yml name. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

	private static final Map<String, Enchantment> byName = new HashMap<>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", 4);
	public static final Enchantment WATER_WORKER = new Enchantment("WATER_WORKER", 1);
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", 5);
	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", 2);
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", 5);

	private final String name;
	private final int maxLevel;

	private Enchantment(String name, int maxLevel) {
		this.name = name;
		this.maxLevel = maxLevel;
		byName.put(name, this);
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/** The enchantment of that name, or null. */
	public static Enchantment getByName(String name) {
		return byName.get(name);
	}
}
