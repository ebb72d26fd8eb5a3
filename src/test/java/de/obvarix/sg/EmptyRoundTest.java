package de.obvarix.sg;

import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** When everyone leaves a running round, the restart still begins and stops the server. */
class EmptyRoundTest {

	@Test
	void aRoundThatEveryoneLeftRestarts() throws Exception {
		Player[] p = Round.start(new Object[0], "Ben");
		Round.to(Gamestate.INGAME);
		p[0].quit();
		p[1].quit();
		Bukkit.tick(20);
		assertEquals(Gamestate.RESTART, SG.main.state);
		Bukkit.tick(20 * 16);
		assertFalse(Bukkit.isRunning());
	}
}
