/*
 * Lets spectators, meaning players not in SG.main.alive, jump to living players while a round is
 * running. Right-clicking a compass named "§eNavigator" builds an inventory with that title
 * holding one head per living player. Clicking a head in that inventory reads the name back from
 * the head's display name and teleports the spectator to that player if they are still alive. Both
 * replies come from the main config, with & turned into the § colour sign.
 */
package de.obvarix.sg.items;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Navigator implements Listener {
		
	// Navigator Inventar Listener
	@EventHandler
	public void onClick(InventoryClickEvent e){
		if(e.getAction() != InventoryAction.NOTHING && e.getClickedInventory() != null && e.getCurrentItem() != null){
			if(e.getClickedInventory().getTitle().equals("§eNavigator")  ){
				Player p = (Player) e.getWhoClicked();
				// Clicks by living players pass through untouched; a spectator's click is
				// cancelled so the head cannot be taken out.
				if(!SG.main.alive.contains(p)){
					e.setCancelled(true);
					// Drops the two-character "§6" prefix added when the head was built, leaving
					// the display name that is used for the player lookup.
					String playerName = e.getCurrentItem().getItemMeta().getDisplayName().substring(2);
					// A target who has died or cannot be found fails this check and gets the
					// not-alive message instead.
					if(SG.main.alive.contains(Bukkit.getPlayer(playerName))){
						Player tar = Bukkit.getPlayer(playerName);
						p.teleport(tar);
						p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Navigator Success").replace("&", "§").replace("[TARGET]", tar.getDisplayName()));
					}else{
						p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Navigator Player Not Alive").replace("&", "§"));
					}
				}
			}
		}
	}
	
	// Navigator Listener
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(!SG.main.alive.contains(p)){	
			// Only the four running phases open the menu, so spectators cannot use it in the
			// lobby.
			if (SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT || SG.main.state == Gamestate.STARTZEIT || SG.main.state == Gamestate.DEATHMATCH ){	
				if (p.getItemInHand().hasItemMeta()){
					if ("§eNavigator".equals(p.getItemInHand().getItemMeta().getDisplayName()) && p.getItemInHand().getType() == Material.COMPASS){
						// Rows are alive/9 + 1: 5 players give 1 row of 9 slots, 9 players give 2
						// rows of 18, always leaving room for every head.
						int lenght = (SG.main.alive.size()/9)+1;
						Inventory inv = Bukkit.createInventory(null, (9*lenght), "§eNavigator");
						for (Player alive : SG.main.alive){
			                // Datenwert 3 = Spielerkopf
			                ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			                SkullMeta skullmeta = (SkullMeta) head.getItemMeta();
			                skullmeta.setOwner(alive.getName());
			                skullmeta.setDisplayName("§6"+alive.getDisplayName());
			                head.setItemMeta(skullmeta);
			                inv.addItem(head);
						}
						p.openInventory(inv);
					}
				}
			}
		}
	}
}
