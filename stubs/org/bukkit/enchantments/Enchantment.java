// Stand-in for the server API (not the real server): a few enchantments with their maximum levels.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY(3), DAMAGE_ALL(5), DIG_SPEED(5), ARROW_INFINITE(1);

	private final int maxLevel;

	Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public String getName() {
		return name();
	}

	public static Enchantment getByName(String name) {
		for(Enchantment e : values())
			if(e.name().equals(name))
				return e;
		return null;
	}
}
