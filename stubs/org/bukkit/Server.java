// Stand-in for the server API (not the real server): one world named "world", one player, the
// plugins, their tasks for the main thread, and running a typed command line.
package org.bukkit;

import java.io.File;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final World world = new World("world");
	private final Player player = new Player("Player", new Location(world, 0.5, 64, 0.5));
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler;
	private final Thread primaryThread = Thread.currentThread();

	/** Plugins get their data folders under root/plugins/; the thread that calls this is the main thread. */
	public Server(File root) {
		pluginManager = new PluginManager(this, new File(root, "plugins"));
		scheduler = new BukkitScheduler(pluginManager);
		Bukkit.setServer(this);
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayer() {
		return player;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
		player.sendMessage(message);
	}

	/** Runs a command line typed without its '/'; a false answer sends the command's usage. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(!command.getExecutor().onCommand(sender, command, words[0], args))
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
	}
}
