// Stand-in for the server API (not the real server): a fixed number of slots holding item stacks.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] slots;

	public Inventory(int size) {
		slots = new ItemStack[size];
	}

	/** Stores a copy of each stack in the first empty slot; what finds no slot is left out. */
	public void addItem(ItemStack... items) {
		for(ItemStack item : items)
			for(int i = 0; i < slots.length; i++)
				if(slots[i] == null) {
					slots[i] = new ItemStack(item);
					break;
				}
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}
}
