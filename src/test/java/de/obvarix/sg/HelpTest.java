/*
 * Tests that /sg help 1 prints its help line. Page 2 and the non-numeric page each get the
 * no-such-page message once, and no menu opens.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** /sg help <page> shows that help page instead of the menu. */
class HelpTest {

	@Test
	void sgHelpShowsPageOneAndRefusesEveryOtherPage() throws Exception {
		Server.start();
		Player a = Server.join("Anna", "sg.dev");
		a.chat("/sg help 1");
		assertTrue(Server.got(a, "§e/sg help <page> §8| §7Zeigt die Hilfeseiten an"));
		a.chat("/sg help 2");
		a.chat("/sg help eins");
		assertEquals(2, a.getMessages().stream().filter(m -> m.equals(PR + "§cDiese Seite gibt es nicht!")).count());
		// The open inventory is still the player's own, so no menu was opened.
		assertSame(a.getInventory(), a.getOpenInventory());
	}
}
