// Stand-in for the server API (not the real server): values under dotted paths over nested
// sections, whose keys are always strings, read from and written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();

	public abstract String saveToString();

	/** Replaces every value with those of the text. */
	public abstract void loadFromString(String contents);

	public Object get(String path) {
		Object node = root;
		for(String key : path.split("\\.")) {
			if(!(node instanceof Map<?, ?> section))
				return null;
			node = section.get(key);
		}
		return node;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map ? def : String.valueOf(value);
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		return get(path) instanceof Number n ? n.intValue() : def;
	}

	public double getDouble(String path, double def) {
		return get(path) instanceof Number n ? n.doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if(value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	/** Replaces whatever stood at the path with an empty section. */
	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	/** Empty when the file is missing. */
	public void load(File file) throws IOException {
		loadFromString(file.exists() ? Files.readString(file.toPath()) : "");
	}
}
