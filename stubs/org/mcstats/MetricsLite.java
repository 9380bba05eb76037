// Stand-in for the stats client (not the real one): its stats server can't be reached from here,
// so it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

	public MetricsLite(Plugin plugin) throws IOException {
	}

	/** Sends nothing and answers that no stats are being sent. */
	public boolean start() {
		return false;
	}
}
