// Stand-in for the server API (not the real server): the base of a plugin, with its name, server,
// data folder, commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private Server server;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final FileConfiguration config = new YamlConfiguration();

	public final void init(String name, Server server, File dataFolder, Map<String, Map<String, Object>> commandList) {
		this.name = name;
		this.server = server;
		this.dataFolder = dataFolder;
		commandList.forEach((label, values) -> commands.put(label, new PluginCommand(label, String.valueOf(values.getOrDefault("usage", "")))));
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch(IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	/** Re-reads config.yml into the configuration that getConfig returned; empty when missing. */
	public void reloadConfig() {
		// This stub loads into the same object and sets no defaults. Bukkit replaces the object
		// that getConfig returns and takes defaults from the config.yml packed with the plugin.
		try {
			config.load(new File(dataFolder, "config.yml"));
		} catch(IOException e) {
			getLogger().log(Level.SEVERE, "Could not load config.yml", e);
		}
	}
}
