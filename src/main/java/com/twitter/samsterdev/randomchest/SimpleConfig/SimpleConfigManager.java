package com.twitter.samsterdev.randomchest.SimpleConfig;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Opens configuration files in the plugin's data folder.
 */
public class SimpleConfigManager {

	private JavaPlugin plugin;
	
	public SimpleConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Creates the file, with the header lines as comments, when it is missing.
	 */
	public SimpleConfig getNewConfig(String fileName, String[] header) {
		File file = new File(plugin.getDataFolder(), fileName);
		SimpleConfig config = new SimpleConfig(file, header);
		if(!file.exists())
			config.saveConfig();
		return config;
	}
}
