/*
 * Tests the lobby with MaxPlayer 3. It covers the join items and the sidebar, the server-list text
 * and player limit, /start permission and syntax, the 60-second lobby countdown, how the countdown
 * resets when players leave, and what happens after a shortened start. It ends with the round
 * ending once the last player leaves.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.Map;

import de.obvarix.sg.countdown.Countdown;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

/** The lobby, the server list, the lobby countdown and /start. */
class LobbyTest {

	static final String FEW = PR + "§cEs sind zu wenige Spieler online, um die Runde zu starten!";

	@Test
	void theLobbyFillsCountsDownAndStarts() throws Exception {
		// Three slots let the fourth join be refused further down.
		Server.start("Config.MaxPlayer", 3);
		Player a = Server.join("Anna", "sg.start");
		assertTrue(Server.got(a, FEW) && Server.got(a, "§a» §eAnna §7hat das Spiel betreten"));
		// No lobby spawn is set here, and the test expects this default place.
		assertEquals(Server.at(0, 100, 0), a.getLocation());
		ItemMeta star = a.getInventory().getItem(0).getItemMeta();
		assertEquals("§aErfolge", star.getDisplayName());
		assertTrue(star.hasItemFlag(ItemFlag.HIDE_ENCHANTS) && star.getEnchants().containsKey(Enchantment.WATER_WORKER));
		a.interact(Action.RIGHT_CLICK_AIR, null);
		assertTrue(Server.got(a, PR + "§cComing soon..."));
		// The map holds the sidebar entries and their scores from 5 down to 0.
		assertEquals(Map.of(" ", 5, "§7Teams§8:", 4, "§cverboten", 3, "  ", 2, "§7Map§8:", 1, "§eWald", 0),
				a.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScores());
		assertEquals(3, Bukkit.ping().getMaxPlayers());
		assertEquals("§aLobby", Bukkit.ping().getMotd());

		a.chat("/start");
		a.chat("/start now");
		// These are Anna's replies to the two /start calls. Each reply is followed by the text
		// /start.
		assertEquals(java.util.Arrays.asList(PR + "§cDie Runde startet noch garnicht!", "/start",
				PR + "§cDer Befehl lautet: §4/start §c!", "/start"), a.getMessages().subList(3, 7));
		Player b = Server.join("Ben");
		b.chat("/start");
		assertTrue(Server.got(b, PR + "§cDazu hast du keine Rechte!"));
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "start");
		assertTrue(Server.console().contains("[Console] " + PR + "§cYou`re not abled to execute commands!"));
		// 1 + 600 ticks is 30 seconds, so the countdown from 60 shows 30 as the level.
		Bukkit.tick(1 + 20 * 30);
		assertEquals(30, a.getLevel());
		for (int s : new int[] {60, 30}) {
			assertTrue(Server.got(b, PR + "§7Die Runde startet in §e" + s + " §7Sekunden!"));
		}
		// Only chosen seconds such as 60 and 30 are announced, so 59 is never sent.
		assertFalse(Server.got(b, "§e59 "));

		Player c = Server.join("Cara");
		// With all 3 slots taken, the server-list text changes.
		assertEquals("§6Lobby", Bukkit.ping().getMotd());
		Player d = new Player("Dan");
		assertFalse(Bukkit.join(d));
		assertTrue(Server.got(d, "§cDiese Runde ist bereits voll!"));
		// Dropping to one player stops the countdown. The too-few message comes a second time, the
		// level goes back to 60 and lobbystarted goes back to false.
		c.quit();
		b.quit();
		assertTrue(Server.got(a, "§c« §eBen §8hat das Spiel verlassen"));
		assertEquals(Collections.singletonList(a), SG.main.alive);
		Bukkit.tick(20);
		assertEquals(2, Collections.frequency(a.getMessages(), FEW));
		assertEquals(60, a.getLevel());
		assertFalse(Countdown.lobbystarted);

		Server.join("Ben");
		Bukkit.tick(1);
		// One tick after a second player joins, the level is still 60.
		assertEquals(60, a.getLevel());
		// The first /start shortens the countdown and the second is refused.
		a.chat("/start");
		a.chat("/start");
		assertTrue(Server.got(a, PR + "§eDu hast die Runde schneller gestartet!") && Server.got(a, PR + "§cDie Runde startet bereits!"));
		// Five seconds later the state is still LOBBY, and it changes only one second after that.
		Bukkit.tick(20 * 5);
		assertEquals(Gamestate.LOBBY, SG.main.state);
		Bukkit.tick(20);
		assertEquals(Gamestate.STARTZEIT, SG.main.state);
		// With no spawns set up, the round warns that the server is not fully set up.
		assertTrue(Server.got(a, PR + "§cDieser Server wurde noch nicht fertig eingerichtet!"));
		assertEquals("§eZuschauen", Bukkit.ping().getMotd());
		// The last player leaving sends the round to restart, and new joins are refused.
		a.quit();
		Bukkit.tick(20);
		assertEquals("§cRestart", Bukkit.ping().getMotd());
		assertFalse(Bukkit.join(d));
		assertTrue(Server.got(d, "§cDieser Server restartet gerade! Habe ein wenig Gedult!"));
	}
}
