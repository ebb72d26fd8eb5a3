/* Stand-in for the Bukkit/Spigot 1.8 API: a projectile of this kind. */
package org.bukkit.entity;

public class FishHook extends Projectile {

	public FishHook(Entity shooter) {
		super(EntityType.FISHING_HOOK, shooter);
	}
}
