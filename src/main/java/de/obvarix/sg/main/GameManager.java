/*
 * Drives the match phases through the shared plugin instance SG.main: starting the game, starting
 * the deathmatch, restarting, and deciding a win. Each start method first calls its Countdown
 * method and then walks SG.main.alive (and for the deathmatch, spectator), teleporting players to
 * locations from LocationFile. When MySQL.Enabled is set, per-player game and win counts are read
 * by UUID as a string, parsed, and written back incremented. winDec reads the current state and
 * the alive and online counts to choose between an immediate restart, a delayed win announcement
 * and the pre-deathmatch countdown.
 */
package de.obvarix.sg.main;

import de.obvarix.sg.SG;
import de.obvarix.sg.countdown.Countdown;
import de.obvarix.sg.files.LocationFile;
import de.obvarix.sg.mysql.MySQL;
import de.obvarix.sg.scoreboard.ScoreBoard;
import de.obvarix.sg.utils.ObvarixAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameManager {

	public static void startGame() {
		Countdown.startStartzeitCD();
		// i advances only on a teleport and follows the alive list's order, so the first alive
		// player gets spawn 0 and the second gets spawn 1.
		int i=0;
		for(Player p : SG.main.alive) {
			ObvarixAPI.clearPlayer(p);
			if(LocationFile.getSpawns().size()>0) {
				p.teleport(LocationFile.getSpawns().get(i));
				i++;
			} else {
				p.sendMessage(SG.main.pr+"§cDieser Server wurde noch nicht fertig eingerichtet!");
			}
			// The player count on the new board is alive.size() at this moment.
			ScoreBoard.setIngameScoreboard(p);
			if(SG.main.cfg.getBoolean("MySQL.Enabled")) {
				// The stored value comes back as an Object and is cast to String before parsing,
				// so a stored "7" is written back as "8".
				int pGames = Integer.parseInt((String) MySQL.get("pGames", "UUID", p.getUniqueId().toString()));
				MySQL.set("pGames", (pGames+1)+"", "UUID", p.getUniqueId().toString());
			}
		}
	}
	
	public static void startDeathmatch() {
		Countdown.startDeathmatchCD();
		int i=0;
		for(Player p : SG.main.alive) {
			if(LocationFile.getDmSpawns().size()>0) {
				p.teleport(LocationFile.getDmSpawns().get(i));
				i++;
			} else {
				p.sendMessage(SG.main.pr+"§cDieser Server wurde noch nicht fertig eingerichtet!");
			}
		}
		// Every spectator goes to the same single location, looked up under the key "deathmatch".
		for(Player p : SG.main.spectator) {
			p.teleport(LocationFile.getSpecSpawn("deathmatch"));
		}
	}
	
	public static void startRestart() {
		Countdown.startRestartCD();
		for(Player p : Bukkit.getOnlinePlayers()) {
			p.teleport(LocationFile.getLobby());
			p.teleport(LocationFile.getLobby());
			// Shows every online player to p again, undoing any earlier hidePlayer.
			for(Player all : Bukkit.getOnlinePlayers()) {
				p.showPlayer(all);
			}
			// Only the spectator list is cleared here; alive is left untouched.
			if(SG.main.spectator.contains(p)) {
				SG.main.spectator.remove(p);
			}
			ObvarixAPI.clearPlayer(p);
		}
		// [NEWLINE] markers become line breaks, and each line is broadcast as its own message with
		// & turned into §, so "a[NEWLINE]&cb" gives two prefixed messages.
		String raw = SG.main.cfg.getString("Messages.No Team Win").replace("[NEWLINE]", "\n");
		for(String line : raw.split("\n")) {
			Bukkit.broadcastMessage(SG.main.pr+line.replace("&", "§"));
		}
	}

	public static void winDec() {
		// LOBBY and RESTART fall through, so winDec does nothing in those states.
		if(SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT  || SG.main.state == Gamestate.STARTZEIT || SG.main.state == Gamestate.DEATHMATCH) {
			// An empty server restarts at once, with no announcement.
			if(Bukkit.getOnlinePlayers().size() <= 0) {
				Countdown.startRestartCD();
			} else {
				if(SG.main.alive.size() == 1) {
					// The winner is read as alive.get(0) inside the task, 20 ticks later, not at
					// scheduling time.
					Bukkit.getScheduler().runTaskLater(SG.main, new Runnable() {
						
						@Override
						public void run() {
							Countdown.startRestartCD();
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.teleport(LocationFile.getLobby());
								for(Player all2 : Bukkit.getOnlinePlayers()) {
									all.showPlayer(all2);
								}
								if(SG.main.spectator.contains(all)) {
									SG.main.spectator.remove(all);
								}
								ObvarixAPI.clearPlayer(all);
								// The winner is the first alive entry; every other online player
								// gets a title naming that winner instead.
								if(SG.main.alive.get(0).equals(all)) {
									ObvarixAPI.sendTitle(all, "§aDu hast gewonnen!", "§8Glückwunsch");
									if(SG.main.cfg.getBoolean("MySQL.Enabled")) {
										int wins = Integer.parseInt((String) MySQL.get("wGames", "UUID", all.getUniqueId().toString()));
										MySQL.set("wGames", (wins+1)+"", "UUID", all.getUniqueId().toString());
									}
								} else {
									ObvarixAPI.sendTitle(all, "§6"+SG.main.alive.get(0).getDisplayName(), "§8hat gewonnen!");
								}
							}
							Bukkit.broadcastMessage(SG.main.pr+"§6----------------------------------------");
							Bukkit.broadcastMessage(SG.main.pr+"§6");
							Bukkit.broadcastMessage(SG.main.pr+"§6");
							String raw = SG.main.cfg.getString("Messages.Win Chat Message").replace("[NEWLINE]", "\n");
							for(String line : raw.split("\n")) {
								Bukkit.broadcastMessage(SG.main.pr+line.replace("&", "§").replace("[NAME]", SG.main.alive.get(0).getDisplayName()));
							}
							Bukkit.broadcastMessage(SG.main.pr+"§6");
							Bukkit.broadcastMessage(SG.main.pr+"§6");
							Bukkit.broadcastMessage(SG.main.pr+"§6----------------------------------------");
						}
					}, 20);
				}
			}
		// With two to four players left, the pre-deathmatch countdown starts 10 ticks later.
		if(SG.main.cfg.getBoolean("Config.Deathmatch") && SG.main.alive.size() <= 4 && SG.main.alive.size() > 1) {
			// The bound alive.size() > 1 keeps this apart from the single-survivor branch above.
			Bukkit.getScheduler().runTaskLater(SG.main, new Runnable() {
				
				@Override
				public void run() {
					Countdown.startPreDeathmatchCD();
				}
			}, 10);
			}
		}
	}
}
