/*
 * Tests an admin setting up a whole map through the /sg menu. The admin sets the lobby and both
 * spectator spawns, tries removals with nothing stored yet, adds ten spawns and ten deathmatch
 * spawns, and removes one of each by slot. It then checks the config menu's slots in creative
 * mode. Finally it restarts from the saved file to show that everything set up survives.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import de.obvarix.sg.files.LocationFile;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** An admin sets up a whole map through the /sg menu. */
class SetupMenuTest {

	@Test
	void anAdminSetsUpTheMapThroughTheMenu() throws Exception {
		Server.start();
		Player a = Server.join("Anna", "sg.dev", "sg.gamemode");
		// Fractional coordinates with yaw and pitch show, at the final join, that the whole
		// location is stored.
		Location lobby = new Location(Bukkit.getWorlds().get(0), 1.5, 70, -2.5, 90, 10);
		Server.setUp(a, lobby, 1);
		Server.setUp(a, Server.at(0, 80, 0), 3, 3);
		Server.setUp(a, Server.at(0, 90, 0), 3, 5);
		// Removing with no spawns or deathmatch spawns yet only gives the two nothing-stored
		// messages.
		Server.setUp(a, Server.at(0, 64, 0), 5, 5);
		Server.setUp(a, Server.at(0, 64, 0), 7, 5);
		assertTrue(Server.got(a, PR + "§cDu hast noch keine Spawns erstellt!") && Server.got(a, PR + "§cDu hast noch keine Deathmatch-Spawns erstellt!"));
		// Spawns go to x = 0..9 at y = 64, and deathmatch spawns to x = 0..9 at y = 65.
		for (int i = 0; i < 10; i++) {
			Server.setUp(a, Server.at(i, 64, 0), 5, 3);
			Server.setUp(a, Server.at(i, 65, 0), 7, 3);
		}
		Server.setUp(a, Server.at(0, 64, 0), 5, 5);
		Inventory remove = a.getOpenInventory();
		assertEquals("§cSpawn entfernen", remove.getTitle());
		assertEquals(18, remove.getSize());
		// Ten entries need a second row, so slot 9 holds spawn #10 at x = 9.
		assertEquals("§cSpawn §4#10", remove.getItem(9).getItemMeta().getDisplayName());
		assertEquals("§7X:9 Y:64 Z:0", remove.getItem(9).getItemMeta().getLore().get(2));
		// Slot 1 removes the spawn at x = 1. The message counts from 1, so it names spawn 2.
		a.click(1);
		assertTrue(Server.got(a, PR + "§7Du hast den §eSpawn 2 §7erfolgreich entfernt!"));
		Server.setUp(a, Server.at(10, 64, 0), 5, 3);
		Server.setUp(a, Server.at(0, 64, 0), 7, 5);
		a.click(9);
		List<Location> spawns = LocationFile.getSpawns();
		// After adding x = 10 the list is 0, 2, ..., 9, 10: index 1 holds 2, index 8 holds 9 and
		// index 9 holds 10.
		assertEquals(Arrays.asList(0, 2, 9, 10), Arrays.asList(spawns.get(0).getBlockX(), spawns.get(1).getBlockX(),
				spawns.get(8).getBlockX(), spawns.get(9).getBlockX()));
		// Slot 9 removed the deathmatch spawn at x = 9, so nine remain and the last is at x = 8.
		assertEquals(9, LocationFile.getDmSpawns().size());
		assertEquals(8, LocationFile.getDmSpawns().get(8).getBlockX());

		a.setGameMode(GameMode.CREATIVE);
		a.chat("/sg");
		a.click(5);
		Inventory sub = a.getOpenInventory();
		// Slot 8 of the sub-menu leads to the menu titled Config, and the sub-menu keeps its item.
		a.click(8);
		assertNotNull(sub.getItem(8));
		Inventory main = a.getOpenInventory();
		assertEquals("§cConfig", main.getTitle());
		main.setItem(0, new ItemStack(Material.STONE, 1));
		a.click(0);
		a.click(7);
		// In creative mode, the clicks on slots 0 and 7 empty the stone from slot 0 and leave slot
		// 7 filled.
		assertNull(main.getItem(0));
		assertNotNull(main.getItem(7));

		Bukkit.shutdown();
		// The file is reread before the restart, so the checks below see what was saved, not what
		// is held in memory.
		LocationFile.cfg = YamlConfiguration.loadConfiguration(LocationFile.file);
		Bukkit.start();
		assertEquals(spawns, LocationFile.getSpawns());
		assertEquals(Server.at(0, 90, 0), LocationFile.getSpecSpawn("deathmatch"));
		assertEquals(Server.at(0, 80, 0), LocationFile.getSpecSpawn("ingame"));
		assertEquals(lobby, Server.join("Ben").getLocation());
	}
}
