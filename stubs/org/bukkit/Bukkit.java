/* Stand-in for the Bukkit/Spigot 1.8 API: the server itself, with the few members that let a test or the example act as it. */
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static final List<Player> players = new ArrayList<>();
	private static final List<World> worlds = new ArrayList<>(Arrays.asList(new World("world")));
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final ScoreboardManager scoreboards = new ScoreboardManager();
	private static PluginManager pluginManager = new PluginManager();
	private static BukkitScheduler scheduler = new BukkitScheduler();
	private static JavaPlugin plugin;
	private static boolean running;

	private Bukkit() {
	}

	/** Starts the server: loads the plug-in that plugin.yml on the class path names and enables it. */
	public static JavaPlugin start() {
		running = true;
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		try (InputStream in = Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(in);
			// Only the class named in plugin.yml on the class path is loaded, whereas Bukkit loads
			// every jar in the plugins folder.
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(description);
			System.out.println("[Server] Enabling " + description.getName() + " v" + description.getVersion());
			plugin.onEnable();
		} catch (Exception e) {
			System.out.println("[Server] Error occurred while enabling the plug-in");
			e.printStackTrace(System.out);
		}
		return plugin;
	}

	public static boolean isRunning() {
		return running;
	}

	/** Lets the given number of ticks pass (20 ticks = 1 s). */
	public static void tick(int ticks) {
		for (int i = 0; i < ticks && running; i++) {
			scheduler.tick();
		}
	}

	/** A player logs in and joins; false when the login was refused. */
	public static boolean join(Player p) {
		PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(p));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			p.sendMessage("[Disconnected] " + login.getKickMessage());
			return false;
		}
		players.add(p);
		// Every joiner is placed at (0, 64, 0) in the first world before the join event. Bukkit
		// instead uses the saved position or the world spawn.
		p.teleport(new Location(worlds.get(0), 0, 64, 0));
		PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(p, "§e" + p.getName() + " joined the game"));
		if (join.getJoinMessage() != null) {
			broadcastMessage(join.getJoinMessage());
		}
		return true;
	}

	/** Takes a player off the list; called by the player when leaving or kicked. */
	public static void remove(Player p) {
		players.remove(p);
	}

	/** A client asks for the server list entry. */
	public static ServerListPingEvent ping() {
		return pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server", 20));
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static List<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	/**
	 * Matches only a full name, ignoring case, unlike Bukkit, which also accepts a name prefix.
	 */
	public static Player getPlayer(String name) {
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public static int broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
		for (Player p : getOnlinePlayers()) {
			p.sendMessage(message);
		}
		return players.size();
	}

	public static List<World> getWorlds() {
		return worlds;
	}

	public static World getWorld(String name) {
		for (World w : worlds) {
			if (w.getName().equals(name)) {
				return w;
			}
		}
		return null;
	}

	public static World createWorld(WorldCreator creator) {
		World w = getWorld(creator.name());
		if (w == null) {
			w = new World(creator.name());
			worlds.add(w);
		}
		return w;
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		// The owner is ignored, so the inventory has no holder, unlike Bukkit.
		return new Inventory(title, size);
	}

	public static ScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Runs a command line as the sender typed it, without the leading slash. */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String label = parts[0].toLowerCase();
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		// "stop" is the only built-in command here; any other label without a plug-in command gets
		// the unknown-command reply.
		if (label.equals("stop") && sender instanceof ConsoleCommandSender) {
			shutdown();
			return true;
		}
		PluginCommand command = plugin == null ? null : plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args)) {
				for (String line : command.getUsage().replace("<command>", label).split("\n")) {
					sender.sendMessage(line);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	/** Stops the server: kicks everyone and disables the plug-in. */
	public static void shutdown() {
		if (!running) {
			return;
		}
		running = false;
		System.out.println("[Server] Stopping the server");
		for (Player p : getOnlinePlayers()) {
			p.kickPlayer("Server closed");
		}
		if (plugin != null) {
			plugin.onDisable();
		}
	}
}
