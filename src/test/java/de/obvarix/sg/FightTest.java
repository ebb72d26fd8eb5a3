/*
 * Tests damage, kills and leaves in four ordered steps. The steps share the players in the static
 * fields, and each step depends on the health and state left by the one before. The checks cover
 * protection-phase immunity, crediting projectile hits to their shooter, kill and death messages,
 * spectators being shut out of fights, a leave after a hit counting as a kill, and the last living
 * player winning.
 */
package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.*;

/** Fights, deaths and leaving mid-round. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FightTest {

	static Player a, b, c, d;

	/**
	 * Each shooter gets two of the four projectile kinds, so both are checked as the credited
	 * attacker.
	 */
	static Projectile[] shots(Player x, Player y) {
		return new Projectile[] {new Arrow(x), new Snowball(y), new Egg(x), new FishHook(y)};
	}

	@Test
	@Order(1)
	void hitsCountInFightsForTheShooter() throws Exception {
		Player[] p = Round.start(new Object[0], "Ben", "Cara", "Dan");
		a = p[0]; b = p[1]; c = p[2]; d = p[3];
		Round.to(Gamestate.SCHUTZZEIT);
		b.damage(5, a);
		// Neither hit lands in the protection phase, so health stays 20.
		b.damage(5, null);
		assertEquals(20, b.getHealth());
		Round.to(Gamestate.INGAME);
		assertTrue(Bukkit.getPluginManager().callEvent(new EntityDamageEvent(new Entity(EntityType.ZOMBIE), 5)).isCancelled());
		a.damage(1, c);
		for (Projectile s : shots(c, d)) {
			b.damage(1, s);
			assertEquals(s.getShooter(), SG.main.lastdmg.get(b));
		}
		// A shot from a skeleton does not land. The four projectile hits of 1 take Ben from 20 to
		// 16, and this arrow takes nothing more.
		b.damage(1, new Arrow(new Entity(EntityType.SKELETON)));
		assertEquals(16, b.getHealth());
	}

	@Test
	@Order(2)
	void killsAreToldAndCountedVictimsSpectate() {
		Object board = a.getScoreboard();
		b.damage(20, new Arrow(a));
		assertTrue(Server.got(c, PR + "§eBen §7wurde von §eAnna §7getötet!"));
		// Anna shows 19.0 because Cara's hit of 1 in step 1 landed on her.
		assertTrue(Server.got(b, PR + "§7Du wurdest von §eAnna §8[§c❤19.0§8] §7getötet!"));
		assertEquals(1, SG.main.kills.get(a));
		assertSame(board, a.getScoreboard());
		assertEquals("§e1", a.getScoreboard().getTeam("kills").getPrefix());
		// Three of the four players are still alive.
		assertEquals("§e3", c.getScoreboard().getTeam("playerAnz").getPrefix());
		assertTrue(SG.main.spectator.contains(b));
		Bukkit.tick(5);
		// After 5 ticks the victim is alive again, hidden from the others and flying. After 10
		// ticks it stands at the in-game spectator spawn.
		assertTrue(!b.isDead() && !a.canSee(b) && !c.canSee(b) && b.isFlying());
		Bukkit.tick(5);
		assertEquals(Server.at(0, 80, 0), b.getLocation());
		assertEquals("§eNavigator", b.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	@Order(3)
	void spectatorsAreOutOfFightsLeavesAreKills() {
		// A spectator's hits, direct or by projectile, do not land: Anna stays at 19 and Ben at
		// 20.
		for (Projectile s : shots(b, b)) {
			a.damage(1, s);
		}
		a.damage(1, b);
		b.damage(1, a);
		b.damage(1, new Arrow(a));
		assertEquals(19, a.getHealth());
		assertEquals(20, b.getHealth());
		int n = a.getMessages().size();
		b.quit();
		// A spectator who leaves causes no message.
		assertEquals(n, a.getMessages().size());
		// Dan leaves after taking a hit from Cara, so the leave is also announced as a kill by
		// Cara.
		d.damage(1, c);
		d.quit();
		assertTrue(Server.got(a, PR + "§eDan §7wurde von §eCara §7getötet!"));
		assertTrue(Server.got(a, PR + "§eDan §7hat das Spiel verlassen!"));
	}

	@Test
	@Order(4)
	void plainDeathAndTheLastAliveWins() {
		// A death with no attacker gives the plain death message. Within 20 ticks Anna, the only
		// player alive, is announced as winner.
		c.damage(20, null);
		assertTrue(Server.got(a, PR + "§cCara §7ist gestorben!"));
		assertTrue(Server.got(c, PR + "§cDu bist gestorben!"));
		Bukkit.tick(20);
		assertTrue(Server.got(c, PR + "§eAnna §7hat die SurvivalGames gewonnen!"));
	}
}
