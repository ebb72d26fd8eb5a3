/* Stand-in for the Bukkit/Spigot 1.8 API: a click in an inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * This stub lacks Bukkit's getResult and setResult, where DENY means the same as cancelled.
 */
public class InventoryClickEvent extends Event {

	private final Player whoClicked;
	private final Inventory clickedInventory;
	private final ItemStack currentItem;
	private final InventoryAction action;

	public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, ItemStack currentItem, InventoryAction action) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.currentItem = currentItem;
		this.action = action;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public InventoryAction getAction() {
		return action;
	}
}
