/* Stand-in for the Bukkit/Spigot 1.8 API: a world of blocks and spawned entities. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z));
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		Entity entity = type == EntityType.PRIMED_TNT ? new TNTPrimed() : new Entity(type);
		entity.teleport(loc);
		entities.add(entity);
		return entity;
	}

	/**
	 * Gives the live list of entities made by spawnEntity only, whereas Bukkit returns a new list
	 * of all entities in the world.
	 */
	public List<Entity> getEntities() {
		return entities;
	}
}
