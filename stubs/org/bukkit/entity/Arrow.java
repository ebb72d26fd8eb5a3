/* Stand-in for the Bukkit/Spigot 1.8 API: a projectile of this kind. */
package org.bukkit.entity;

public class Arrow extends Projectile {

	public Arrow(Entity shooter) {
		super(EntityType.ARROW, shooter);
	}
}
