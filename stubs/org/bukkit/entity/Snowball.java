/* Stand-in for the Bukkit/Spigot 1.8 API: a projectile of this kind. */
package org.bukkit.entity;

public class Snowball extends Projectile {

	public Snowball(Entity shooter) {
		super(EntityType.SNOWBALL, shooter);
	}
}
