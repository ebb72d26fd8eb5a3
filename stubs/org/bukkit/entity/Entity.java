/* Stand-in for the Bukkit/Spigot 1.8 API: something in a world with a place and a velocity. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {

	private final EntityType type;
	protected Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(EntityType type) {
		this.type = type;
	}

	public EntityType getType() {
		return type;
	}

	/** A copy of the entity's place. */
	public Location getLocation() {
		return location == null ? null : location.clone();
	}

	public boolean teleport(Location loc) {
		location = loc.clone();
		return true;
	}

	public boolean teleport(Entity target) {
		return teleport(target.getLocation());
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	/** The players online in the box around this entity. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> found = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			Location l = p.location;
			if (p != this && l.getWorld() == location.getWorld() && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				found.add(p);
			}
		}
		return found;
	}
}
