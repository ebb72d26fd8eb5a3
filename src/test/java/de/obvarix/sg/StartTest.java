/*
 * Starts the plug-in through plugin.yml and checks three things: the config written to disk
 * matches the bundled one, commands are refused to a player without rights and to the console, and
 * shutdown stops the server. A second start with MySQL on checks that the stats table is created,
 * that an unknown material name is logged and dropped, and that shutdown closes the connection.
 */
package de.obvarix.sg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

import de.obvarix.sg.mysql.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Start through plugin.yml and stop. */
class StartTest {

	@Test
	void firstStartWritesTheConfigAndTheCommandsAnswer() throws Exception {
		Server.start();
		byte[] shipped = Server.class.getResourceAsStream("/config.yml").readAllBytes();
		assertArrayEquals(shipped, Files.readAllBytes(new File("plugins/SurvivalGames/config.yml").toPath()));
		Player p = Server.join("Alex");
		p.chat("/sg");
		p.chat("/start");
		// Messages 0 and 1 come from joining. After each refusal comes the usage line "/sg" or
		// "/start", which dispatchCommand prints only when the executor returned false.
		assertEquals(Arrays.asList(Round.PR + "§cDazu hast du keine Rechte!", "/sg",
				Round.PR + "§cDazu hast du keine Rechte!", "/start"), p.getMessages().subList(2, 6));
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "sg");
		assertTrue(Server.console().contains("[Console] " + Round.PR + "§cYou`re not abled to execute commands!"));
		Bukkit.shutdown();
		assertFalse(Bukkit.isRunning());
	}

	@Test
	void withMySqlTheTableIsCreatedAndUnknownBlocksAreSkipped() throws Exception {
		try (Connection db = Server.db()) {
			// Dropping the table first makes the start prove that it creates the table itself.
			db.createStatement().executeUpdate("DROP TABLE IF EXISTS sgStats");
			SG sg = Server.start(Server.with(Server.MYSQL, "Allowed Blocks", Arrays.asList("WEB", "NOPE")));
			assertTrue(Server.console().contains("[SurvivalGames] Config: Material NOPE konnte nicht gelesen werden."));
			// "NOPE" names no material, so only WEB is kept.
			assertEquals(Arrays.asList(Material.WEB), sg.allowed_blocks);
			assertTrue(db.createStatement().executeQuery("SHOW TABLES LIKE 'sgStats'").next());
			Bukkit.shutdown();
			assertTrue(MySQL.con.isClosed());
		}
	}
}
