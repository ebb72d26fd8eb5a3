/*
 * Plays one round with MySQL on and reads each player's sgStats row after each step. The steps are
 * a join, a rejoin under a new name with the same UUID, the start, a death without a killer, a
 * kill, and the win. row and the test share the static connection, so the test must set db before
 * calling row.
 */
package de.obvarix.sg;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** A round's stats in MySQL: rows, name by UUID, games, deaths, kills, K/D and the win. */
class StatsTest {

	static Connection db;

	/** The player's rows as Name,Kills,Deaths,KD,pGames,wGames; each ends with ";". */
	static String row(Player p) throws Exception {
		// Every row for the UUID is appended, so a duplicate row would show as a second entry; the
		// rename check relies on this.
		PreparedStatement ps = db.prepareStatement("SELECT CONCAT_WS(',',Name,Kills,Deaths,KD,pGames,wGames) FROM sgStats WHERE UUID=?");
		ps.setString(1, p.getUniqueId().toString());
		ResultSet rs = ps.executeQuery();
		String s = "";
		while (rs.next()) {
			s += rs.getString(1) + ";";
		}
		return s;
	}

	@Test
	void aRoundCountsGamesDeathsKillsAndTheWin() throws Exception {
		db = Server.db();
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS sgStats");
		Server.start(Server.with(Server.MYSQL, "Config.Ingame-Zeiten.Lobby", 1, "Config.Ingame-Zeiten.Startzeit", 0,
				"Config.Ingame-Zeiten.Schutzzeit", 0));
		Player a = Server.join("Ann", "sg.dev");
		for (int i = 0; i < 3; i++) {
			Server.setUp(a, Server.at(i, 64, 0), 5, 3);
		}
		assertEquals("Ann,0,0,0,0,0;", row(a));
		a.quit();
		// Same UUID under a new name: the existing row is expected to be renamed, not joined by a
		// second one.
		Player o = new Player("O'Neil", a.getUniqueId());
		Bukkit.join(o);
		assertEquals("O'Neil,0,0,0,0,0;", row(o));
		Player b = Server.join("Bea"), c = Server.join("Cid");
		// Seeds Bea with 5 kills and 2 deaths, so the later K/D has numbers to work on.
		PreparedStatement ps = db.prepareStatement("UPDATE sgStats SET Kills=5,Deaths=2 WHERE UUID=?");
		ps.setString(1, b.getUniqueId().toString());
		ps.executeUpdate();
		Bukkit.tick(60);
		// The start counts one game, but K/D stays 0 although 5 and 2 are stored, so it is only
		// recalculated on a death.
		assertEquals("Bea,5,2,0,1,0;", row(b));
		c.damage(20, null);
		assertEquals("Cid,0,1,0,1,0;", row(c));
		b.damage(5, o);
		b.damage(15, null);
		Bukkit.tick(25);
		// 5 kills over 3 deaths gives 1.666…, stored as 1.67. The kill goes to O'Neil even though
		// the final 15 damage came with no damager.
		assertEquals("Bea,5,3,1.67,1,0;", row(b));
		// With no deaths the K/D is the kill count, 1, and the win follows once he is the last one
		// alive.
		assertEquals("O'Neil,1,0,1,1,1;", row(o));
	}
}
