/*
 * While the game is in the lobby state, right-clicking with a nether star named "§aErfolge" only
 * sends the player a coming-soon message with the plugin prefix.
 */
package de.obvarix.sg.items;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class Erfolge implements Listener {
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		if(SG.main.state == Gamestate.LOBBY){
			if(p.getItemInHand().getType() == Material.NETHER_STAR && p.getItemInHand().getItemMeta().getDisplayName().equals("§aErfolge")){
				p.sendMessage(SG.main.pr + "§cComing soon...");
			}
		}
	}
}
