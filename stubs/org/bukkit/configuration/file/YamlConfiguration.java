/* Stand-in for the Bukkit/Spigot 1.8 API: a YAML config, read and written through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** Reads the file; a file that is missing or can't be read gives an empty config. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				config.load(new Yaml().load(reader));
			} catch (Exception e) {
				System.out.println("[Server] Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		YamlConfiguration config = new YamlConfiguration();
		config.load(new Yaml().load(in));
		return config;
	}

	/**
	 * A root that is not a map, such as a list or a scalar, is ignored in this stub, whereas
	 * Bukkit rejects it as an invalid config.
	 */
	private void load(Object root) {
		if (root instanceof Map) {
			((Map<?, ?>) root).forEach((k, v) -> set(String.valueOf(k), v));
		}
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(), writer);
		}
	}
}
