/* Stand-in for the Bukkit/Spigot 1.8 API: lit TNT. */
package org.bukkit.entity;

public class TNTPrimed extends Entity {

	public TNTPrimed() {
		super(EntityType.PRIMED_TNT);
	}
}
