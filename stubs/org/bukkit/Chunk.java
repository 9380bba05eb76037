// Stand-in for the server API (not the real server): a 16 x 16 column area that starts unloaded.
package org.bukkit;

public class Chunk {

	private boolean loaded;

	public boolean isLoaded() {
		return loaded;
	}

	public boolean load(boolean generate) {
		loaded = true;
		return true;
	}
}
