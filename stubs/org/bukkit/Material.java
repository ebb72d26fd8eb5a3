/* Stand-in for the Bukkit/Spigot 1.8 API: the materials that the plug-in and its config.yml name. */
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, BEDROCK, CHEST, TNT, SOIL, SIGN_POST, WALL_SIGN, IRON_BLOCK, LEAVES, LONG_GRASS,
	YELLOW_FLOWER, RED_ROSE, WEB, CAKE_BLOCK, FIRE, VINE, WATER_LILY, NETHER_STAR, INK_SACK, COMPASS, SKULL_ITEM,
	FIREBALL, FLINT_AND_STEEL(64), WOOD_SWORD(59), STONE_SWORD(131), IRON_SWORD(250), STONE_AXE(131), BOW(384),
	FISHING_ROD(64), ARROW, LEATHER_HELMET(55), LEATHER_CHESTPLATE(80), LEATHER_LEGGINGS(75), LEATHER_BOOTS(65),
	IRON_HELMET(165), IRON_BOOTS(195), GOLD_CHESTPLATE(112), BREAD, APPLE, COOKED_BEEF, GOLDEN_APPLE, IRON_INGOT,
	STICK, SNOW_BALL, EGG;

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	/** The material of that name, or null. */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}
}
