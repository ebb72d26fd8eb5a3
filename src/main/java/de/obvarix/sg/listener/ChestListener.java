package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.Gamestate;
import de.obvarix.sg.utils.ObvarixAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChestListener implements Listener {

	/**
	 * Block location to the inventory filled for it; a location already present is never refilled.
	 */
	public static HashMap<Location, Inventory> chests = new HashMap<>();
	/**
	 * Working pool for the chest being filled, cleared and rebuilt by registerLoot before each
	 * fill.
	 */
	private static ArrayList<ItemStack> loot = new ArrayList<>();

	@EventHandler
	public void onChestOpen(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CHEST) {
			if (SG.main.alive.contains(e.getPlayer())) {
				if (SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT
						|| SG.main.state == Gamestate.DEATHMATCH) {
					if (!chests.containsKey(e.getClickedBlock().getLocation())) {
						// Stops the normal open; the filled inventory is opened explicitly below.
						e.setCancelled(true);
						registerLoot();
						Chest chest = (Chest) e.getClickedBlock().getState();
						chest.getInventory().clear();
						Inventory inv = chest.getInventory();
						// Makes n draws, with n from getRandom(5, 7); a draw can hit a slot
						// already used and replace that item, and draws add nothing once the pool
						// is empty.
						for (int i = 0, n = ObvarixAPI.getRandom(5, 7); i < n; i++) {
							if (!loot.isEmpty()) {
								ItemStack item = loot.get(ObvarixAPI.getRandom(0, loot.size() - 1));
								inv.setItem(ObvarixAPI.getRandom(0, inv.getSize() - 1), item);
								loot.remove(item);
							}
						}
						chests.put(e.getClickedBlock().getLocation(), inv);
					}
					if (chests.containsKey(e.getClickedBlock().getLocation())) {
						e.getPlayer().openInventory(chests.get(e.getClickedBlock().getLocation()));
					}
				}
			}
		}
	}

	/**
	 * Each entry reads material,amount,enchantment,level, e.g. IRON_SWORD,2-4,DAMAGE_ALL,1; a
	 * range amount is resolved here, and an enchantment of null means none. An entry that throws,
	 * such as one with fewer than four fields or a non-numeric amount, is logged and skipped.
	 */
	public static void registerLoot() {
		loot.clear();
		for (String str : SG.main.cfg.getStringList("Loot")) {
			try {
				String[] raw = str.split(",");
				String str_mat = raw[0];
				String str_anz = raw[1];
				String str_ench = raw[2];
				String str_ench_level = raw[3];
				Material mat = Material.getMaterial(str_mat);
				if (str_anz.contains("-")) {
					String str_anz_min = str_anz.split("-")[0];
					String str_anz_max = str_anz.split("-")[1];
					str_anz = "" + ObvarixAPI.getRandom(Integer.parseInt(str_anz_min), Integer.parseInt(str_anz_max));
				}
				int anz = Integer.parseInt(str_anz);
				HashMap<Enchantment, Integer> enchMap = new HashMap<>();
				if (!str_ench.equals("null")) {
					Enchantment ench = Enchantment.getByName(str_ench);
					int ench_level = Integer.parseInt(str_ench_level);
					enchMap.put(ench, ench_level);
				}
				loot.add(createItem(mat, anz, enchMap));
			} catch (Exception e) {
				System.out.println("[SurvivalGames] Loot: Item " + str + " konnte nicht gelesen werden.");
			}
		}
	}

	public static ItemStack createItem(Material mat, int anz, HashMap<Enchantment, Integer> ench) {
		ItemStack is = new ItemStack(mat, anz);
		if (is.getType().equals(Material.FLINT_AND_STEEL)) {
			// Durability here is damage taken, so max minus five leaves the lighter about five
			// uses.
			is.setDurability((short) (is.getType().getMaxDurability() - 5));
		}
		ItemMeta im = is.getItemMeta();
		if (ench != null && !ench.isEmpty()) {
			for (Enchantment en : ench.keySet()) {
				im.addEnchant(en, ench.get(en), true);
			}
		}
		is.setItemMeta(im);
		return is;
	}
}
