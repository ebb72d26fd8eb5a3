/*
 * Gives players with the sg.dev permission a chest-style menu for setting the game's locations,
 * opened by the sg command, and handles clicks in it and its sub-menus. onCommand builds the
 * nine-slot main menu, and onClick tells menus apart by inventory title and buttons by item
 * display name. Those strings must therefore match exactly between where items are built and where
 * they are compared. A click either opens a sub-menu, stores the player's current location through
 * LocationFile, or builds a removal menu listing stored spawns whose item names carry each spawn's
 * one-based number. The back item re-runs the command to return to the main menu.
 */
package de.obvarix.sg.cmds;

import de.obvarix.sg.SG;
import de.obvarix.sg.files.LocationFile;
import de.obvarix.sg.utils.ObvarixAPI;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Registered both as the executor of the sg command and as an event listener. The listener half
 * acts on clicks on the back item in any inventory and on clicks inside inventories titled like
 * the menus built here.
 */
public class Cmd_sg implements CommandExecutor, Listener{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		
		// Non-player senders are turned away, since the menu has to be opened for a player and the
		// stored locations come from the player's position.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			if(p.hasPermission("sg.dev")) {
				// /sg help <page> shows that help page instead of the menu. A page that is not a
				// number gets the same answer as a page that does not exist.
				if(args.length == 2 && args[0].equalsIgnoreCase("help")) {
					// A bare /sg help has only one argument, so it skips this branch and opens the
					// menu instead.
					int page = 0;
					try {
						page = Integer.parseInt(args[1]);
					} catch (NumberFormatException ex) {}
					// The help text goes to the player and no menu opens; returning true keeps
					// Bukkit from printing the command's usage.
					sendHelp(p, page);
					return true;
				}
				
				// onClick uses this title to recognise the main menu, so changing it here needs
				// the same change there. The four buttons sit in slots 1, 3, 5 and 7 of the nine.
				Inventory inv = Bukkit.createInventory(null, 9, "§cConfig");
				
				ArrayList<String> lore_setlobby = new ArrayList<>();
				lore_setlobby.add("§8----------");
				lore_setlobby.add("§7Setze die Lobby an deinen aktuellen Standpunkt!");
				
