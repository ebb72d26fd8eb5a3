/* Stand-in for the Bukkit/Spigot 1.8 API: a projectile of this kind. */
package org.bukkit.entity;

public class Egg extends Projectile {

	public Egg(Entity shooter) {
		super(EntityType.EGG, shooter);
	}
}
