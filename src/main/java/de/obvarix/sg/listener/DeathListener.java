package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.files.LocationFile;
import de.obvarix.sg.main.GameManager;
import de.obvarix.sg.main.Gamestate;
import de.obvarix.sg.mysql.MySQL;
import de.obvarix.sg.scoreboard.ScoreBoard;
import de.obvarix.sg.utils.ObvarixAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DeathListener implements Listener {

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			final Player p = e.getEntity();
			// Forces the respawn after five ticks, which fires onRespawn below without the player
			// using the death screen.
			new BukkitRunnable() {
				public void run() {
					if (p.isDead()) {
						p.spigot().respawn();
					}
				}
			}.runTaskLater(SG.main, 5);
			if (SG.main.cfg.getBoolean("MySQL.Enabled") == true) {
				// Deaths is written first so the ratio below is read back with the incremented
				// count.
				int deaths = Integer.parseInt((String) MySQL.get("Deaths", "UUID", p.getUniqueId().toString()));
				MySQL.set("Deaths", (deaths + 1) + "", "UUID", p.getUniqueId().toString());
				double kills_kd_p = Double.parseDouble((String) MySQL.get("Kills", "UUID", p.getUniqueId().toString()));
				double deaths_kd_p = Double
						.parseDouble((String) MySQL.get("Deaths", "UUID", p.getUniqueId().toString()));
				if (deaths_kd_p <= 0) {
					MySQL.set("KD", kills_kd_p + "", "UUID", p.getUniqueId().toString());
				} else {
					// Ratio rounded to two decimals: 7 kills over 3 deaths gives 2.333, times 100
					// is 233.33, rounded 233, divided back to 2.33.
					double kd = kills_kd_p / deaths_kd_p;
					kd = kd * 100;
					kd = Math.round(kd);
					kd = kd / 100;
					if (kd <= 0) {
						MySQL.set("KD", "0", "UUID", p.getUniqueId().toString());
					} else {
						MySQL.set("KD", kd + "", "UUID", p.getUniqueId().toString());
					}
				}
			}
			// lastdmg maps a victim to the player who last damaged them; without an entry the
			// death is announced with no killer.
			if (SG.main.lastdmg.containsKey(p)) {
				String tname = SG.main.lastdmg.get(p).getDisplayName();
				e.setDeathMessage(SG.main.pr
						+ SG.main.cfg.getString("Messages.Kill Message").replace("&", "§").replace("[NAME]", p.getDisplayName())
								.replace("[KILLER]", tname));
				// Shows the killer's raw health value as stored by the server, not a heart count.
				String hearths = "§8[§c❤" + SG.main.lastdmg.get(p).getHealth() + "§8]";
				p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Kill Message Player").replace("&", "§")
						.replace("[NAME]", p.getDisplayName()).replace("[KILLER]", tname).replace("[LEBEN]", hearths));
				if (SG.main.cfg.getBoolean("MySQL.Enabled") == true) {
					// The killer's kills are incremented and their K/D recomputed the same way as
					// the victim's above.
					int kills = Integer.parseInt(
							(String) MySQL.get("Kills", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString()));
					MySQL.set("Kills", (kills + 1) + "", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString());
					double kills_kd = Double
							.parseDouble((String) MySQL.get("Kills", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString()));
					double deaths_kd = Double
							.parseDouble((String) MySQL.get("Deaths", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString()));
					if (deaths_kd <= 0) {
						MySQL.set("KD", kills_kd + "", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString());
					} else {
						double kd = kills_kd / deaths_kd;
						kd = kd * 100;
						kd = Math.round(kd);
						kd = kd / 100;
						if (kd <= 0) {
							MySQL.set("KD", "0", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString());
						} else {
							MySQL.set("KD", kd + "", "UUID", SG.main.lastdmg.get(p).getUniqueId().toString());
						}
					}
				}
				// Per-round kill tally for the killer, started at zero on their first kill so the
				// increment below has a value.
				if (!SG.main.kills.containsKey(SG.main.lastdmg.get(p))) {
					SG.main.kills.put(SG.main.lastdmg.get(p), 0);
				}
				int kills_stats = SG.main.kills.get(SG.main.lastdmg.get(p));
				SG.main.kills.replace(SG.main.lastdmg.get(p), kills_stats + 1);
			} else {
				e.setDeathMessage(SG.main.pr + "§c" + p.getDisplayName() + " §7ist gestorben!");
				p.sendMessage(SG.main.pr + "§cDu bist gestorben!");
			}
			// The victim leaves alive and joins spectators before winDec runs and scoreboards are
			// redrawn.
			SG.main.alive.remove(p);
			SG.main.spectator.add(p);
			GameManager.winDec();
			for (Player all : Bukkit.getOnlinePlayers()) {
				ScoreBoard.updateIngameScoreboard(all);
			}
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player p = e.getPlayer();
		ObvarixAPI.clearPlayer(p);
		// Only players currently alive hide the new spectator; other spectators keep seeing them.
		for (Player alive : SG.main.alive) {
			alive.hidePlayer(p);
		}
		p.setAllowFlight(true);
		p.setFlying(true);
		Bukkit.getScheduler().runTaskLater(SG.main, new Runnable() {
			@Override
			public void run() {
				// Deathmatch uses its own spectator spawn, the other running phases use the ingame
				// one, and any other state sends the player to the lobby.
				if (SG.main.state.equals(Gamestate.DEATHMATCH)) {
					p.teleport(LocationFile.getSpecSpawn("deathmatch"));
				} else if (SG.main.state.equals(Gamestate.STARTZEIT) || SG.main.state.equals(Gamestate.SCHUTZZEIT) || SG.main.state.equals(Gamestate.INGAME)) {
					p.teleport(LocationFile.getSpecSpawn("ingame"));
				} else {
					p.teleport(LocationFile.getLobby());
				}
				p.sendMessage(SG.main.pr + "§cDu bist nun Zuschauer dieses Spiels!");
				p.getInventory().setItem(0,
						ObvarixAPI.CreateItemwithMaterial(Material.COMPASS, 0, 1, "§eNavigator", null, true, null));
			}
		}, 5);
	}
}
