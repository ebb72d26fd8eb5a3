/*
 * Test helper that sets up a round and moves it on. start writes a config with 1-second lobby,
 * start and protection phases, followed by the caller's changes. Anna is made op and uses the /sg
 * menu to set the lobby, both spectator spawns and one spawn per player before each player joins.
 * to advances the server a tick at a time until a state is reached.
 */
package de.obvarix.sg;

import java.io.IOException;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Test helper: the op Anna sets the spectator spawns (0,80,0), (0,90,0) for deathmatch, and spawns; the others join. */
class Round {

	static final String PR = "§8[§6SurvivalGames§8]§r ";

	/**
	 * The changes follow the defaults, so a path given in both ends with the caller's value.
	 */
	static Player[] start(Object[] changes, String... names) throws IOException {
		Server.start(Server.with(new Object[] {"Config.Ingame-Zeiten.Lobby", 1, "Config.Ingame-Zeiten.Startzeit", 1,
				"Config.Ingame-Zeiten.Schutzzeit", 1}, changes));
		// Index 0 is always Anna, and the named players follow in order.
		Player[] p = new Player[names.length + 1];
		p[0] = Server.join("Anna");
		p[0].setOp(true);
		Server.setUp(p[0], Server.at(0, 70, 0), 1);
		Server.setUp(p[0], Server.at(0, 80, 0), 3, 3);
		Server.setUp(p[0], Server.at(0, 90, 0), 3, 5);
		for (int i = 0; i < p.length; i++) {
			// Player i gets the spawn at x = 20·i + 20, set before that player joins. For two
			// names the spawns are at 20, 40 and 60.
			Server.setUp(p[0], Server.at(20 * i + 20, 64, 0), 5, 3);
			p[i] = i > 0 ? Server.join(names[i - 1]) : p[0];
		}
		return p;
	}

	static void to(Gamestate s) {
		// Stops after 9999 ticks so that a state that never comes cannot hang a test. The caller
		// then sees the wrong state in its own asserts.
		for (int i = 0; SG.main.state != s && i < 9999; i++) {
			Bukkit.tick(1);
		}
	}
}
