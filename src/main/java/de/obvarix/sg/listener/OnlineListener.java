package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.countdown.Countdown;
import de.obvarix.sg.files.LocationFile;
import de.obvarix.sg.main.GameManager;
import de.obvarix.sg.main.Gamestate;
import de.obvarix.sg.mysql.MySQL;
import de.obvarix.sg.scoreboard.ScoreBoard;
import de.obvarix.sg.utils.ObvarixAPI;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class OnlineListener implements Listener {

	/**
	 * Doubles backslashes and single quotes so a name can sit inside a quoted SQL literal; the
	 * UUID strings below are inserted without it.
	 */
	private static String escapeSql(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		ObvarixAPI.clearPlayer(p);
		if (SG.main.cfg.getBoolean("MySQL.Enabled") == true) {
			if (!MySQL.existsPlayer(p)) {
				// New players start with every stat at zero; returning players only get their Name
				// column refreshed, which the leaderboard signs look up by.
				MySQL.update("INSERT INTO sgStats(Name, UUID, Kills, Deaths, KD, pGames, wGames) VALUES ('" + escapeSql(p.getName())
						+ "','" + p.getUniqueId().toString() + "','0','0','0','0','0')");
			} else {
				MySQL.update(
						"UPDATE sgStats SET Name='" + escapeSql(p.getName()) + "' WHERE UUID='" + p.getUniqueId().toString() + "'");
			}
		}
		// Any state other than LOBBY makes the joiner a silent spectator; in RESTART no teleport
		// is made.
		if (!(SG.main.state == Gamestate.LOBBY)) {
			e.setJoinMessage(null);
			if (!SG.main.spectator.contains(p)) {
				SG.main.spectator.add(p);
			}
			for (Player alive : SG.main.alive) {
				alive.hidePlayer(p);
			}
			p.setAllowFlight(true);
			p.setFlying(true);
			if (SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT || SG.main.state == Gamestate.STARTZEIT) {
				p.teleport(LocationFile.getSpecSpawn("ingame"));
			} else if (SG.main.state == Gamestate.DEATHMATCH) {
				p.teleport(LocationFile.getSpecSpawn("deathmatch"));
			}
			p.getInventory().setItem(0,
					ObvarixAPI.CreateItemwithMaterial(Material.COMPASS, 0, 1, "§eNavigator", null, true, null));
			ScoreBoard.setIngameScoreboard(p);
		} else {
			e.setJoinMessage(SG.main.cfg.getString("Messages.Join Message").replace("&", "§").replace("[NAME]",
					p.getDisplayName()));
			if (!SG.main.alive.contains(p)) {
				SG.main.alive.add(p);
			}
			p.teleport(LocationFile.getLobby());
			HashMap<Enchantment, Integer> enchs = new HashMap<>();
			enchs.put(Enchantment.WATER_WORKER, 1);
			p.getInventory().setItem(0,
					ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§aErfolge", null, true, enchs));
			// Called on every lobby join, as are the sign refresh and the lobby scoreboard.
			Countdown.startLobbyCD();
			LocationFile.updateSigns();
			ScoreBoard.setScoreboard(p);
			// Warns everyone while the lobby is below Config.MinPlayer, e.g. 3 joined with a
			// minimum of 4.
			if (SG.main.alive.size() < SG.main.cfg.getInt("Config.MinPlayer")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.Lobby Spieler Error")
							.replace("&", "§"));
				}
			}
		}
	}

	@EventHandler
	public void onPing(ServerListPingEvent e) {
		e.setMaxPlayers(SG.main.cfg.getInt("Config.MaxPlayer"));
		if (SG.main.state == Gamestate.LOBBY) {
			// SG.main.max is compared with the online count: gold MOTD once full, green while
			// places remain.
			if (SG.main.max <= Bukkit.getOnlinePlayers().size()) {
				e.setMotd("§6Lobby");
			} else {
				e.setMotd("§aLobby");
			}
		} else if (SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT
				|| SG.main.state == Gamestate.STARTZEIT || SG.main.state == Gamestate.DEATHMATCH) {
			e.setMotd("§eZuschauen");
		} else if (SG.main.state == Gamestate.RESTART) {
			e.setMotd("§cRestart");
		}
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		if (SG.main.state == Gamestate.LOBBY) {
			// Refuses the login once online players reach SG.main.max, e.g. 12 of 12; the count
			// does not yet include the player logging in.
			if (SG.main.max <= Bukkit.getOnlinePlayers().size()) {
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER,
						SG.main.cfg.getString("Messages.Errors.Full Game").replace("&", "§"));
			}
		} else if (SG.main.state == Gamestate.RESTART) {
			e.disallow(PlayerLoginEvent.Result.KICK_OTHER,
					"§cDieser Server restartet gerade! Habe ein wenig Gedult!");
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT
				|| SG.main.state == Gamestate.STARTZEIT || SG.main.state == Gamestate.DEATHMATCH) {
			if (SG.main.alive.contains(p)) {
				// A living player who quits mid-round is announced as killed by the last damager,
				// if any, then removed before winDec.
				if (SG.main.lastdmg.containsKey(p)) {
					String killerName = SG.main.lastdmg.get(p).getDisplayName();
					Bukkit.broadcastMessage(SG.main.pr
							+ SG.main.cfg.getString("Messages.Kill Message").replace("&", "§")
									.replace("[NAME]", p.getDisplayName()).replace("[KILLER]", killerName));
				}
				e.setQuitMessage(
						SG.main.pr + SG.main.cfg.getString("Messages.Leave Message Ingame").replace("&", "§")
								.replace("[NAME]", p.getDisplayName()));
				SG.main.alive.remove(p);
				GameManager.winDec();
			} else if (SG.main.spectator.contains(p)) {
				SG.main.spectator.remove(p);
				e.setQuitMessage(null);
				// Returns early, so a leaving spectator triggers no scoreboard refresh.
				return;
			} else {
				e.setQuitMessage(SG.main.pr + "§8" + p.getDisplayName() + "§7hat das Spiel verlassen!");
			}
			for (Player all : Bukkit.getOnlinePlayers()) {
				ScoreBoard.updateIngameScoreboard(all);
			}
		} else {
			// In lobby or restart the player is just dropped from both sets.
			e.setQuitMessage("§c« §e" + p.getDisplayName() + " §8hat das Spiel verlassen");
			if (SG.main.alive.contains(p)) {
				SG.main.alive.remove(p);
			}
			if (SG.main.spectator.contains(p)) {
				SG.main.spectator.remove(p);
			}
		}
	}
}
