/*
 * Tests stats signs against a live MySQL at the address in Server.db. Signs written with [sgstats]
 * and a place number are stored in locs.yml and filled from sgStats, ranked by wins. They refresh
 * when a player joins. Lines without permission or with a non-number place are refused. After a
 * restart without MySQL, a sign shows Unknown and question marks.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.Test;

/** Stats signs, stored in locs.yml and filled from MySQL, or Unknown without it. */
class SignTest {

	/** The player writes [sgstats] and the place on a new sign at x; true when cancelled. */
	static boolean put(Player p, int x, String place) {
		// Signs stand at (x, 64, 0), and lines reads them back from the same place.
		Block b = Bukkit.getWorlds().get(0).getBlockAt(x, 64, 0);
		b.setType(Material.SIGN_POST);
		return Bukkit.getPluginManager().callEvent(new SignChangeEvent(b, p, new String[] {"[sgstats]", place, "", ""}))
				.isCancelled();
	}

	static String lines(int x) {
		Sign s = (Sign) Bukkit.getWorlds().get(0).getBlockAt(x, 64, 0).getState();
		return s.getLine(0) + "|" + s.getLine(1) + "|" + s.getLine(2) + "|" + s.getLine(3);
	}

	@Test
	void signsRankByWinsRefreshOnJoinAndRefuseBadLines() throws Exception {
		try (Connection db = Server.db()) {
			// Dropping the table first lets the plug-in create it new at start.
			db.createStatement().executeUpdate("DROP TABLE IF EXISTS sgStats");
			Server.start(Server.MYSQL);
			Player a = Server.join("Ada", "sg.sign");
			// Only Name, KD and wGames are filled, so the other counters stay unset.
			PreparedStatement ps = db.prepareStatement("INSERT INTO sgStats(Name,KD,wGames) VALUES(?,?,?)");
			for (Object[] r : new Object[][] {{"Nine", 2, 9}, {"Ten", 1.5, 10}, {"Two", 0.25, 2}}) {
				for (int i = 0; i < 3; i++) {
					ps.setObject(i + 1, r[i]);
				}
				ps.executeUpdate();
			}
			// Wins rank numerically, so 10 comes before 9. Ada's own row, with 0 wins, takes place
			// 4.
			String[] want = {"§8[§6TOP 1§8]|Ten|Wins 10|K/D 1.5", "§8[§7TOP 2§8]|Nine|Wins 9|K/D 2.0",
					"§8[§cTOP 3§8]|Two|Wins 2|K/D 0.25", "§8[§8TOP 4§8]|Ada|Wins 0|K/D 0.0"};
			for (int i = 1; i <= 4; i++) {
				assertFalse(put(a, i, "" + i));
			}
			// The signs are filled within 10 ticks.
			Bukkit.tick(10);
			for (int i = 1; i <= 4; i++) {
				assertEquals(want[i - 1], lines(i));
			}
			db.createStatement().executeUpdate("UPDATE sgStats SET wGames=11 WHERE Name='Two'");
			// A join refreshes every sign. Two, now with 11 wins, moves to place 1, and Nine moves
			// down to place 3.
			Player b = Server.join("Bo");
			assertEquals("§8[§6TOP 1§8]|Two|Wins 11|K/D 0.25", lines(1));
			assertEquals("§8[§cTOP 3§8]|Nine|Wins 9|K/D 2.0", lines(3));
			put(b, 8, "1");
			assertTrue(Server.got(b, PR + "§cDazu hast du keine Rechte!"));
			// The event is cancelled because the place is not a number.
			assertTrue(put(a, 9, "x"));
			assertTrue(Server.got(a, PR + "§cIn die zweite Zeile gehört eine Zahl!"));
			ConfigurationSection s = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames/locs.yml"))
					.getConfigurationSection("signs");
			String t = s.getKeys(false) + "";
			for (String k : new String[] {"world", "x", "y", "z", "place"}) {
				t += " " + s.getString("4." + k);
			}
			// Only the four accepted signs are stored, each with world, block coordinates and
			// place.
			assertEquals("[1, 2, 3, 4] world 4 64 0 4", t);
		}
		Bukkit.shutdown();
		Server.start();
		Player a = Server.join("Ada", "sg.sign");
		put(a, 5, "1");
		Bukkit.tick(10);
		// Without MySQL the sign shows Unknown and a question mark for each number.
		assertEquals("§8[§6TOP 1§8]|Unknown|Wins ?|K/D ?", lines(5));
	}
}
