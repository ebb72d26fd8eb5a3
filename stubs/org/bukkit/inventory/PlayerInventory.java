/* Stand-in for the Bukkit/Spigot 1.8 API: a player's inventory and armour. */
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super("container.inventory", 36);
	}

	public void setArmorContents(ItemStack[] armor) {
		this.armor = armor.clone();
	}
}
