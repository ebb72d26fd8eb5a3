/* Stand-in for the Bukkit/Spigot 1.8 API: a snapshot of a block that update() writes back. */
package org.bukkit.block;

public class BlockState {

	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public boolean update() {
		return true;
	}
}
