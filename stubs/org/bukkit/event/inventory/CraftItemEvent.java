/* Stand-in for the Bukkit/Spigot 1.8 API: a player takes the result of a recipe. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends Event {

	private final Player whoClicked;
	private final ItemStack result;
	/**
	 * In this stub the result is kept apart from the cancelled flag, whereas Bukkit treats DENY
	 * and cancelled as the same.
	 */
	private Result craftResult = Result.DEFAULT;

	public CraftItemEvent(Player whoClicked, ItemStack result) {
		this.whoClicked = whoClicked;
		this.result = result;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return result;
	}

	public Result getResult() {
		return craftResult;
	}

	public void setResult(Result result) {
		this.craftResult = result;
	}
}
