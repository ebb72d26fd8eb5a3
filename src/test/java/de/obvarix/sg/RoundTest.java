/*
 * Runs the example round and checks the console output for the shortened start, the round start,
 * the kill, the win titles, the win broadcast and the final restart announcement. Ben must be
 * kicked before the server stops, and at the end no players are alive or online.
 */
package de.obvarix.sg;

import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import example.RoundExample;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** The round that the example plays, from the first join to the server stop. */
class RoundTest {

	@Test
	void theExampleRoundHasAWinnerAndStopsTheServer() throws Exception {
		// No changes are given, so the plug-in writes its own config.yml.
		Server.prepare();
		RoundExample.main(new String[0]);
		String console = Server.console();
		assertTrue(console.contains("[Anna] " + Round.PR + "§eDu hast die Runde schneller gestartet!"));
		assertTrue(console.contains("[Broadcast] " + Round.PR + "§aDie Runde beginnt!"));
		assertTrue(console.contains("[Broadcast] " + Round.PR + "§eBen §7wurde von §eAnna §7getötet!"));
		assertTrue(console.contains("[Anna] [Title] §aDu hast gewonnen! / §8Glückwunsch"));
		assertTrue(console.contains("[Ben] [Title] §6Anna / §8hat gewonnen!"));
		assertTrue(console.contains("[Broadcast] " + Round.PR + "§eAnna §7hat die SurvivalGames gewonnen!"));
		assertTrue(console.contains("[Broadcast] " + Round.PR + "§cDer Server startet in §e1 §cSekunden neu!"));
		// Ben is kicked before the server stops.
		assertTrue(console.indexOf("Ben was kicked") < console.indexOf("[Server] Stopping the server"));
		assertEquals(Gamestate.RESTART, SG.main.state);
		assertTrue(SG.main.alive.isEmpty() && Bukkit.getOnlinePlayers().isEmpty());
		assertFalse(Bukkit.isRunning());
	}
}
