/* Stand-in for the Bukkit/Spigot 1.8 API: a player; what it is sent is printed and kept. Its actions (quit, chat,
 * damage, move, interact, click) fire the events a server fires and carry out what no handler cancelled. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final List<String> messages = new ArrayList<>();
	private final Set<String> permissions = new HashSet<>();
	private final Set<Player> hidden = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op, dead, allowFlight, flying;
	private double health = 20;
	private int foodLevel = 20, level;
	private float exp;

	public Player(String name) {
		this(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public Player(String name, UUID uuid) {
		super(EntityType.PLAYER);
		this.name = name;
		this.uuid = uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}

	/** Everything this player was sent, in order. */
	public List<String> getMessages() {
		return messages;
	}

	public void sendTitle(String title, String subtitle) {
		// In this stub a title is only a chat line, where Bukkit shows it on screen.
		sendMessage("[Title] " + title + " / " + subtitle);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public boolean hasPermission(String permission) {
		// An op passes every check here, and anyone else passes only the added ones; Bukkit also
		// applies each permission's default, so an op can lack one and a non-op can hold one.
		return op || permissions.contains(permission);
	}

	/** Leaves the server. */
	public void quit() {
		if (!Bukkit.getOnlinePlayers().contains(this)) {
			return;
		}
		PlayerQuitEvent e = call(new PlayerQuitEvent(this, "§e" + name + " left the game"));
		Bukkit.remove(this);
		if (e.getQuitMessage() != null) {
			Bukkit.broadcastMessage(e.getQuitMessage());
		}
	}

	public void kickPlayer(String message) {
		System.out.println("[Server] " + name + " was kicked: " + message);
		quit();
	}

	/** Types a line: a command when it starts with "/", else chat. */
	public void chat(String line) {
		if (line.startsWith("/")) {
			Bukkit.dispatchCommand(this, line.substring(1));
		} else if (!call(new AsyncPlayerChatEvent(this, line)).isCancelled()) {
			Bukkit.broadcastMessage("<" + getDisplayName() + "> " + line);
		}
	}

	/** Takes damage from the source (null for none); dies at 0 health. */
	public void damage(double amount, Entity source) {
		if (dead) {
			return;
		}
		EntityDamageEvent e = call(source == null ? new EntityDamageEvent(this, amount)
				: new EntityDamageByEntityEvent(source, this, amount));
		if (e.isCancelled()) {
			return;
		}
		health = Math.max(0, health - e.getDamage());
		if (health == 0) {
			dead = true;
			PlayerDeathEvent death = call(new PlayerDeathEvent(this, name + " died"));
			if (death.getDeathMessage() != null) {
				Bukkit.broadcastMessage(death.getDeathMessage());
			}
		}
	}

	public boolean isDead() {
		return dead;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void respawn() {
			if (dead) {
				dead = false;
				health = 20;
				call(new PlayerRespawnEvent(Player.this));
			}
		}
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is stored here; Bukkit throws when health is below 0 or above the maximum.
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		// This stub always reads slot 0, where Bukkit reads the hotbar slot the player has
		// selected.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	/** The inventory a click lands in: the one opened, else the player's own. */
	public Inventory getOpenInventory() {
		return openInventory == null ? inventory : openInventory;
	}

	public void openInventory(Inventory inv) {
		System.out.println("[Server] " + name + " opens " + inv.getTitle());
		openInventory = inv;
	}

	public void closeInventory() {
		// No close event fires in this stub, unlike Bukkit.
		openInventory = null;
	}

	/** Clicks a slot of the open inventory; unless cancelled, the item is taken out. */
	public void click(int slot) {
		Inventory inv = getOpenInventory();
		ItemStack item = inv.getItem(slot);
		InventoryClickEvent e = call(new InventoryClickEvent(this, inv, item == null ? new ItemStack(Material.AIR, 0) : item,
				item == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL));
		if (!e.isCancelled() && item != null) {
			inv.setItem(slot, null);
		}
	}

	/** Uses the item in hand on a block (or the air, with null); unless cancelled a chest opens. */
	public void interact(Action action, Block block) {
		PlayerInteractEvent e = call(new PlayerInteractEvent(this, action, block));
		if (!e.isCancelled() && action == Action.RIGHT_CLICK_BLOCK && block.getType() == Material.CHEST) {
			openInventory(((Chest) block.getState()).getInventory());
		}
	}

	/** Walks to a place; where handlers leave the target is where the player ends up. */
	public void move(Location to) {
		PlayerMoveEvent e = call(new PlayerMoveEvent(this, getLocation(), to.clone()));
		if (!e.isCancelled()) {
			location = e.getTo();
		}
	}

	public void hidePlayer(Player p) {
		hidden.add(p);
	}

	public void showPlayer(Player p) {
		hidden.remove(p);
	}

	public boolean canSee(Player p) {
		return !hidden.contains(p);
	}

	public void setAllowFlight(boolean allowFlight) {
		// Bukkit also stops a player from flying when flight is turned off; this stub leaves the
		// flying flag as it is.
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		// Bukkit throws when flying is turned on while flight is not allowed; this stub accepts
		// it.
		this.flying = flying;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		if (!call(new PlayerGameModeChangeEvent(this)).isCancelled()) {
			gameMode = mode;
		}
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	private static <T extends Event> T call(T event) {
		return Bukkit.getPluginManager().callEvent(event);
	}
}
