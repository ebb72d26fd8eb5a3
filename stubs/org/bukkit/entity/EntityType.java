/* Stand-in for the Bukkit/Spigot 1.8 API: kinds of entity. */
package org.bukkit.entity;

public enum EntityType {
	PLAYER, PRIMED_TNT, ITEM_FRAME, ARMOR_STAND, ARROW, SNOWBALL, EGG, FISHING_HOOK, ZOMBIE, SKELETON
}
