/*
 * Stores and reads the plugin's saved places in locs.yml inside the plugin data folder: one lobby,
 * spectator spawns keyed by a type string, numbered spawn and deathmatch spawn lists, and numbered
 * signs. All members are static and share the single loaded configuration, and each call to set
 * saves the whole file at once, so a six-key location write saves it six times. The location
 * readers turn stored strings back into Locations, loading a world by name first when it is not
 * yet loaded. Signs instead hold whole-block coordinates as numbers and are handed to
 * SignListener.updateSign with their place.
 */
package de.obvarix.sg.files;

import de.obvarix.sg.SG;
import de.obvarix.sg.listener.SignListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationFile {
	
	/**
	 * Loaded when the class is first used, so SG.main must already be non-null at that point or
	 * class initialisation fails.
	 */
	public static File file = new File(SG.main.getDataFolder(), "locs.yml");	
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	// setzt Werte in die Konfigurationsdatei
	public static void set(String path, Object value){
		// A null value removes the path, which the remove methods rely on.
		cfg.set(path, value);
		saveCfg();
	}
	
	// liest werte aus der Konfigurationsdatei
	public static String get(String path){
		// Returns null when the path is absent.
		try{
			return cfg.getString(path);
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	// gibt die Lobby zurueck
	public static Location getLobby(){
		try{
			// Welt
			World w = Bukkit.getWorld(cfg.getString("lobby.world"));
			// A world that is not loaded is loaded or generated under the stored name and then
			// looked up again.
			if(w == null){
				Bukkit.createWorld(new WorldCreator(cfg.getString("lobby.world")));
				w = Bukkit.getWorld(cfg.getString("lobby.world"));
			}	
			
			// Koordinaten + Drehung
			double x, y, z;
			float yaw, pitch;
			
			// Values are stored as strings, so they are parsed here; a missing key makes the parse
			// throw, which sends control to the fallback below.
			x = Double.parseDouble(cfg.getString("lobby.x"));
			y = Double.parseDouble(cfg.getString("lobby.y"));
			z = Double.parseDouble(cfg.getString("lobby.z"));
			yaw = Float.parseFloat(cfg.getString("lobby.yaw"));
			pitch = Float.parseFloat(cfg.getString("lobby.pitch"));
			
			// Location erzeugen		
			Location loc = new Location(w, x, y, z);
			loc.setYaw(yaw);
			loc.setPitch(pitch);
			
			return loc;
		}catch (Exception e){
			// Fallback for any failure: the first loaded world at 0, 100, 0, with yaw and pitch
			// left at zero.
			return new Location(Bukkit.getWorlds().get(0),0,100,0);
		}
	}
	
	// gibt den Spec - Spawn zurueck
	public static Location getSpecSpawn(String type){
		
		// The type string becomes one path segment, so each type such as a map name keeps its own
		// spectator spawn.
		try{
			// Welt
			
			World w = Bukkit.getWorld(cfg.getString("specspawn." + type + ".world"));
			if(w == null){
				Bukkit.createWorld(new WorldCreator(cfg.getString("specspawn." + type + ".world")));
				w = Bukkit.getWorld(cfg.getString("specspawn." + type + ".world"));
			}
	
			// Koordinaten + Drehung
			double x, y, z;
			float yaw, pitch;
			
			x = Double.parseDouble(cfg.getString("specspawn." + type + ".x"));
			y = Double.parseDouble(cfg.getString("specspawn." + type + ".y"));
			z = Double.parseDouble(cfg.getString("specspawn." + type + ".z"));
			yaw = Float.parseFloat(cfg.getString("specspawn." + type + ".yaw"));
			pitch = Float.parseFloat(cfg.getString("specspawn." + type + ".pitch"));
	
			// Location erzeugen		
			Location loc = new Location(w, x, y, z);
			loc.setYaw(yaw);
			loc.setPitch(pitch);
			
			return loc;
		}catch (Exception e){
			// Same fallback as getLobby.
			return new Location(Bukkit.getWorlds().get(0),0,100,0);
		}
	}
	
	// speichert die Konfigurationsdatei
	public static void saveCfg(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	// setzt den Spec - Spawn
	public static void setSpecSpawn(Location loc, String type){
		set("specspawn." + type + ".world", loc.getWorld().getName());
		set("specspawn." + type + ".x", "" + loc.getX());
		set("specspawn." + type + ".y", "" + loc.getY());
		set("specspawn." + type + ".z", "" + loc.getZ());
		set("specspawn." + type + ".yaw", "" + loc.getYaw());
		set("specspawn." + type + ".pitch", "" + loc.getPitch());
	}
	
	// setzt Spawn Nummer [nr]
	public static void setSpawn(Location loc, int nr){
		set("spawns." + nr + ".world", loc.getWorld().getName());
		set("spawns." + nr + ".x", "" + loc.getX());
		set("spawns." + nr + ".y", "" + loc.getY());
		set("spawns." + nr + ".z", "" + loc.getZ());
		set("spawns." + nr + ".yaw", "" + loc.getYaw());
		set("spawns." + nr + ".pitch", "" + loc.getPitch());
	}
	
	/**
	 * Removes one spawn, reads the rest back, clears the section and rewrites it with indices 0 to
	 * n-1 so addSpawn can count entries for the next index; removing 1 from 0,1,2 leaves 0,2,
	 * which is rewritten as 0,1.
	 */
	public static void removeSpawn(int nr){
		set("spawns." + nr, null);
		
		// Read after deleting the entry, so the removed spawn is not rewritten.
		ArrayList<Location> locs = getSpawns();
		set("spawns", null);
		int i = 0;
		for(Location loc : locs){
			setSpawn(loc, i);
			i++;
		}
	}
	
	// setzt Deathmatch-Spawn Nummer [nr]
	public static void setDmSpawn(Location loc, int nr){
		set("dmspawns." + nr + ".world", loc.getWorld().getName());
		set("dmspawns." + nr + ".x", "" + loc.getX());
		set("dmspawns." + nr + ".y", "" + loc.getY());
		set("dmspawns." + nr + ".z", "" + loc.getZ());
		set("dmspawns." + nr + ".yaw", "" + loc.getYaw());
		set("dmspawns." + nr + ".pitch", "" + loc.getPitch());
	}
	
	/**
	 * Same renumbering as removeSpawn, on the deathmatch list.
	 */
	public static void removeDmSpawn(int nr){
		set("dmspawns." + nr, null);
		
		ArrayList<Location> locs = getDmSpawns();
		set("dmspawns", null);
		int i = 0;
		for(Location loc : locs){
			setDmSpawn(loc, i);
			i++;
		}
	}
	
	/**
	 * The next index is the current count; spawns 0,1,2 give index 3, which relies on the keys
	 * staying contiguous from 0.
	 */
	public static void addSpawn(Location loc){
		setSpawn(loc, getSpawns().size());
	}
	
	// gibt alle Spawnpunkte zurueck
	public static ArrayList<Location> getSpawns(){
		ArrayList<Location> arr = new ArrayList<Location>();
		
		// An absent section yields an empty list.
		if(cfg.contains("spawns")){
			// Only the direct child keys, the spawn indices, are walked, in the order the section
			// returns them.
			for(String str : cfg.getConfigurationSection("spawns").getKeys(false)){
				
				// Welt
			
				World w = Bukkit.getWorld(cfg.getString("spawns." + str + ".world"));
				if(w == null){
					Bukkit.createWorld(new WorldCreator(cfg.getString("spawns." + str + ".world")));
					w = Bukkit.getWorld(cfg.getString("spawns." + str + ".world"));
				}
				// Unlike getLobby there is no catch here, so a missing or malformed value throws
				// out of getSpawns and out of removeSpawn and addSpawn too.
				double x = Double.parseDouble(cfg.getString("spawns." + str + ".x"));
				double y = Double.parseDouble(cfg.getString("spawns." + str + ".y"));
				double z = Double.parseDouble(cfg.getString("spawns." + str + ".z"));
				float yaw = Float.parseFloat(cfg.getString("spawns." + str + ".yaw"));
				float pitch = Float.parseFloat(cfg.getString("spawns." + str + ".pitch"));
				
				Location loc = new Location(w, x, y, z);
				loc.setYaw(yaw);
				loc.setPitch(pitch);
					
				arr.add(loc);
			}
				
			return arr;
		}else{
			return arr;
		}
	}
	/**
	 * Same index rule as addSpawn, on the deathmatch list.
	 */
	public static void addDmSpawn(Location loc){
		setDmSpawn(loc, getDmSpawns().size());
	}
	
	// gibt alle Deathmatch-Spawnpunkte zurueck
	public static ArrayList<Location> getDmSpawns(){
		ArrayList<Location> arr = new ArrayList<Location>();
		
		if(cfg.contains("dmspawns")){
			// Walks the deathmatch indices the same way getSpawns walks the spawns, also without a
			// catch.
			for(String str : cfg.getConfigurationSection("dmspawns").getKeys(false)){
				
				// Welt
			
				World w = Bukkit.getWorld(cfg.getString("dmspawns." + str + ".world"));
				if(w == null){
					Bukkit.createWorld(new WorldCreator(cfg.getString("dmspawns." + str + ".world")));
					w = Bukkit.getWorld(cfg.getString("dmspawns." + str + ".world"));
				}
				double x = Double.parseDouble(cfg.getString("dmspawns." + str + ".x"));
				double y = Double.parseDouble(cfg.getString("dmspawns." + str + ".y"));
				double z = Double.parseDouble(cfg.getString("dmspawns." + str + ".z"));
				float yaw = Float.parseFloat(cfg.getString("dmspawns." + str + ".yaw"));
				float pitch = Float.parseFloat(cfg.getString("dmspawns." + str + ".pitch"));
				
				Location loc = new Location(w, x, y, z);
				loc.setYaw(yaw);
				loc.setPitch(pitch);
					
				arr.add(loc);
			}
				
			return arr;
		}else{
			return arr;
		}
	}
	
	/**
	 * Redraws every stored sign from its saved world, block coordinates and place.
	 */
	public static void updateSigns(){
		try{
			// When the section is absent the exception is swallowed by the outer catch, so nothing
			// is updated.
			for(String sign : cfg.getConfigurationSection("signs.").getKeys(false)){				
				// Signpfad
				String path = "signs." + sign + ".";		
						// Welt
				World world = Bukkit.getWorld(cfg.getString(path + "world"));
						// X,Y,Z
				double x = cfg.getDouble(path + "x");
				// Signs store numbers rather than strings, so getDouble is used instead of
				// parsing.
				double y = cfg.getDouble(path + "y");
				double z = cfg.getDouble(path + "z");						
						// Platz
				int place = cfg.getInt(path + "place");										
				// Erzeugung der Location 
				Location loc = new Location(world, x, y, z);				
				// Update der Signs 
				try{
					// The inner catch keeps one failing sign from stopping the updates of the
					// rest.
					SignListener.updateSign(loc, place);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}catch (Exception e){
			
		}
	}
	/**
	 * Number of stored signs, or 0 when the section does not exist.
	 */
	private static int getSignAnz(){
		try{
			return cfg.getConfigurationSection("signs.").getKeys(false).size();
		}catch (Exception e){
			return 0;
		}
	}
	public static void addSign(Location loc, int place){
		// Sign keys start at 1: with two signs stored, the new key is 3.
		String path = "signs." + (getSignAnz()+1) + ".";
			// Welt
			cfg.set(path + "world", loc.getWorld().getName());
			// Koordinaten
			cfg.set(path + "x", loc.getBlockX());
			// Block coordinates are stored as integers, so a sign's location lands on whole block
			// positions.
			cfg.set(path + "y", loc.getBlockY());
			cfg.set(path + "z", loc.getBlockZ());
			// Place
			cfg.set(path + "place", place);
			
		// All four values are set directly on cfg and then saved once, rather than once per key
		// through set.
		saveCfg();
	}
}
