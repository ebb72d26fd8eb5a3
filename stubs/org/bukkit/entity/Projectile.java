/* Stand-in for the Bukkit/Spigot 1.8 API: a projectile and who shot it. */
package org.bukkit.entity;

public class Projectile extends Entity {

	private final Entity shooter;

	public Projectile(EntityType type, Entity shooter) {
		super(type);
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
