// Stand-in for the server API (not the real server): gives the plugin the one running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server s) {
		server = s;
	}

	public static boolean isPrimaryThread() {
		return server.isPrimaryThread();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
