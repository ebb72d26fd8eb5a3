/* Stand-in for the Bukkit/Spigot 1.8 API: the tick scheduler. Time passes only in the ticks that Bukkit.tick asks
 * for; tasks run in the tick they are due, those due in one tick in the order they were scheduled. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		final int id;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Runnable runnable, long due, long period) {
			this.id = id;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;
	private int nextId = 1;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(nextId++, task, now + delay, period);
		tasks.add(t);
		return t.id;
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.removeIf(t -> t.id == id);
	}

	/** One tick: runs the tasks due by now; a repeating task is due again one period later. */
	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due > now || !tasks.contains(t)) {
				continue;
			}
			if (t.period > 0) {
				t.due += t.period;
			} else {
				tasks.remove(t);
			}
			try {
				t.runnable.run();
			} catch (RuntimeException e) {
				System.out.println("[Server] Task #" + t.id + " generated an exception");
				e.printStackTrace(System.out);
			}
		}
	}
}
