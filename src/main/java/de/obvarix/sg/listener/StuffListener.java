/*
 * Bukkit event listener that limits what players and the world may do, based on the round state
 * and player lists held in SG.main. Most handlers cancel their event unless the state is INGAME,
 * SCHUTZZEIT or DEATHMATCH. Creative-mode players bypass the block, inventory, crafting and
 * hanging rules. Players outside the alive collection are shut out of building, dropping, pickup
 * and combat. The entity-damage handler records the latest attacker of each player in lastdmg. The
 * move handler pushes spectators away from living players and pins horizontal movement during
 * STARTZEIT.
 */
package de.obvarix.sg.listener;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;

/**
 * Holds no fields of its own; handlers read shared round data through SG.main, and only
 * onEntDmgByEnt writes to it (lastdmg).
 */
public class StuffListener implements Listener{
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		// The two checks below are independent, so an alive player in INGAME breaking a block type
		// missing from allowed_blocks still gets cancelled by the second one, with zero experience
		// dropped.
		if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
			if((SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH) || !SG.main.alive.contains(e.getPlayer())){
				e.setCancelled(true);
			}
			if(!SG.main.allowed_blocks.contains(e.getBlock().getType())){
				e.setCancelled(true);
				e.setExpToDrop(0);
			}
		}

	}
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
			// Unlike onBreak, the allowed_blocks check runs only after the state and alive checks
			// pass, and it returns early, so a rejected TNT placement never reaches the priming
			// step.
			if((SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH) || !SG.main.alive.contains(e.getPlayer())){
				e.setCancelled(true);
			}else{
				if(!SG.main.allowed_blocks.contains(e.getBlock().getType())){
					// Placements made while holding FLINT_AND_STEEL or FIREBALL pass even when the
					// resulting block type is not in allowed_blocks.
					if(e.getItemInHand().getType() != Material.FLINT_AND_STEEL && e.getItemInHand().getType() != Material.FIREBALL){
						e.setCancelled(true);
						return;
					}
				}
				// Placed TNT is replaced by primed TNT right away
				if(e.getBlock().getType().equals(Material.TNT)){
					// The placed block is cleared before the entity spawns at the same block
					// location, so only the primed TNT remains.
					e.getBlock().setType(Material.AIR);
					e.getBlock().getWorld().spawnEntity(e.getBlock().getLocation(), EntityType.PRIMED_TNT);
				}
			}
		}

	}
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent e){
		// Spawns are blocked for any spawn reason outside the three play states.
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent e){
		// Bed entry is refused in every state and game mode; onPortal below does the same for
		// portals.
		e.setCancelled(true);
	}
	@EventHandler
	public void onBucketFill(PlayerBucketFillEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onFish(PlayerFishEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onItemConsume(PlayerItemConsumeEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onPortal(PlayerPortalEvent e){
		e.setCancelled(true);
	}
	@EventHandler
	public void onToggleFlight(PlayerToggleFlightEvent e){
		// Only creative and spectator-mode players and the round's spectators may toggle flight.
		if((e.getPlayer().getGameMode() != GameMode.CREATIVE) && (e.getPlayer().getGameMode() != GameMode.SPECTATOR) && !SG.main.spectator.contains(e.getPlayer())){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onFood(FoodLevelChangeEvent e){
		// Hunger stays frozen outside play states; during play, food changes pass for everyone,
		// spectators included.
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}else{
			// During play, only players in alive may drop items; onPickup applies the same rule to
			// picking up.
			if(!SG.main.alive.contains(e.getPlayer())){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}else{
			if(!SG.main.alive.contains(e.getPlayer())){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onDmg(EntityDamageEvent e){
		// SCHUTZZEIT is not accepted here, so all damage is cancelled in that state. During INGAME
		// and DEATHMATCH, only players can be hurt; every other entity type is protected.
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}else{
			if(e.getEntityType() != EntityType.PLAYER){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onEntDmgByEnt(EntityDamageByEntityEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}else{
			if(SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.DEATHMATCH){
				// Only player victims are examined; hits on other entities are left unchanged by
				// this handler.
				if(e.getEntity() instanceof Player){
					if(e.getDamager() instanceof Player){
						// If either side is not alive, the hit is cancelled and lastdmg is
						// untouched. Otherwise put overwrites any earlier entry, so lastdmg maps
						// each victim to its most recent attacker. Example: A hits B, then C hits
						// B, leaving B -> C.
						if(!SG.main.alive.contains(e.getEntity()) || !SG.main.alive.contains(e.getDamager())){
							e.setCancelled(true);
							return;
						}else{
							SG.main.lastdmg.put((Player) e.getEntity(), (Player) e.getDamager());
						}
					}else if(e.getDamager() instanceof Arrow){
						if(!SG.main.alive.contains(e.getEntity())){
							e.setCancelled(true);
							return;
						}else if(!SG.main.alive.contains(((Arrow)e.getDamager()).getShooter())){
							e.setCancelled(true);
							return;
						}else{
							SG.main.lastdmg.put((Player) e.getEntity(), (Player)((Arrow)e.getDamager()).getShooter());
						}
					}else if(e.getDamager() instanceof Snowball){
						if(!SG.main.alive.contains(e.getEntity())){
							e.setCancelled(true);
							return;
						}else if(!SG.main.alive.contains(((Snowball)e.getDamager()).getShooter())){
							e.setCancelled(true);
							return;
						}else{
							SG.main.lastdmg.put((Player) e.getEntity(), (Player)((Snowball)e.getDamager()).getShooter());
						}
					}else if(e.getDamager() instanceof Egg){
						if(!SG.main.alive.contains(e.getEntity())){
							e.setCancelled(true);
							return;
						}else if(!SG.main.alive.contains(((Egg)e.getDamager()).getShooter())){
							e.setCancelled(true);
							return;
						}else{
							SG.main.lastdmg.put((Player) e.getEntity(), (Player)((Egg)e.getDamager()).getShooter());
						}
					}else if(e.getDamager() instanceof FishHook){
						if(!SG.main.alive.contains(e.getEntity())){
							e.setCancelled(true);
							return;
						}else if(!SG.main.alive.contains(((FishHook)e.getDamager()).getShooter())){
							e.setCancelled(true);
							return;
						}else{
							SG.main.lastdmg.put((Player) e.getEntity(), (Player)((FishHook)e.getDamager()).getShooter());
						}
					}
				}
			}else{
				if(SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.DEATHMATCH){
					e.setCancelled(true);
				}
			}
		}
	}
	@EventHandler
	public void onGamemodeChange(PlayerGameModeChangeEvent e){
		// Applies in every state: without the sg.gamemode permission, a player's game mode cannot
		// change.
		if(!e.getPlayer().hasPermission("sg.gamemode")){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		// Clicks whose action is NOTHING or null, and all clicks by creative players, are never
		// cancelled; any other click is blocked outside play states.
		if(e.getAction() != InventoryAction.NOTHING && e.getAction() != null && e.getWhoClicked().getGameMode() != GameMode.CREATIVE){
			if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onCraft(CraftItemEvent e){
		// Non-creative players crafting flint and steel during play get the result with its
		// durability value set to its maximum minus 5, e.g. 64 - 5 = 59, leaving five uses.
		if(e.getWhoClicked().getGameMode() != GameMode.CREATIVE){
			if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
				e.setCancelled(true);
				e.setResult(Event.Result.DENY);
			}else if(e.getCurrentItem().getType().equals(Material.FLINT_AND_STEEL)){
				// Crafted flint and steel only has a few uses left
				e.getCurrentItem().setDurability((short) (e.getCurrentItem().getType().getMaxDurability() - 5));
			}
		}
	}
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(SG.main.state == Gamestate.INGAME || SG.main.state == Gamestate.SCHUTZZEIT || SG.main.state == Gamestate.DEATHMATCH){
			// Keep spectators away from living players
			if(SG.main.spectator.contains(p)){
				// Only living players under 10 blocks away among entities in a 15-block box count,
				// and the loop stops at the first match. The push is 0.2 times the vector from
				// that player to the spectator: a spectator 5 blocks east gets velocity (1, 0, 0),
				// away from the player.
				for(Entity en : p.getNearbyEntities(15, 15, 15)){
					if(en instanceof Player){
						if(SG.main.alive.contains(en)){
							if(p.getLocation().subtract(en.getLocation().toVector()).length() < 10){
								Vector vec = p.getLocation().toVector().subtract(en.getLocation().toVector());
								p.setVelocity(vec.multiply(0.2));
								break;
							}
						}
					}
				}
			}else{
				// Mirrors the spectator case when the mover is not a spectator: the first
				// spectator found within 10 blocks is pushed away from the mover.
				for(Entity en : p.getNearbyEntities(15, 15, 15)){
					if(en instanceof Player){			
						if(SG.main.spectator.contains(en)){
							if(en.getLocation().subtract(p.getLocation().toVector()).length() < 10){
								Vector vec = en.getLocation().toVector().subtract(p.getLocation().toVector());
								en.setVelocity(vec.multiply(0.2));
								break;
							}
						}
					}
				}
			}
		}else{
			// During STARTZEIT, X and Z of the destination are reset to the origin while Y, yaw
			// and pitch stay free, so players can jump and look around but not walk. In any other
			// state outside play, movement is not touched.
			if(SG.main.state == Gamestate.STARTZEIT){		
				if(e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ()){
					e.getTo().setX(e.getFrom().getX());
					e.getTo().setZ(e.getFrom().getZ());
				}
			}
		}
	}
	@EventHandler
	public void onFarmDestruction(PlayerInteractEvent e){
		// A PHYSICAL action on SOIL is cancelled in every state, so farmland cannot be trampled.
		if(e.getAction().equals(Action.PHYSICAL)){
			if(e.getClickedBlock().getType().equals(Material.SOIL)){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onExplode(EntityExplodeEvent e){
		// Every entity explosion is cancelled in every state, while onTntFire only gates priming
		// by state.
		e.setCancelled(true);
	}
	@EventHandler
	public void onTntFire(ExplosionPrimeEvent e){
		if(SG.main.state != Gamestate.INGAME && SG.main.state != Gamestate.SCHUTZZEIT && SG.main.state != Gamestate.DEATHMATCH){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onItemFrameBreak(HangingBreakByEntityEvent e){
		// Only creative players may break hanging entities; removal by any non-player entity is
		// always cancelled.
		if(e.getRemover() instanceof Player){
			if(!((Player)e.getRemover()).getGameMode().equals(GameMode.CREATIVE)){
				e.setCancelled(true);
			}
		}else{
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onItemFramePlace(HangingPlaceEvent e){
		if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onItemFrameRotate(PlayerInteractEntityEvent e){
		// Any right-click on an item frame is refused for non-creative players, covering both
		// rotating it and putting items in.
		if(e.getRightClicked().getType().equals(EntityType.ITEM_FRAME)){
			if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onArmorStandManupilationRotate(PlayerArmorStandManipulateEvent e){
		// Non-creative players cannot take or swap armor stand equipment.
		if(e.getRightClicked().getType().equals(EntityType.ARMOR_STAND)){
			if(!e.getPlayer().getGameMode().equals(GameMode.CREATIVE)){
				e.setCancelled(true);
			}
		}
	}
}
