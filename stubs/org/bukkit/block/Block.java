// Stand-in for the server API (not the real server): one block of a world. A chest holds a 27-slot
// inventory; replacing it with another type drops the contents on the ground.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type;
	private Inventory inventory;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public BlockState getState() {
		return type == Material.CHEST ? new Chest(inventory) : new BlockState();
	}

	/** Only on the server's main thread, as the server demands. */
	public void setType(Material type) {
		if(!Bukkit.isPrimaryThread())
			throw new IllegalStateException("Asynchronous block change");
		if(this.type == Material.CHEST && type != Material.CHEST)
			for(ItemStack item : inventory.getContents())
				if(item != null)
					world.dropItem(item);
		if(type == Material.CHEST && this.type != Material.CHEST)
			inventory = new Inventory(27);
		this.type = type;
	}
}
