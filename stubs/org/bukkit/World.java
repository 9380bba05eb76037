// Stand-in for the server API (not the real server): a flat world in memory, ground up to y 63 and
// air above, with one Block per position once touched.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	public static final int GROUND = 63;
	private final String name;
	private final Map<List<Integer>, Block> blocks = new LinkedHashMap<>();
	private final Map<List<Integer>, Chunk> chunks = new LinkedHashMap<>();
	private final List<ItemStack> dropped = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z, y <= GROUND ? Material.DIRT : Material.AIR));
	}

	/** The air block just above the highest non-air block of the column. */
	public Block getHighestBlockAt(Location loc) {
		int x = loc.getBlockX(), z = loc.getBlockZ(), top = GROUND;
		for(Block b : blocks.values()) {
			Location l = b.getLocation();
			if(l.getBlockX() == x && l.getBlockZ() == z && l.getBlockY() > top && b.getType() != Material.AIR)
				top = l.getBlockY();
		}
		return getBlockAt(x, top + 1, z);
	}

	public Chunk getChunkAt(int cx, int cz) {
		return chunks.computeIfAbsent(List.of(cx, cz), k -> new Chunk());
	}

	public List<Block> getBlocks() {
		return new ArrayList<>(blocks.values());
	}

	public List<ItemStack> getDroppedItems() {
		return new ArrayList<>(dropped);
	}

	public void dropItem(ItemStack item) {
		dropped.add(item);
	}
}
