/*
 * Tracks one chest spawn point: the origin fixed at construction, the location where the chest was
 * last placed, and a spawned flag. isDestroyed is always the negation of isSpawned, so both setter
 * pairs flip the same single field.
 */
package com.twitter.samsterdev.randomchest;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class RChest {

	private World world;
	
	private Location originLoc;
	private Location loc;
	private Block block;
	
	private int ox, oy, oz;
	/**
	 * These stay 0, and loc stays null, until setCurrentLocation is called.
	 */
	private int x, y, z;
	private int id;
	
	private boolean spawned = false;
	
	public RChest(Location loc, int id) {
		this.originLoc = loc;
		this.world = loc.getWorld();
		this.ox = loc.getBlockX();
		this.oy = loc.getBlockY();
		this.oz = loc.getBlockZ();
		// The origin block is taken once here, and later placements elsewhere don't change it.
		this.block = loc.getBlock();
		this.id = id;
	}
	
	public RChest(World world, int x, int y, int z, int id) {
		this(new Location(world, x, y, z), id);
	}
	
	public RChest(Block block, int id) {
		this(block.getLocation(), id);
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getZ() {
		return z;
	}
	
	public int getOriginX() {
		return ox;
	}
	
	public int getOriginY() {
		return oy;
	}
	
	public int getOriginZ() {
		return oz;
	}
	
	public String getWorldName() {
		return world.getName();
	}
	
	public World getWorld() {
		return world;
	}
	
	public Block getBlock() {
		return block;
	}
	
	public void setSpawned() {
		setSpawned(true);
	}
	
	public void setSpawned(boolean isSpawned) {
		this.spawned = isSpawned;
	}
	public void setDestroyed() {
		setSpawned(false);
	}
	
	public boolean isSpawned() {
		return spawned;
	}
	
	public boolean isDestroyed() {
		if(spawned)
			return false;
		return true;
	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * Caches the block coordinates that getX, getY and getZ return. RandomChest saves them as cx,
	 * cy and cz.
	 */
	public void setCurrentLocation(Location loc) {
		this.loc = loc; 
		this.x = loc.getBlockX();
		this.y = loc.getBlockY();
		this.z = loc.getBlockZ();
	}
	
	public Location getCurrentLocation() {
		return loc;
	}
	
	public Location getOriginLocation() {
		return originLoc;
	}
}
