/*
 * Follows a late joiner through one round. Someone joining after the round starts becomes a
 * hidden, flying spectator with a navigator and the ingame scoreboard, and chats apart from the
 * living. The navigator lists the living players and teleports to them. When one of the last two
 * quits, the winner is announced and chat is shared again.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** Joining a running round, the navigator, chat; the last alive but one leaves. */
class SpectatorTest {

	@Test
	void lateJoinersSpectateNavigateAndChat() throws Exception {
		// p[0] is Anna, as her chat lines further down show, and "Ben" joins as p[1].
		Player[] p = Round.start(new Object[] {"Config.Ingame-Zeiten.PreDeathmatch", 1}, "Ben");
		Player a = p[0], b = p[1];
		b.chat("hi");
		assertTrue(Server.got(a, "§7Ben§8» §fhi"));
		Round.to(Gamestate.INGAME);
		Player d = Server.join("Dan");
		// No join message naming Dan reaches the players.
		assertFalse(Server.got(a, "Dan"));
		assertTrue(SG.main.spectator.contains(d) && !a.canSee(d) && !b.canSee(d) && d.isFlying());
		assertEquals(Server.at(0, 80, 0), d.getLocation());
		assertEquals("§eNavigator", d.getInventory().getItem(0).getItemMeta().getDisplayName());
		assertNotNull(d.getScoreboard().getObjective("ingame"));
		a.chat("go");
		d.chat("gg");
		assertTrue(Server.got(d, "§7Anna§8» §fgo") && Server.got(b, "§7Anna§8» §fgo"));
		assertTrue(Server.got(d, "§8[§4Spectator§8] §8Dan» §7gg"));
		assertFalse(Server.got(a, "gg") || Server.got(b, "gg"));

		// The item alone does nothing for a living player: only a spectator's right click is
		// expected to open the menu.
		a.getInventory().setItem(0, d.getInventory().getItem(0));
		a.interact(Action.RIGHT_CLICK_AIR, null);
		assertNotEquals("§eNavigator", a.getOpenInventory().getTitle());
		d.interact(Action.RIGHT_CLICK_AIR, null);
		Inventory nav = d.getOpenInventory();
		assertEquals("§eNavigator", nav.getTitle());
		// Each living player gets one head in slot order, and the spectator gets no slot.
		assertEquals("§6Anna", nav.getItem(0).getItemMeta().getDisplayName());
		assertEquals("§6Ben", nav.getItem(1).getItemMeta().getDisplayName());
		assertNull(nav.getItem(2));
		d.click(1);
		assertEquals(b.getLocation(), d.getLocation());
		assertTrue(Server.got(d, PR + "§7Du wurdest zu §eBen §7teleportiert!"));

		Round.to(Gamestate.DEATHMATCH);
		// In the deathmatch a new spectator is placed at y 90 rather than y 80.
		assertEquals(Server.at(0, 90, 0), Server.join("Eve").getLocation());
		b.quit();
		// The menu still holds Ben's head in slot 1, so the click is refused with a message
		// instead of a teleport.
		d.click(1);
		assertTrue(Server.got(d, PR + "§cDieser Spieler lebt nicht mehr!"));
		a.openInventory(nav);
		a.click(0);
		assertNull(nav.getItem(0));
		// 20 ticks are one second, so the winner is expected within that time.
		Bukkit.tick(20);
		assertTrue(Server.got(d, PR + "§eAnna §7hat die SurvivalGames gewonnen!"));
		// Once the round is over, Dan's chat uses the normal format again and reaches the living.
		d.chat("bye");
		assertTrue(Server.got(a, "§7Dan§8» §fbye"));
	}
}
