package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** A leave in the start phase that leaves one player is a win, and no pre-deathmatch begins. */
class LoneWinnerTest {

	@Test
	void theOnePlayerLeftWinsWithoutAPreDeathmatch() throws Exception {
		Player[] p = Round.start(new Object[0], "Ben");
		Round.to(Gamestate.STARTZEIT);
		p[1].quit();
		Bukkit.tick(40);
		assertTrue(Server.got(p[0], PR + "§eAnna §7hat die SurvivalGames gewonnen!"));
		assertEquals(Gamestate.RESTART, SG.main.state);
		assertFalse(Server.got(p[0], "Das Deathmatch beginnt"), String.join("\n", p[0].getMessages()));
	}
}
