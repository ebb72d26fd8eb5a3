/*
 * Builds per-player sidebar scoreboards: a lobby board showing the teaming rule and map name, and
 * an ingame board that adds kill and alive counts. Each set method creates a fresh Scoreboard for
 * the player, so no two players share a board. The changing numbers are shown as team prefixes on
 * entries named by a bare colour code (AQUA, GREEN). This lets updateIngameScoreboard rewrite the
 * prefixes in place without re-creating any sidebar lines.
 */
package de.obvarix.sg.scoreboard;

import de.obvarix.sg.SG;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class ScoreBoard {

	public static void setScoreboard(Player p) {
		ScoreboardManager scoreboardmanager = Bukkit.getScoreboardManager();
		Scoreboard board = scoreboardmanager.getNewScoreboard();
		// With the "dummy" criterion, scores change only when code sets them.
		@SuppressWarnings("deprecation")
		Objective obj = board.registerNewObjective("lobby", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("§6>> §bSurvivalGames   ");
		
		// The sidebar orders lines by score, highest on top. The blank lines use different counts
		// of spaces because every entry name on one objective must be unique.
		obj.getScore(" ").setScore(5);
		obj.getScore("§7Teams§8:").setScore(4);
		if(SG.main.cfg.getBoolean("Config.Teaming")) {
			obj.getScore("§aerlaubt").setScore(3);
		} else {
			obj.getScore("§cverboten").setScore(3);
		}
		obj.getScore("  ").setScore(2);
		obj.getScore("§7Map§8:").setScore(1);
		obj.getScore("§e"+SG.main.cfg.getString("Config.Mapname")).setScore(0);
		
		p.setScoreboard(board);
	}
	
	public static void setIngameScoreboard(Player p) {
		ScoreboardManager scoreboardmanager = Bukkit.getScoreboardManager();
		Scoreboard board = scoreboardmanager.getNewScoreboard();
		@SuppressWarnings("deprecation")
		Objective obj = board.registerNewObjective("ingame", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName("§6>> §bSurvivalGames   ");
		
		obj.getScore(" ").setScore(11);
		obj.getScore("§7Teams§8:").setScore(10);
		if(SG.main.cfg.getBoolean("Config.Teaming")) {
			obj.getScore("§aerlaubt").setScore(9);
		} else {
			obj.getScore("§cverboten").setScore(9);
		}
		obj.getScore("  ").setScore(8);
		obj.getScore("§7Map§8:").setScore(7);
		obj.getScore("§e"+SG.main.cfg.getString("Config.Mapname")).setScore(6);
		obj.getScore("   ").setScore(5);
		obj.getScore("§7Kills§8:").setScore(4);
		// On a freshly created board this is always null, so the team is registered here.
		Team kills = board.getTeam("kills");
		if (kills == null) {
		  kills = board.registerNewTeam("kills");
		}
		// A player with no entry in the kills map is shown 0.
		if (SG.main.kills.get(p)==null)
			kills.setPrefix("§e0");
		else
			kills.setPrefix("§e"+SG.main.kills.get(p));
		// The entry is just a colour code that renders as empty text, so the line shows only the
		// prefix, e.g. "§e3".
		kills.addEntry(ChatColor.AQUA.toString());
		obj.getScore(ChatColor.AQUA.toString()).setScore(3);
		obj.getScore("    ").setScore(2);
		obj.getScore("§7Spieler§8:").setScore(1);
		Team playerAnz = board.getTeam("playerAnz");
		if (playerAnz == null) {
			playerAnz = board.registerNewTeam("playerAnz");
		}
		// This shows the alive count at the time of the call, e.g. 5 while five players remain.
		playerAnz.setPrefix("§e"+SG.main.alive.size());
		playerAnz.addEntry(ChatColor.GREEN.toString());
		obj.getScore(ChatColor.GREEN.toString()).setScore(0);
		
		p.setScoreboard(board);
	}
	
	/**
	 * Relies on the objective "ingame" and the teams "kills" and "playerAnz" as named in
	 * setIngameScoreboard.
	 */
	public static void updateIngameScoreboard(Player p) {
		// A board with no teams, such as the lobby board from setScoreboard, is first replaced
		// with a fresh ingame board.
		if(p.getScoreboard().getTeams().size() == 0) {
			setIngameScoreboard(p);
		}
		Scoreboard scoreboard = p.getScoreboard();
		@SuppressWarnings("deprecation")
		Objective obj = scoreboard.getObjective("ingame");
		Team kills = scoreboard.getTeam("kills");
		if (kills == null) {
		  kills = scoreboard.registerNewTeam("kills");
		}
		if (SG.main.kills.get(p)==null)
			kills.setPrefix("§e0");
		else
			kills.setPrefix("§e"+SG.main.kills.get(p));
		kills.addEntry(ChatColor.AQUA.toString());
		obj.getScore(ChatColor.AQUA.toString()).setScore(3);
		Team playerAnz = scoreboard.getTeam("playerAnz");
		if (playerAnz == null) {
			playerAnz = scoreboard.registerNewTeam("playerAnz");
		}
		playerAnz.setPrefix("§e"+SG.main.alive.size());
		playerAnz.addEntry(ChatColor.GREEN.toString());
		obj.getScore(ChatColor.GREEN.toString()).setScore(0);
	}
}
