package de.obvarix.sg.utils;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ObvarixAPI {

	private static final Random random = new Random();

	// leert Inventar und Ruestung, volles Leben und Hunger, Level und Exp auf 0
	public static void clearPlayer(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setLevel(0);
		p.setExp(0);
	}

	public static void sendTitle(Player p, String title, String subtitle) {
		p.sendTitle(title, subtitle);
	}

	/**
	 * The flag hides the item's enchantment lines, so an item can glow without showing them.
	 */
	public static ItemStack CreateItemwithMaterial(Material mat, int data, int amount, String displayName, List<String> lore,
			boolean hideEnchants, Map<Enchantment, Integer> enchantments) {
		ItemStack is = new ItemStack(mat, amount, (short) data);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(displayName);
		im.setLore(lore);
		if (enchantments != null) {
			for (Enchantment ench : enchantments.keySet()) {
				im.addEnchant(ench, enchantments.get(ench), true);
			}
		}
		if (hideEnchants) {
			im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		is.setItemMeta(im);
		return is;
	}

	// Zufallszahl von min bis max, beide eingeschlossen
	public static int getRandom(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}
}
