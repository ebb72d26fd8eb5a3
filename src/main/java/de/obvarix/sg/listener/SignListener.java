package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.files.LocationFile;
import de.obvarix.sg.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignListener implements Listener {

	@EventHandler
	public void onSignPlace(final SignChangeEvent e) {
		if (e.getLine(0).equalsIgnoreCase("[sgstats]")) {
			Player p = e.getPlayer();
			if (p.hasPermission("sg.sign")) {
				try {
					// A non-numeric second line cancels the sign and reports the configured error;
					// the sign is only stored after parsing succeeds.
					final int place = Integer.parseInt(e.getLine(1));
					LocationFile.addSign(e.getBlock().getLocation(), place);
					// Runs ten ticks later, after the event has written the typed lines to the
					// block, so the leaderboard text replaces them.
					Bukkit.getScheduler().runTaskLater(SG.main, new Runnable() {
						@Override
						public void run() {
							updateSign(e.getBlock().getLocation(), place);

						}
					}, 10);
				} catch (NumberFormatException e2) {
					e.setCancelled(true);
					p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.Number Format Error").replace("&", "§"));
				}
			} else {
				p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.No Permission").replace("&", "§"));
			}
		}
	}

	public static void updateSign(Location loc, int place) {
		if (SG.main.cfg.getBoolean("MySQL.Enabled") == true) {
			Block b = loc.getBlock();
			if (b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				HashMap<Integer, String> rang = new HashMap<>();
				int rank = 0;
				// Ranks are numbered from 1 in row order, so a place beyond the row count gives a
				// null name.
				ResultSet rs = MySQL.getResultSet("SELECT * FROM sgStats ORDER BY wGames DESC");
				try {
					while (rs.next()) {
						rank++;
						rang.put(rank, rs.getString("Name"));
					}
					// Closing the statement releases the query's result set.
					rs.getStatement().close();
				} catch (SQLException e3) {
					e3.printStackTrace();
				}
				String name = rang.get(place);
				// Places 1 to 3 get their own colour; every other place uses the generic label.
				if (place == 1) {
					s.setLine(0, "§8[§6TOP 1§8]");
				} else if (place == 2) {
					s.setLine(0, "§8[§7TOP 2§8]");
				} else if (place == 3) {
					s.setLine(0, "§8[§cTOP 3§8]");
				} else {
					s.setLine(0, "§8[§8TOP " + place + "§8]");
				}
				s.setLine(1, name);
				// Wins and K/D are fetched again by the ranked name.
				s.setLine(2, "Wins " + MySQL.get("wGames", "Name", name));
				s.setLine(3, "K/D " + MySQL.get("KD", "Name", name));
				s.update();
			}
		} else {
			Block b = loc.getBlock();
			if (b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				if (place == 1) {
					s.setLine(0, "§8[§6TOP 1§8]");
				} else if (place == 2) {
					s.setLine(0, "§8[§7TOP 2§8]");
				} else if (place == 3) {
					s.setLine(0, "§8[§cTOP 3§8]");
				} else {
					s.setLine(0, "§8[§8TOP " + place + "§8]");
				}
				s.setLine(1, "Unknown");
				s.setLine(2, "Wins ?");
				s.setLine(3, "K/D ?");
				s.update();
			}
		}
	}
}
