package de.obvarix.sg;

import static de.obvarix.sg.Round.PR;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** A leave in the start or protection phase starts the pre-deathmatch, and that phase counts no further. */
public class LeaveTest {

	@Test
	void aLeaveInTheStartOrProtectionPhaseEndsThatPhase() throws Exception {
		leaveIn("STARTZEIT");
		// The pre-deathmatch runs once per server run, so the second case is a new run: the plug-in and the
		// stand-in load anew, as after a restart.
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[path.length];
		for (int i = 0; i < path.length; i++) {
			urls[i] = new File(path[i]).toURI().toURL();
		}
		try (URLClassLoader run = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			run.loadClass(LeaveTest.class.getName()).getDeclaredMethod("leaveIn", String.class).invoke(null, "SCHUTZZEIT");
		}
	}

	/** Cara leaves 2 seconds into the phase; after the pre-deathmatch has begun, the state stays INGAME until the
	 * deathmatch, and no start or protection announcement follows. */
	public static void leaveIn(String phase) throws Exception {
		Player[] p = Round.start(new Object[] {"Config.Ingame-Zeiten.Startzeit", 5, "Config.Ingame-Zeiten.Schutzzeit", 10,
				"Config.Ingame-Zeiten.PreDeathmatch", 10}, "Ben", "Cara");
		Round.to(Gamestate.valueOf(phase));
		Bukkit.tick(40);
		p[2].quit();
		Bukkit.tick(11);
		List<String> m = p[0].getMessages();
		int begun = m.indexOf(PR + "§7Das Deathmatch beginnt in §e10 §7Sekunden!") + 1;
		assertTrue(begun > 0);
		for (int i = 0; i < 20 * 11 && SG.main.state != Gamestate.DEATHMATCH; i++) {
			assertEquals(Gamestate.INGAME, SG.main.state);
			Bukkit.tick(1);
		}
		Bukkit.tick(20 * 10);
		assertEquals(Gamestate.DEATHMATCH, SG.main.state);
		assertFalse(m.subList(begun, m.size()).stream().anyMatch(s -> s.contains("Los geht es") || s.contains("Schutzzeit")),
				String.join("\n", m));
	}
}
