/* Example: plays the server's part for one round through the host stand-in in stubs/. */
package example;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class RoundExample {

	public static void main(String[] args) {
		Bukkit.start();
		World world = Bukkit.getWorlds().get(0);
		Player anna = new Player("Anna");
		anna.setOp(true);
		Bukkit.join(anna);

		System.out.println("== Anna sets the lobby and two spawns through the /sg menu");
		setUp(anna, new Location(world, 0, 70, 0), 1);
		setUp(anna, new Location(world, 20, 64, 0), 5, 3);
		setUp(anna, new Location(world, -20, 64, 0), 5, 3);
		setUp(anna, new Location(world, 0, 80, 0), 3, 3);

		System.out.println("== Ben joins; the lobby countdown starts, /start cuts it to 5 s");
		Player ben = new Player("Ben");
		Bukkit.join(ben);
		anna.chat("/start");
		Bukkit.tick(20 * 6);

		System.out.println("== Start phase and protection phase pass");
		Bukkit.tick(20 * 75);

		System.out.println("== Anna kills Ben");
		ben.damage(25, anna);
		Bukkit.tick(40);

		System.out.println("== The restart countdown runs out");
		Bukkit.tick(20 * 20);
		System.out.println("== Server running: " + Bukkit.isRunning());
	}

	/** Stands at the place, types /sg and clicks the given slots one menu after another. */
	private static void setUp(Player admin, Location place, int... slots) {
		admin.teleport(place);
		admin.chat("/sg");
		for (int slot : slots) {
			admin.click(slot);
		}
	}
}
