// Stand-in for the server API (not the real server): what the server knows of a plugin.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	void reloadConfig();
}
