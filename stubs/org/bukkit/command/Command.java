// Stand-in for the server API (not the real server): a command by its name and usage text.
package org.bukkit.command;

public class Command {

	private final String name, usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
