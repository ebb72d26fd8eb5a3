/* Stand-in for the Bukkit/Spigot 1.8 API: who can type a command. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
