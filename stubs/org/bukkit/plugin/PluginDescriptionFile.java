/* Stand-in for the Bukkit/Spigot 1.8 API: what plugin.yml says of the plug-in. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {

	private final YamlConfiguration yml;

	/**
	 * Loads the YAML without validating it, whereas Bukkit throws InvalidDescriptionException when
	 * name, version or main is missing.
	 */
	public PluginDescriptionFile(InputStream in) {
		yml = YamlConfiguration.loadConfiguration(in);
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main");
	}

	/** The commands that plugin.yml lists, with their usage. */
	public List<PluginCommand> getCommands() {
		List<PluginCommand> commands = new ArrayList<>();
		ConfigurationSection section = yml.getConfigurationSection("commands");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				commands.add(new PluginCommand(name, section.getString(name + ".usage")));
			}
		}
		return commands;
	}
}
