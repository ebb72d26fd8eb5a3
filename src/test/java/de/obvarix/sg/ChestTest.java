/*
 * Tests chest loot. It starts a round with a Loot list of six entries, where the first three can
 * be read and the last three cannot. It then opens chests at different x positions. Chests in the
 * lobby and chests opened by a late joiner stay empty, and chests in the protection phase are
 * filled only from the readable entries. A chest opened twice shows the same contents.
 */
package de.obvarix.sg;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Chest loot. */
class ChestTest {

	/**
	 * Opens a chest at (x, 64, 9) and returns only the filled slots.
	 */
	static List<ItemStack> open(Player p, int x) {
		Block k = Bukkit.getWorlds().get(0).getBlockAt(x, 64, 9);
		// A chest that is already there is left alone, so reopening x = 12 hits the same chest.
		if (k.getType() != CHEST) {
			k.setType(CHEST);
		}
		p.interact(Action.RIGHT_CLICK_BLOCK, k);
		return Arrays.stream(p.getOpenInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Test
	void firstOpeningFillsFromLoot() throws Exception {
		String[] loot = {"FLINT_AND_STEEL,1,null,0", "IRON_SWORD,1,DAMAGE_ALL,2", "ARROW,2-8,null,0", "NOPE,1,null,0",
				"BREAD,x,null,0", "APPLE,1"};
		Player[] p = Round.start(new Object[] {"Loot", Arrays.asList(loot)}, "Ben");
		assertTrue(open(p[0], 0).isEmpty());
		Round.to(Gamestate.SCHUTZZEIT);
		// This player joins after the round has begun.
		assertTrue(open(Server.join("Dan"), 1).isEmpty());
		Set<Material> types = EnumSet.noneOf(Material.class);
		Set<Integer> arrows = new HashSet<>();
		for (int x = 2; x < 12; x++) {
			List<ItemStack> got = open(p[0], x);
			// No type appears twice in one chest.
			assertEquals(got.size(), got.stream().map(ItemStack::getType).distinct().count());
			for (ItemStack i : got) {
				types.add(i.getType());
				if (i.getType() == ARROW) {
					arrows.add(i.getAmount());
				} else if (i.getType() == FLINT_AND_STEEL) {
					assertEquals(59, i.getDurability());
				} else {
					// Only the iron sword reaches this branch, because the other readable types
					// are handled above.
					assertEquals(2, i.getItemMeta().getEnchants().get(Enchantment.DAMAGE_ALL));
				}
			}
		}
		assertEquals(EnumSet.of(FLINT_AND_STEEL, IRON_SWORD, ARROW), types);
		// Over ten chests the arrow amount takes more than one value, all within 2 to 8.
		assertTrue(arrows.size() > 1 && Collections.min(arrows) >= 2 && Collections.max(arrows) <= 8);
		List<ItemStack> first = open(p[0], 12);
		assertEquals(first, open(p[1], 12));
		// Indices 3 to 5 are the unknown material, the non-numeric amount and the entry with too
		// few fields.
		for (int i = 3; i < 6; i++) {
			assertTrue(Server.console().contains("[SurvivalGames] Loot: Item " + loot[i] + " konnte nicht gelesen werden."));
		}
	}
}
