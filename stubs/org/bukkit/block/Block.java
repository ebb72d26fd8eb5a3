/* Stand-in for the Bukkit/Spigot 1.8 API: one block of a world, with the sign lines and chest inventory it holds. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		lines = new String[] {"", "", "", ""};
		inventory = null;
	}

	/** A snapshot of the block: a Sign or a Chest for those types. */
	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
			return new Sign(this);
		}
		if (type == Material.CHEST) {
			if (inventory == null) {
				inventory = new Inventory("container.chest", 27);
			}
			return new Chest(this);
		}
		return new BlockState(this);
	}
}
