/* Stand-in for the Bukkit/Spigot 1.8 API: the enchantments that the plug-in and its config.yml name. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {

	private static final Map<String, Enchantment> byName = new HashMap<>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL");
	public static final Enchantment WATER_WORKER = new Enchantment("WATER_WORKER");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE");

	private Enchantment(String name) {
		byName.put(name, this);
	}

	/** The enchantment of that name, or null. */
	public static Enchantment getByName(String name) {
		return byName.get(name);
	}
}
