package de.obvarix.sg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Comparator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/** Test helper: plays the server's part through the host stand-in and keeps what the console printed (out and err). */
public class Server {

	public static final Object[] MYSQL = {"MySQL.Enabled", true, "MySQL.Host", "127.0.0.1", "MySQL.Port", 3306,
			"MySQL.Database", "sg", "MySQL.Username", "sg", "MySQL.Password", "sg"};

	/** The pairs followed by more pairs. */
	public static Object[] with(Object[] pairs, Object... more) {
		Object[] all = java.util.Arrays.copyOf(pairs, pairs.length + more.length);
		System.arraycopy(more, 0, all, pairs.length, more.length);
		return all;
	}

	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	static {
		System.setOut(tee(System.out));
		System.setErr(tee(System.err));
	}

	private static PrintStream tee(PrintStream out) {
		return new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				console.write(b);
			}
		}, true, StandardCharsets.UTF_8);
	}

	/** Starts the server on a fresh data folder; with changes, its config.yml is the shipped one with these path,
	 * value pairs, else the plug-in writes it. */
	public static SG start(Object... changes) throws IOException {
		prepare(changes);
		return (SG) Bukkit.start();
	}

	/** Empties the data folder and, with changes, writes the config.yml that start uses. */
	public static void prepare(Object... changes) throws IOException {
		File plugins = new File("plugins");
		if (plugins.exists()) {
			Files.walk(plugins.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
		if (changes.length > 0) {
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Server.class.getResourceAsStream("/config.yml"));
			for (int i = 0; i < changes.length; i += 2) {
				cfg.set((String) changes[i], changes[i + 1]);
			}
			cfg.save(new File(plugins, "SurvivalGames/config.yml"));
		}
	}

	/** A player with these permissions joins. */
	public static Player join(String name, String... permissions) {
		Player p = new Player(name);
		for (String permission : permissions) {
			p.addPermission(permission);
		}
		Bukkit.join(p);
		return p;
	}

	public static boolean got(Player p, String text) {
		return p.getMessages().stream().anyMatch(m -> m.contains(text));
	}

	public static String console() {
		return new String(console.toByteArray(), StandardCharsets.UTF_8);
	}

	public static Location at(double x, double y, double z) {
		return new Location(Bukkit.getWorlds().get(0), x, y, z);
	}

	/** The admin stands at the place, types /sg and clicks these slots, one menu after another. */
	public static void setUp(Player admin, Location place, int... slots) {
		admin.teleport(place);
		admin.chat("/sg");
		for (int slot : slots) {
			admin.click(slot);
		}
	}

	public static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/sg", "sg", "sg");
	}
}
