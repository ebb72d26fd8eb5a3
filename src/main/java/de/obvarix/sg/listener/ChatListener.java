/*
 * Replaces normal chat delivery: every message is cancelled and resent by hand, so in-game a
 * living sender reaches everyone while any other sender reaches only the spectator list.
 */
package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		final Player p = e.getPlayer();
		// Cancelling first stops the server's own broadcast, so every branch below must do its own
		// sending.
		e.setCancelled(true);
		// Who sees the message depends on whether the sender is still alive, except in lobby and
		// restart.
		if (!(SG.main.state == Gamestate.LOBBY || SG.main.state.equals(Gamestate.RESTART))) {
			if (SG.main.alive.contains(p)) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage("§7" + p.getDisplayName() + "§8» §f" + e.getMessage());
				}
			} else {
				for (Player all : SG.main.spectator) {
					all.sendMessage("§8[§4Spectator§8] §8" + p.getDisplayName() + "» §7" + e.getMessage());
				}
			}
		} else {
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage("§7" + p.getDisplayName() + "§8» §f" + e.getMessage());
			}
		}
	}
}
