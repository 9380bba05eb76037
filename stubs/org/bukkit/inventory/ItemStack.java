// Stand-in for the server API (not the real server): a stack of one material with its amount,
// durability and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

	private final Material type;
	private int amount = 1;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type);
		amount = stack.amount;
		durability = stack.durability;
		enchantments.putAll(stack.enchantments);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	public void addEnchantment(Enchantment e, int level) {
		// Only the level range is checked here. Bukkit also throws when the enchantment does not
		// fit this item.
		if(level < 1 || level > e.getMaxLevel())
			throw new IllegalArgumentException("Level " + level + " is not allowed for " + e.getName());
		enchantments.put(e, level);
	}

	public int getEnchantmentLevel(Enchantment e) {
		return enchantments.getOrDefault(e, 0);
	}

	@Override
	public String toString() {
		// Bukkit prints ItemStack{DIAMOND x 3} instead.
		return type + " x" + amount + (durability != 0 ? " durability " + durability : "") + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
