// Stand-in for the server API (not the real server): a handful of block and item types.
package org.bukkit;

public enum Material {
	AIR, DIRT, CHEST, DIAMOND, IRON_PICKAXE, DIAMOND_SWORD, BOW, GOLD_INGOT, BREAD;

	public static Material getMaterial(String name) {
		for(Material m : values())
			if(m.name().equals(name))
				return m;
		return null;
	}
}
