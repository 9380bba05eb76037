/*
 * Keeps a YAML configuration in memory for one file. The constructor loads it at once, the getters
 * and setters only touch memory, and changes reach disk only through saveConfig, which writes each
 * header line after "# " above the YAML text.
 */
package com.twitter.samsterdev.randomchest.SimpleConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file with a header of comments on top, which saveConfig writes again each time.
 */
public class SimpleConfig {

	private File file;
	private String[] header;
	private FileConfiguration config = new YamlConfiguration();
	
	public SimpleConfig(File file, String[] header) {
		this.file = file;
		this.header = header;
		reloadConfig();
	}
	
	public String getString(String path) {
		return config.getString(path);
	}
	
	public int getInt(String path) {
		return config.getInt(path);
	}
	
	public boolean contains(String path) {
		return config.contains(path);
	}
	
	public void set(String path, Object value) {
		config.set(path, value);
	}
	
	public void createSection(String path) {
		config.createSection(path);
	}
	
	public void saveConfig() {
		StringBuilder text = new StringBuilder();
		for(String line : header)
			text.append("# ").append(line).append('\n');
		try {
			file.getParentFile().mkdirs();
			// The header text comes first and the YAML is appended after it. The parent folder is
			// made before writing, so a first save into a missing data folder still works.
			Files.writeString(file.toPath(), text.append(config.saveToString()).toString());
		} catch(IOException e) {
			// Read and write failures come out unchecked, so the constructor and callers need no
			// throws clause.
			throw new UncheckedIOException(e);
		}
	}
	
	public void reloadConfig() {
		try {
			config.load(file);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
