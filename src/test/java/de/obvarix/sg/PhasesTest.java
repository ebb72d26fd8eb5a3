/*
 * Tests three players from their start spawns to the deathmatch. Before the round starts, three
 * deathmatch spawns are set at x 100 to 102. The test then checks the spawn order, the
 * announcement at the start of the deathmatch, where a late joiner is placed, and that a kill in
 * the deathmatch keeps the state at DEATHMATCH.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Spawns, the phases and the deathmatch, where a death keeps the deathmatch going. */
class PhasesTest {

	@Test
	void threePlayersGoFromTheSpawnsToTheDeathmatch() throws Exception {
		// With a 2-second pre-deathmatch, the deathmatch follows soon after INGAME.
		Player[] p = Round.start(new Object[] {"Config.Ingame-Zeiten.PreDeathmatch", 2}, "Ben", "Cara");
		for (int i = 0; i < 3; i++) {
			// Slots 7 then 3 add a deathmatch spawn at each of x = 100, 101 and 102.
			Server.setUp(p[0], Server.at(100 + i, 64, 0), 7, 3);
		}
		Round.to(Gamestate.STARTZEIT);
		for (int i = 0; i < 3; i++) {
			// Players take the spawns from Round.start in order: x = 20, 40, 60.
			assertEquals(Server.at(20 * i + 20, 64, 0), p[i].getLocation());
			assertEquals("§e3", p[i].getScoreboard().getTeam("playerAnz").getPrefix());
			assertNull(p[i].getInventory().getItem(0));
		}
		Round.to(Gamestate.INGAME);
		Bukkit.tick(1);
		assertTrue(Server.got(p[1], PR + "§7Das Deathmatch beginnt in §e2 §7Sekunden!"));
		// With the deathmatch on, no game-end countdown is announced.
		assertFalse(Server.got(p[1], "Das Spiel endet"));
		Player dan = Server.join("Dan");
		// A late joiner is placed at the in-game spectator spawn (0, 80, 0), and at the deathmatch
		// it moves to (0, 90, 0).
		assertEquals(Server.at(0, 80, 0), dan.getLocation());
		Round.to(Gamestate.DEATHMATCH);
		for (int i = 0; i < 3; i++) {
			assertEquals(Server.at(100 + i, 64, 0), p[i].getLocation());
		}
		assertEquals(Server.at(0, 90, 0), dan.getLocation());
		// Two players are still alive, so the state stays DEATHMATCH and the victim goes to the
		// deathmatch spectator spawn.
		p[2].damage(20, p[0]);
		Bukkit.tick(20);
		assertEquals(Gamestate.DEATHMATCH, SG.main.state);
		assertEquals(Server.at(0, 90, 0), p[2].getLocation());
	}
}
