/* Stand-in for the Bukkit/Spigot 1.8 API: a section of a config; "." separates sections in a path. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();

	/** The value at the path; a trailing "." names the section itself. */
	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\.")) {
			if (!(value instanceof ConfigurationSection)) {
				return null;
			}
			value = ((ConfigurationSection) value).map.get(key);
		}
		return value;
	}

	/** Sets the value at the path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.map.get(keys[i]);
			if (!(child instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				child = new ConfigurationSection();
				section.map.put(keys[i], child);
			}
			section = (ConfigurationSection) child;
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			section.map.remove(key);
		} else if (value instanceof Map) {
			ConfigurationSection child = new ConfigurationSection();
			((Map<?, ?>) value).forEach((k, v) -> child.set(String.valueOf(k), v));
			section.map.put(key, child);
		} else {
			section.map.put(key, value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * deep is ignored: only this section's own keys come back, while Bukkit with true also lists
	 * the nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/** The section as plain maps, as YAML writes it. */
	protected Map<String, Object> toMap() {
		Map<String, Object> out = new LinkedHashMap<>();
		map.forEach((k, v) -> out.put(k, v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v));
		return out;
	}
}
