/*
 * Loads settings into public fields, sets the game state to lobby, registers the event listeners
 * and the sg and start command executors, and can check for a newer plugin version. Other classes
 * reach the shared game state through the static main reference. That state covers the living and
 * spectating player lists, the last-damager map, kill counts, allowed block materials, player
 * limits and phase durations. onEnable calls loadFiles first because everything else reads cfg and
 * pr. On disable the MySQL connection is closed if it was enabled, and all player collections are
 * cleared.
 */
package de.obvarix.sg;

import de.obvarix.sg.cmds.Cmd_sg;
import de.obvarix.sg.cmds.Cmd_start;
import de.obvarix.sg.items.Erfolge;
import de.obvarix.sg.items.Navigator;
import de.obvarix.sg.listener.ChatListener;
import de.obvarix.sg.listener.ChestListener;
import de.obvarix.sg.listener.DeathListener;
import de.obvarix.sg.listener.OnlineListener;
import de.obvarix.sg.listener.SignListener;
import de.obvarix.sg.listener.StuffListener;
import de.obvarix.sg.main.Gamestate;
import de.obvarix.sg.mysql.MySQL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SG extends JavaPlugin {


    /**
     * Set in onEnable, so it is null until the plugin has been enabled.
     */
    public static SG main;

    /**
     * Chat prefix built in loadFiles: '&' colour codes become '§', and a reset code plus a space
     * are appended.
     */
    public String pr = "";

    public FileConfiguration cfg;

    public Gamestate state;

    public ArrayList<Player> alive = new ArrayList<>();
    public ArrayList<Player> spectator = new ArrayList<>();
    /**
     * Keyed by the damaged player; the value is the player who last damaged them.
     */
    public HashMap<Player, Player> lastdmg = new HashMap<>();

    public ArrayList<Material> allowed_blocks = new ArrayList<>();

    public HashMap<Player, Integer> kills = new HashMap<>();


    /**
     * Player limits and phase durations read from the config; they stay zero until loadFiles runs.
     */
    public int min = 0;
    public int max = 0;
    public int lobby = 0;
    public int startzeit = 0;
    public int schutzzeit = 0;
    public int ingame = 0, predeathmatch = 0, deathmatch = 0, restart = 0;

    @Override
    public void onEnable() {

        // Assigned before the listeners are registered, so their handlers can already reach
        // SG.main.
        main = this;

        loadFiles();

        state = Gamestate.LOBBY;

        // Listeners
        Bukkit.getPluginManager().registerEvents(new OnlineListener(), this);
        Bukkit.getPluginManager().registerEvents(new StuffListener(), this);
        Bukkit.getPluginManager().registerEvents(new DeathListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChestListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new SignListener(), this);
        // Cmd_sg is created twice, once as a listener and again as the command executor, so
        // instance fields are not shared between the two objects.
        Bukkit.getPluginManager().registerEvents(new Cmd_sg(), this);
        Bukkit.getPluginManager().registerEvents(new Erfolge(), this);
        Bukkit.getPluginManager().registerEvents(new Navigator(), this);

        getCommand("sg").setExecutor(new Cmd_sg());
        getCommand("start").setExecutor(new Cmd_start());

        // The check runs during enable itself, and it can download a jar and shut the server down.
        if (cfg.getBoolean("Config.Auto Update Check")) {
            checkForUpdates();
        }

    }

    @Override
    public void onDisable() {

        // Uses the same condition as the connect call in loadFiles.
        if (cfg.getBoolean("MySQL.Enabled")) {
            MySQL.disconnect();
        }

        alive.clear();
        spectator.clear();
        lastdmg.clear();
        kills.clear();
    }

    public void loadFiles() {
        // saveDefaultConfig writes the bundled config only when no config file exists, so existing
        // edits are kept.
        saveDefaultConfig();
        cfg = this.getConfig();

        // Example: a prefix of "&6SG" becomes "§6SG§r ".
        pr = cfg.getString("Messages.Prefix").replace("&", "§") + "§r ";

        min = cfg.getInt("Config.MinPlayer");
        max = cfg.getInt("Config.MaxPlayer");
        lobby = cfg.getInt("Config.Ingame-Zeiten.Lobby");
        startzeit = cfg.getInt("Config.Ingame-Zeiten.Startzeit");
        schutzzeit = cfg.getInt("Config.Ingame-Zeiten.Schutzzeit");
        ingame = cfg.getInt("Config.Ingame-Zeiten.Spielzeit");
        predeathmatch = cfg.getInt("Config.Ingame-Zeiten.PreDeathmatch");
        deathmatch = cfg.getInt("Config.Ingame-Zeiten.Deathmatch");
        restart = cfg.getInt("Config.Ingame-Zeiten.Restart-Lobby");

        if (cfg.getBoolean("MySQL.Enabled")) {

            // The static MySQL fields must be filled before connect, and createTable runs after
            // the connection is made.
            MySQL.username = cfg.getString("MySQL.Username");
            MySQL.password = cfg.getString("MySQL.Password");
            MySQL.database = cfg.getString("MySQL.Database");
            MySQL.host = cfg.getString("MySQL.Host");
            MySQL.port = cfg.getString("MySQL.Port");
            MySQL.connect();
            MySQL.createTable();
        }


        List<String> blockNames = cfg.getStringList("Allowed Blocks");

        // Each name must match a Material constant name such as "STONE"; an unknown name gives
        // null and is logged and skipped, so one bad entry does not stop the rest of the list.
        for (String blockName : blockNames) {
            try {
                Material mat = Material.getMaterial(blockName);
                if (mat == null) {
                    System.out.println("[SurvivalGames] Config: Material " + blockName + " konnte nicht gelesen werden.");
                    continue;
                }
                allowed_blocks.add(mat);
            } catch (Exception exc) {
                System.out.println("[SurvivalGames] Config: Material " + blockName + " konnte nicht gelesen werden.");
            }


        }


    }

    private void checkForUpdates() {
        System.out.println("Checking for updates...");

        ReadableByteChannel channel = null;
        // Stays 0 if the version file can't be read, so the comparison below then reports no new
        // version.
        double newVersion = 0;
        // The downloaded jar overwrites plugins/SurvivalGames.jar, relative to the server's
        // working directory.
        File file = new File("plugins", "SurvivalGames.jar");

        try {
            URL versionURL = new URL(cfg.getString("Config.Update Version URL"));
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(versionURL.openStream()))) {

                // The first line of the response is parsed as a decimal; for example "1.5" against
                // an installed "1.4" triggers the update branch.
                newVersion = Double.valueOf(reader.readLine());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (newVersion > Double.valueOf(this.getDescription().getVersion())) {
            System.out.println("[SurvivalGames] Found a new version (v" + newVersion + ")");

            if (this.getConfig().getBoolean("Config.Auto Update Download")) {
                System.out.println("[SurvivalGames] Starting download...");

                try {
                    HttpURLConnection downloadURL = (HttpURLConnection) new URL(cfg.getString("Config.Update Download URL")).openConnection();
                    downloadURL.setRequestProperty("User-Agent", "SpigetResourceUpdater/Bukkit");

                    channel = Channels.newChannel(downloadURL.getInputStream());
                } catch (IOException e) {
                    throw new RuntimeException("[SurvivalGames] Download failed", e);
                }

                // Try-with-resources closes both the file stream and the download channel;
                // transferFrom with Long.MAX_VALUE copies whatever the channel delivers, starting
                // at file offset 0.
                try (FileOutputStream output = new FileOutputStream(file); ReadableByteChannel in = channel) {
                    output.getChannel().transferFrom(in, 0, Long.MAX_VALUE);
                    output.flush();
                } catch (IOException e) {
                    throw new RuntimeException("[SurvivalGames] File could not be saved", e);
                }

                System.out.println("[SurvivalGames] Successfully updated plugin to v" + newVersion + ". Please restart your server");
                // Stops the server so that the replaced jar is only loaded on the next start.
                Bukkit.shutdown();

            } else {
                System.out.println("[SurvivalGames] Download the update here: https://www.spigotmc.org/resources/survivalgames-bungeecord.55149/");
            }

        } else {
            System.out.println("[SurvivalGames] No new version available. You are up to date");
        }
    }


}
