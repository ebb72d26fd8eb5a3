/* Stand-in for the Bukkit/Spigot 1.8 API: a chest and its inventory, which lasts as long as the block. */
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	Chest(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		return block.inventory;
	}
}
