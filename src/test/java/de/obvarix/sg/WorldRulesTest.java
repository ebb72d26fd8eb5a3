/*
 * Fires events straight through the plugin manager and checks which ones the plug-in cancels in
 * each state. Before play, survival players are held back while creative players may build and use
 * frames and stands. During STARTZEIT, movement is pinned sideways. During SCHUTZZEIT, survival
 * actions open up, subject to the allowed blocks and special cases for fire, TNT, crafting, beds,
 * portals, explosions and farmland. Spectators are kept out of the world and pushed away from
 * living players.
 */
package de.obvarix.sg;

import static org.bukkit.GameMode.*;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import de.obvarix.sg.main.Gamestate;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.hanging.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The world rules by state. */
class WorldRulesTest {

	/**
	 * World.getBlockAt keeps one Block per coordinate, so each block() call moves z on by one.
	 * This gives every event a fresh block at x 5, y 64.
	 */
	static int z;

	/**
	 * True when any listener cancelled the event; callEvent hands the fired event back.
	 */
	static boolean no(Event e) {
		return Bukkit.getPluginManager().callEvent(e).isCancelled();
	}

	static Block block(Material m) {
		Block k = Bukkit.getWorlds().get(0).getBlockAt(5, 64, z++);
		k.setType(m);
		return k;
	}

	/**
	 * One event for each action a survival player can trigger. Leaves and TNT are in the allowed
	 * blocks, so all of these are expected to be cancelled before play and allowed from SCHUTZZEIT
	 * on.
	 */
	static Event[] held(Player p) {
		return new Event[] {new BlockBreakEvent(block(LEAVES), p), new BlockPlaceEvent(block(LEAVES), p, new ItemStack(LEAVES, 1)),
				new CreatureSpawnEvent(new Entity(EntityType.ZOMBIE)), new PlayerBucketFillEvent(p), new PlayerFishEvent(p),
				new PlayerItemConsumeEvent(p), new FoodLevelChangeEvent(p), new PlayerDropItemEvent(p), new PlayerPickupItemEvent(p),
				new InventoryClickEvent(p, p.getInventory(), new ItemStack(STICK, 1), InventoryAction.PICKUP_ALL),
				new CraftItemEvent(p, new ItemStack(STICK, 1)), new ExplosionPrimeEvent(new TNTPrimed())};
	}

	@Test
	void onlyCreativeBuildsOutsidePlayAndOnlyAllowedBlocksInPlay() throws Exception {
		Player[] p = Round.start(new Object[] {"Allowed Blocks", Arrays.asList("LEAVES", "TNT")}, "Ben");
		Player a = p[0], b = p[1];
		for (Event e : held(b)) {
			assertTrue(no(e));
		}
		b.setGameMode(CREATIVE);
		a.setGameMode(SPECTATOR);
		// Ben's switch to creative is undone, while Anna's switch to spectator stands.
		assertEquals(SURVIVAL, b.getGameMode());
		assertFalse(no(new PlayerToggleFlightEvent(a)));
		assertTrue(no(new PlayerToggleFlightEvent(b)));
		a.setGameMode(CREATIVE);
		assertFalse(no(new PlayerToggleFlightEvent(a)));
		assertFalse(no(new BlockBreakEvent(block(STONE), a)) || no(new BlockPlaceEvent(block(STONE), a, new ItemStack(STONE, 1))));
		Entity frame = new Entity(EntityType.ITEM_FRAME), stand = new Entity(EntityType.ARMOR_STAND);
		for (Player q : p) {
			// Only Ben, still in survival, is expected to be refused with item frames and armour
			// stands.
			boolean s = q == b;
			assertEquals(s, no(new HangingBreakByEntityEvent(frame, q)));
			assertEquals(s, no(new HangingPlaceEvent(frame, q)));
			assertEquals(s, no(new PlayerInteractEntityEvent(q, frame)));
			assertEquals(s, no(new PlayerArmorStandManipulateEvent(q, stand)));
		}
		assertTrue(no(new HangingBreakByEntityEvent(frame, new TNTPrimed())));
		Round.to(Gamestate.STARTZEIT);
		Location l = b.getLocation();
		b.move(Server.at(l.getX() + 3, l.getY() + 1, l.getZ() + 3));
		// Moving from (x, y, z) to (x+3, y+1, z+3) ends at (x, y+1, z): x and z are reset and the
		// height change is kept.
		assertEquals(Server.at(l.getX(), l.getY() + 1, l.getZ()), b.getLocation());
		Round.to(Gamestate.SCHUTZZEIT);
		for (Event e : held(b)) {
			assertFalse(no(e));
		}
		BlockBreakEvent stone = new BlockBreakEvent(block(STONE), b);
		stone.setExpToDrop(3);
		// Stone is not an allowed block, so the break is cancelled and its 3 experience are
		// cleared too.
		assertTrue(no(stone));
		assertEquals(0, stone.getExpToDrop());
		for (Material m : new Material[] {STONE, FLINT_AND_STEEL, FIREBALL}) {
			// A FIRE block is allowed when placed with flint and steel or a FIREBALL item, and
			// cancelled when the item is stone.
			assertEquals(m == STONE, no(new BlockPlaceEvent(block(FIRE), b, new ItemStack(m, 1))));
		}
		Block tnt = block(TNT);
		assertFalse(no(new BlockPlaceEvent(tnt, b, new ItemStack(TNT, 1))));
		assertEquals(AIR, tnt.getType());
		// The placement is allowed, but the block turns to air and primed TNT appears at its
		// location. Index 0 holds because only spawnEntity adds to the world's list, and the
		// entities built by constructor earlier were never added.
		assertEquals(tnt.getLocation(), ((TNTPrimed) tnt.getWorld().getEntities().get(0)).getLocation());
		ItemStack fs = new ItemStack(FLINT_AND_STEEL, 1);
		assertFalse(no(new CraftItemEvent(b, fs)));
		// Flint and steel has a maximum durability of 64, so a crafted one with 59 damage has 5
		// uses left.
		assertEquals(59, fs.getDurability());
		assertTrue(no(new PlayerBedEnterEvent(b)) && no(new PlayerPortalEvent(b)) && no(new EntityExplodeEvent(new TNTPrimed())));
		// Physical interaction is cancelled on farmland (SOIL) but not on stone.
		assertTrue(no(new PlayerInteractEvent(b, Action.PHYSICAL, block(SOIL))));
		assertFalse(no(new PlayerInteractEvent(b, Action.PHYSICAL, block(STONE))));
		// Dan joins during SCHUTZZEIT as a spectator: he may fly but may not drop, pick up, break
		// or place.
		Player d = Server.join("Dan");
		assertTrue(no(new PlayerDropItemEvent(d)) && no(new PlayerPickupItemEvent(d)));
		assertTrue(no(new BlockBreakEvent(block(LEAVES), d)) && no(new BlockPlaceEvent(block(LEAVES), d, new ItemStack(LEAVES, 1))));
		assertFalse(no(new PlayerToggleFlightEvent(d)));
		l = b.getLocation();
		d.teleport(Server.at(l.getX() + 4, l.getY(), l.getZ()));
		d.move(d.getLocation());
		assertEquals(0.8, d.getVelocity().getX(), 1e-9);
		d.teleport(Server.at(l.getX() + 5, l.getY(), l.getZ()));
		b.move(l);
		// A push happens on Dan's own move at 4 blocks from Ben and on Ben's move with Dan 5
		// blocks away. The expected x velocities are 0.8 and 1.0.
		assertEquals(1.0, d.getVelocity().getX(), 1e-9);
	}
}
