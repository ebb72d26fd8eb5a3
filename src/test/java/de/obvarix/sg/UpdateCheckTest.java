/*
 * Runs the start-up update check against a JDK HttpServer on 127.0.0.1. The server answers
 * /version with a given string and /download with fixed bytes. The tests cover four cases: a newer
 * version with download on (the jar is written and the server stops), download off (only a
 * notice), the same version, and no server listening. The server is created before Server.start
 * and stopped right after it, so each assertion relies on the check finishing inside that start.
 */
package de.obvarix.sg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The update check at start, against a server on the loopback address. */
class UpdateCheckTest {

	/**
	 * The /download body, compared with the written jar in the first test.
	 */
	private static final byte[] JAR = "new jar".getBytes(StandardCharsets.UTF_8);

	/**
	 * Bukkit.shutdown returns at once when the server is already stopped, so tests where the
	 * update stopped it are cleaned up as well.
	 */
	@AfterEach
	void stop() {
		Bukkit.shutdown();
	}

	/** Starts the plug-in with the check on, against a server that offers this version, or against none; gives the console. */
	private String start(String version, boolean download) throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String path : new String[] {"/version", "/download"}) {
			http.createContext(path, x -> {
				// Each context gets its own path, so one handler serves both endpoints: status 200
				// with the exact body length, then close.
				byte[] body = path.equals("/version") ? version.getBytes(StandardCharsets.UTF_8) : JAR;
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			});
		}
		http.start();
		// With no version the URLs point at port 1 on loopback, where nothing listens, so the
		// connection is refused. The handler, whose version.getBytes would fail on null, is never
		// reached.
		String base = "http://127.0.0.1:" + (version == null ? 1 : http.getAddress().getPort());
		// Only console output after this mark belongs to this start.
		int mark = Server.console().length();
		try {
			Server.start("Config.Auto Update Check", true, "Config.Auto Update Download", download,
					"Config.Update Version URL", base + "/version", "Config.Update Download URL", base + "/download");
		} finally {
			// Stops the HTTP server even when the start throws, and with no delay.
			http.stop(0);
		}
		return Server.console().substring(mark);
	}

	@Test
	void aNewerVersionIsDownloadedAndTheServerStops() throws Exception {
		String console = start("2.0", true);
		assertTrue(console.contains("[SurvivalGames] Successfully updated plugin to v2.0. Please restart your server"));
		assertArrayEquals(JAR, Files.readAllBytes(new File("plugins/SurvivalGames.jar").toPath()));
		assertFalse(Bukkit.isRunning());
	}

	@Test
	void withoutDownloadItSaysWhereToGetIt() throws Exception {
		String console = start("2.0", false);
		assertTrue(console.contains("[SurvivalGames] Found a new version (v2.0)"));
		assertTrue(console.contains("[SurvivalGames] Download the update here: "));
		assertFalse(new File("plugins/SurvivalGames.jar").exists());
		assertTrue(Bukkit.isRunning());
	}

	@Test
	void theSameVersionIsUpToDate() throws Exception {
		// The test treats "1.0" as the running version, so no update follows even with download
		// on.
		assertTrue(start("1.0", true).contains("[SurvivalGames] No new version available. You are up to date"));
		assertTrue(Bukkit.isRunning());
	}

	@Test
	void withoutAnAnswerTheStartGoesOn() throws Exception {
		String console = start(null, true);
		// The refused connection is printed to the console, and the start goes on without an
		// update message.
		assertTrue(console.contains("java.net.ConnectException"));
		assertFalse(console.contains("Found a new version"));
		assertTrue(Bukkit.isRunning());
	}
}
