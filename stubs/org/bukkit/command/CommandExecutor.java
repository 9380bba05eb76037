// Stand-in for the server API (not the real server): what runs a command; false sends the usage.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