				inv.setItem(1, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6Lobby setzen", lore_setlobby, true, null));
				
				ArrayList<String> lore_setspecspawn = new ArrayList<>();
				lore_setspecspawn.add("§8----------");
				lore_setspecspawn.add("§7Setze den Spawn der Spectator Ingame oder im Deathmatch!");
				
				inv.setItem(3, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6SpecSpawn setzen", lore_setspecspawn, true, null));
				
				ArrayList<String> lore_spawn = new ArrayList<>();
				lore_spawn.add("§8----------");
				lore_spawn.add("§7Erstelle/Entferne Spawnpunkte!");
				
				inv.setItem(5, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6Spawn Konfigurieren", lore_spawn, true, null));
				
				ArrayList<String> lore_dmspawn = new ArrayList<>();
				lore_dmspawn.add("§8----------");
				lore_dmspawn.add("§7Erstelle/Entferne Spawnpunkte für das Deathmatch!");
				
				inv.setItem(7, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6Deathmatch-Spawn Konfigurieren", lore_dmspawn, true, null));
				
				// The menu is only opened here; each click on it is handled in onClick.
				p.openInventory(inv);
				
				return true;
			}else {
				// The configured No Permission text has its & colour codes turned into §;
				// returning false also makes Bukkit show the command's usage text.
				p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.No Permission").replace("&", "§"));
				return false;
			}
		}else {
			sender.sendMessage(SG.main.pr + "§cYou`re not abled to execute commands!");
			return false;
		}
	}
	
	/**
	 * Only page 1 has content, so any other number gets the not-found message with the plugin
	 * prefix, including the 0 left by a failed parse.
	 */
	public void sendHelp(Player p, int page) {
		if(page == 1) {
			p.sendMessage("§b-----§8[§3SG-Hilfe §8| §7Seite §e1§8]§b-----");
			p.sendMessage("§e/sg help <page> §8| §7Zeigt die Hilfeseiten an");
			p.sendMessage("§e/sg setlobby §8| §7Setzt den Spawn für die Lobby");
			p.sendMessage("§e/sg setspecspawn lobby/deathmatch §8| §7Setzt den Spawn für die Spectator");
			p.sendMessage("§e/sg spawn add/remove <number> §8| §7Setzt oder entfernt den jeweiligen Spawn");
			p.sendMessage("§e/sg dmspawn add/remove <number> §8| §7Setzt oder entfernt den jeweiligen Spawn für das Deathmatch");
		}else {
			p.sendMessage(SG.main.pr + "§cDiese Seite gibt es nicht!");
		}
	}
	
	/**
	 * Runs for every inventory click on the server. The nested checks drop non-player clickers,
	 * clicks outside any inventory and items without meta before any display name is read. Clicks
	 * inside the recognised menus are cancelled so no item can be taken out of them.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(e.getWhoClicked() instanceof Player) {
			Player p = (Player)e.getWhoClicked();
			
			if(e.getAction() != null) {
				if(e.getClickedInventory() != null) {
					if(e.getCurrentItem().hasItemMeta()) {
						// The back item of the three sub-menus opens the main menu again.
						if("§7« Zurück".equals(e.getCurrentItem().getItemMeta().getDisplayName())) {
							// Checked before the title branches and for any inventory. Running /sg
							// as the player rebuilds the main menu, which again needs sg.dev, and
							// the sub-menu's own branch below finds no other button with this
							// name.
							e.setCancelled(true);
							Bukkit.dispatchCommand(p, "sg");
						}
						// Main menu: each button either stores a location at once or replaces this
						// menu with a sub-menu.
						if(e.getClickedInventory().getTitle().equals("§cConfig")) {		//Main Config-Menu
							e.setCancelled(true);
							if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Lobby setzen")) {
								// The lobby is stored as six separate entries, with coordinates
								// and angles turned into text by string concatenation; for
								// example, an x of 12.5 is stored as "12.5".
								p.closeInventory();
								
								LocationFile.set("lobby.world", p.getLocation().getWorld().getName());
								
								LocationFile.set("lobby.x", p.getLocation().getX() + "");
								LocationFile.set("lobby.y", p.getLocation().getY() + "");
								LocationFile.set("lobby.z", p.getLocation().getZ() + "");
								
								LocationFile.set("lobby.yaw", p.getLocation().getYaw() + "");
								LocationFile.set("lobby.pitch", p.getLocation().getPitch() + "");
								
								p.sendMessage(SG.main.pr + "§7Du hast die §eLobby §7erfolgreich gesetzt!");
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6SpecSpawn setzen")) { 	//SpecSpawn Config-Menu
								p.closeInventory();
								
								// Slot 0 repeats the main menu button as a header. Clicking it
								// here does nothing, because this menu's branch only reacts to the
								// Ingame and Deathmatch names, and the same holds for the headers
								// of the other two sub-menus.
								Inventory inv = Bukkit.createInventory(null, 9, "§6SpecSpawn setzen");
								
								ArrayList<String> lore_setspecspawn = new ArrayList<>();
								lore_setspecspawn.add("§8----------");
								lore_setspecspawn.add("§7Setze den Spawn der Spectator Ingame oder im Deathmatch!");
								
								inv.setItem(0, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6SpecSpawn setzen", lore_setspecspawn, true, null));
								
								ArrayList<String> lore_ingame = new ArrayList<>();
								lore_ingame.add("§8----------");
								lore_ingame.add("§7Setze den Spawn der Spectator Ingame!");
								
								inv.setItem(3, ObvarixAPI.CreateItemwithMaterial(Material.GRASS, 0, 1, "§eIngame", lore_ingame, true, null));
								
								ArrayList<String> lore_dm = new ArrayList<>();
								lore_dm.add("§8----------");
								lore_dm.add("§7Setze den Spawn der Spectator im Deathmatch!");
								
								inv.setItem(5, ObvarixAPI.CreateItemwithMaterial(Material.BEDROCK, 0, 1, "§eDeathmatch", lore_dm, true, null));
								
								// Slot 8 holds the back item that is handled at the top of
								// onClick.
								inv.setItem(8, ObvarixAPI.CreateItemwithMaterial(Material.WATER_LILY, 0, 1, "§7« Zurück", null, true, null));
								
								p.openInventory(inv);
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Spawn Konfigurieren")) {		//Spawn Config-Menu
								p.closeInventory();
								
								Inventory inv = Bukkit.createInventory(null, 9, "§6Spawn Konfigurieren");
								
								ArrayList<String> lore_spawn = new ArrayList<>();
								lore_spawn.add("§8----------");
								lore_spawn.add("§7Erstelle/Entferne Spawnpunkte!");
								
								inv.setItem(0, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6Spawn Konfigurieren", lore_spawn, true, null));
								
								ArrayList<String> lore_add = new ArrayList<>();
								lore_add.add("§8----------");
								lore_add.add("§7Füge einen weiteren Ingame-Spawn hinzu!");
								
								inv.setItem(3, ObvarixAPI.CreateItemwithMaterial(Material.INK_SACK, 10, 1, "§aSpawn hinzufügen", lore_add, true, null));
								
								ArrayList<String> lore_remove = new ArrayList<>();
								lore_remove.add("§8----------");
								lore_remove.add("§7Entferne einen bestimmten Ingame-Spawn!");
								
								inv.setItem(5, ObvarixAPI.CreateItemwithMaterial(Material.INK_SACK, 1, 1, "§cSpawn entfernen", lore_remove, true, null));
								
								inv.setItem(8, ObvarixAPI.CreateItemwithMaterial(Material.WATER_LILY, 0, 1, "§7« Zurück", null, true, null));
								
								p.openInventory(inv);
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Deathmatch-Spawn Konfigurieren")) {		//DMSpawn Config-Menu
								p.closeInventory();

								Inventory inv = Bukkit.createInventory(null, 9, "§6Deathmatch-Spawn Konfigurieren");
										
								ArrayList<String> lore_dmspawn = new ArrayList<>();
								lore_dmspawn.add("§8----------");
								lore_dmspawn.add("§7Erstelle/Entferne Spawnpunkte für das Deathmatch!");
										
								inv.setItem(0, ObvarixAPI.CreateItemwithMaterial(Material.NETHER_STAR, 0, 1, "§6Deathmatch-Spawn Konfigurieren", lore_dmspawn, true, null));
								
								ArrayList<String> lore_add = new ArrayList<>();
								lore_add.add("§8----------");
								lore_add.add("§7Füge einen weiteren Deathmatch-Spawn hinzu!");
								
								inv.setItem(3, ObvarixAPI.CreateItemwithMaterial(Material.INK_SACK, 10, 1, "§aDeathmatch-Spawn hinzufügen", lore_add, true, null));
								
								ArrayList<String> lore_remove = new ArrayList<>();
								lore_remove.add("§8----------");
								lore_remove.add("§7Entferne einen bestimmten Deathmatch-Spawn!");
								
								inv.setItem(5, ObvarixAPI.CreateItemwithMaterial(Material.INK_SACK, 1, 1, "§cDeathmatch-Spawn entfernen", lore_remove, true, null));
								
								inv.setItem(8, ObvarixAPI.CreateItemwithMaterial(Material.WATER_LILY, 0, 1, "§7« Zurück", null, true, null));
										
								p.openInventory(inv);	
							}
						}else if(e.getClickedInventory().getTitle().equals("§6SpecSpawn setzen")) {		//SpecSpawn Config-Menu
							// Stores the player's current location under the key for the chosen
							// phase, either ingame or deathmatch.
							e.setCancelled(true);
							
							if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§eIngame")) {
								p.closeInventory();
								
								LocationFile.setSpecSpawn(p.getLocation(), "ingame");
																
								p.sendMessage(SG.main.pr + "§7Du hast den §eSpawn §7für die §eSpectator Ingame §7erfolgreich gesetzt!");
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§eDeathmatch")) {
								p.closeInventory();
								
								LocationFile.setSpecSpawn(p.getLocation(), "deathmatch");
								
								p.sendMessage(SG.main.pr + "§7Du hast den §eSpawn §7für die §eSpectator im Deathmatch §7erfolgreich gesetzt!");
							}
						}else if(e.getClickedInventory().getTitle().equals("§6Spawn Konfigurieren")) {		//Spawn Config-Menu
							e.setCancelled(true);
							
							if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§aSpawn hinzufügen")) {
								p.closeInventory();
								
								LocationFile.addSpawn(p.getLocation());
								
								p.sendMessage(SG.main.pr + "§7Du hast einen §eweiteren Spawn §7erfolgreich gesetzt!");
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cSpawn entfernen")) {
								p.closeInventory();
								
								// With no spawns there is nothing to list, so the player gets a
								// message and no menu opens.
								if(LocationFile.getSpawns().size() <= 0) {
									p.sendMessage(SG.main.pr + "§cDu hast noch keine Spawns erstellt!");
									return;
								}
								
								// Rows are size / 9 + 1, which keeps the slot count a multiple of
								// nine as Bukkit requires. For example, 3 spawns give 1 row of 9
								// slots, and 9 or 17 spawns give 2 rows of 18 slots.
								int lenght = LocationFile.getSpawns().size() / 9 + 1;
								
								Inventory inv = Bukkit.createInventory(null, (lenght * 9), "§cSpawn entfernen");
								
								// Numbers start at 1 and follow the order of getSpawns(), so item
								// #n stands for list index n - 1; the removal branch relies on
								// this when it parses the name back.
								int i = 1;
								
								for(Location spawn : LocationFile.getSpawns()) {
									ArrayList<String> lore = new ArrayList<>();
									
									lore.add("§8----------");
									lore.add("§7Entferne §cSpawn §4#" + i + "§7 an...");
									lore.add("§7X:" + spawn.getBlockX() + " Y:" + spawn.getBlockY() + " Z:" + spawn.getBlockZ());
									
									// addItem fills the first free slot, so the items appear in
									// the same order as the list.
									inv.addItem(ObvarixAPI.CreateItemwithMaterial(Material.IRON_BLOCK, 0, 1, "§cSpawn §4#" + i, lore, true, null));
									
									i++;
								}
								
								p.openInventory(inv);
							}
						}else if(e.getClickedInventory().getTitle().equals("§6Deathmatch-Spawn Konfigurieren")) {		//DMSpawn Config-Menu
							e.setCancelled(true);
							
							if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§aDeathmatch-Spawn hinzufügen")) {
								p.closeInventory();
								
								LocationFile.addDmSpawn(p.getLocation());
								
								p.sendMessage(SG.main.pr + "§7Du hast einen §eweiteren Deathmatch-Spawn §7erfolgreich gesetzt!");
								
							}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cDeathmatch-Spawn entfernen")) {
								p.closeInventory();
								
								if(LocationFile.getDmSpawns().size() <= 0) {
									p.sendMessage(SG.main.pr + "§cDu hast noch keine Deathmatch-Spawns erstellt!");
									return;
								}
								
								// Uses the same sizing and numbering as the spawn removal menu,
								// but reads the deathmatch list and gives items the DMSpawn name,
								// which its removal branch parses after 13 characters.
								int lenght = LocationFile.getDmSpawns().size() / 9 + 1;
								
								Inventory inv = Bukkit.createInventory(null, (lenght * 9), "§cDeathmatch-Spawn entfernen");
								
								int i = 1;
								
								for(Location spawn : LocationFile.getDmSpawns()) {
									ArrayList<String> lore = new ArrayList<>();
									
									lore.add("§8----------");
									lore.add("§7Entferne §cDeathmatch-Spawn §4#" + i + "§7 an...");
									lore.add("§7X:" + spawn.getBlockX() + " Y:" + spawn.getBlockY() + " Z:" + spawn.getBlockZ());
									
									inv.addItem(ObvarixAPI.CreateItemwithMaterial(Material.IRON_BLOCK, 0, 1, "§cDMSpawn §4#" + i, lore, true, null));
									
									i++;
								}
								
								p.openInventory(inv);
								
							}	
						}else if(e.getClickedInventory().getTitle().equals("§cSpawn entfernen")) {
							e.setCancelled(true);
							
							// Any failure, such as a name with no number after the prefix, is
							// caught and answered with the configured Standard Error text.
							try {
								p.closeInventory();
								
								String itemName = e.getCurrentItem().getItemMeta().getDisplayName();
								
								// Number after "§cSpawn §4#"
								int spawnId = Integer.parseInt(itemName.substring(11)) - 1;
								
								// For example, "§cSpawn §4#3" gives "3" after the 11-character
								// prefix, so index 2 is removed, and the message adds one back to
								// report spawn 3.
								LocationFile.removeSpawn(spawnId);
								
								p.sendMessage(SG.main.pr + "§7Du hast den §eSpawn " + (spawnId + 1) + " §7erfolgreich entfernt!");
							}catch(Exception e2) {
								p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.Standard Error").replace("&", "§"));
							}
						}else if(e.getClickedInventory().getTitle().equals("§cDeathmatch-Spawn entfernen")) {
							e.setCancelled(true);
							
							try {
								p.closeInventory();
								
								String itemName = e.getCurrentItem().getItemMeta().getDisplayName();
								
								// Number after "§cDMSpawn §4#"
								int spawnId = Integer.parseInt(itemName.substring(13)) - 1;
								
								// For example, "§cDMSpawn §4#12" gives 12 after the 13-character
								// prefix, so index 11 is removed.
								LocationFile.removeDmSpawn(spawnId);
								
								p.sendMessage(SG.main.pr + "§7Du hast den §eDeathmatch-Spawn " + (spawnId + 1) + " §7erfolgreich entfernt!");
							}catch(Exception e2) {
								p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.Standard Error").replace("&", "§"));
							}
						}
					}
				}
			}
		}
	}

}
