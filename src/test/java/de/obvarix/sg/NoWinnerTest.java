/*
 * Tests a round with the deathmatch turned off and a 2-second game time. The time runs out with no
 * winner and everyone goes back to the lobby. A 15-second restart countdown then removes all
 * players and stops the server.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Without a deathmatch the game time runs out with no winner, and the restart stops the server. */
class NoWinnerTest {

	@Test
	void theGameTimeRunsOutAndTheServerRestarts() throws Exception {
		// These changes come after the defaults from Round.start, so they override them.
		Player[] p = Round.start(new Object[] {"Config.Deathmatch", false, "Config.Ingame-Zeiten.Spielzeit", 2}, "Ben");
		Round.to(Gamestate.RESTART);
		for (String line : new String[] {"§7Das Spiel endet in §e2 §7Sekunden!", "§cDie Spielzeit ist abgelaufen!",
				"§cDie Zeit ist abgelaufen!", "§7Niemand hat gewonnen."}) {
			assertTrue(Server.got(p[1], PR + line));
		}
		for (Player x : p) {
			// (0, 70, 0) is the lobby that Round.start sets.
			assertEquals(Server.at(0, 70, 0), x.getLocation());
		}
		Bukkit.tick(1);
		// The first restart tick shows 15 seconds as the level.
		assertEquals(15, p[0].getLevel());
		// After 15 seconds the players are gone but the server still runs, and 10 more ticks stop
		// it.
		Bukkit.tick(20 * 15);
		assertTrue(Server.got(p[0], PR + "§cDer Server startet in §e10 §cSekunden neu!"));
		assertTrue(Bukkit.getOnlinePlayers().isEmpty() && Bukkit.isRunning());
		Bukkit.tick(10);
		assertFalse(Bukkit.isRunning());
	}
}
