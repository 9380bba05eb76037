/*
 * Wraps an item stack set up as chest loot, together with two percentages: chance decides whether
 * it is added at all, and fullChance whether it comes at the full configured amount. Material and
 * enchantments are read from the stack once, when the item is built.
 */
package com.twitter.samsterdev.randomchest;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class RCItem {
	
	private ItemStack is;
	private int id, chance, fullChance;
	private Map<Enchantment,Integer> enchantments;
	private Material material;
	

	public RCItem(ItemStack is, int chance, int fullChance) {
		this.is = is;
		this.enchantments = is.getEnchantments();
		this.material = is.getType();
		this.chance = chance;
		this.fullChance = fullChance;
	}
	
	/**
	 * Both percentages are 0 here, and the spawn draw picks n from 1 to 100, so such an item is
	 * never added to a chest.
	 */
	public RCItem(ItemStack is) {
		this(is, 0, 0);
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public ItemStack getItemStack() {
		return is;
	}
	
	public void putEnchantment(Enchantment e, int v) {
		enchantments.put(e, v);
	}
	
	public Map<Enchantment,Integer> getEnchantments() {
		return enchantments;
	}
	
	public boolean containsEnchantment(Enchantment e) {
		return enchantments.containsKey(e);
	}
	
	public int getId() {
		return id;
	}
	
	public int getChance() {
		return chance;
	}
	
	public int getFullChance() {
		return fullChance;
	}

}
