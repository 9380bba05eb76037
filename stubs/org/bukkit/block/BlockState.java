// Stand-in for the server API (not the real server): a snapshot of a block. The stand-in's states
// read and write the block directly, so update has nothing left to write.
package org.bukkit.block;

public class BlockState {

	public boolean update(boolean force) {
		return true;
	}
}
