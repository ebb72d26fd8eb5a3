/* Stand-in for the Bukkit/Spigot 1.8 API: an objective with a score per entry. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

	private final Map<String, Score> scores = new LinkedHashMap<>();
	private DisplaySlot slot;
	private String displayName;

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	/** The entries whose score was set, as the sidebar lists them. */
	public Map<String, Integer> getScores() {
		Map<String, Integer> set = new LinkedHashMap<>();
		scores.forEach((entry, score) -> {
			if (score.isScoreSet()) {
				set.put(entry, score.getScore());
			}
		});
		return set;
	}
}
