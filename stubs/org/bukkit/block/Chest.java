// Stand-in for the server API (not the real server): the state of a chest block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	private final Inventory inventory;

	Chest(Inventory inventory) {
		this.inventory = inventory;
	}

	/** The block's live inventory. */
	public Inventory getBlockInventory() {
		return inventory;
	}
}
