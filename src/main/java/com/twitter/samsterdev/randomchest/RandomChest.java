/*
 * Plugin entry point that keeps a list of chest spawn points and a list of loot items, loads both
 * from config.yml and items.yml on enable, and writes them back on disable. A java.util.Timer
 * fires every intervall minutes and hands spawnChest to the server thread. spawnChest picks a
 * random unspawned point, places a chest at the highest block within radius of it, and fills the
 * chest through percentage draws. Each chest's id is its index in the config, and lookups by
 * location compare against the chest's current placement.
 */
package com.twitter.samsterdev.randomchest;

import com.twitter.samsterdev.randomchest.Listener.PlayerListener;
import com.twitter.samsterdev.randomchest.SimpleConfig.SimpleConfig;
import com.twitter.samsterdev.randomchest.SimpleConfig.SimpleConfigManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.MetricsLite;

public class RandomChest extends JavaPlugin {

	Timer timer;
	FileConfiguration config;
	private List<RChest> chestList = new ArrayList<RChest>();
	private List<RCItem> itemList = new ArrayList<RCItem>();
	private final ChatColor pluginPrefixChatColor = ChatColor.AQUA;
	private final ChatColor pluginSuffixChatColor = ChatColor.RED;
	private final String cfg_LocationIdentifier = "locations";
	private final String cfg_ItemIdentifier = "items";
	private final String chatprefix = pluginPrefixChatColor + "[RandomChest]" + pluginSuffixChatColor + " ";
	CommandExecutor myCmdExecutor;
	public SimpleConfigManager manager;
	public SimpleConfig sConfig;
	public SimpleConfig messages;
	Localizer localizer;
	private int radius;
	/**
	 * Minutes between spawns, read from config.
	 */
	private double intervall;
	
	/**
	 * Written as the header of items.yml to describe its key layout.
	 */
	private String[] cfg_ItemHeader = new String[] {
			"This is the configuration for item drops in the chest",
			"",
			"Syntax:",
			"items:",
				"\t'0' <- ItemID (Don't change this one!)",
					"\t\tmaterial_name: IRON_PICKAXE <- The Materialname of the item",
					"\t\tamount: 2 <- The amount of items that should be added",
					"\t\tdurability: 2 <- The durability of the item",
					"\t\tchance: 50 <- The percentage chance of getting this item",
					"\t\tfullchance: 50 <- The percentage chance of getting the full stack of this item",
					"\t\tenchantments:",
						"\t\t\t'0' <- EnchantmentID (Don't change this one!",
						"\t\t\t\tname: DURABILITY <- The name of the enchantment",
						"\t\t\t\tlevel: 1 <- The level of the enchantment",
						"",
			"Before u start check if you follow the rules of MineCraft or u may break the plugin",
			"For example don't give Enchantment 'INFINITY' level 2 because the maxlevel is 1.",
			"The IDs of the items and enchantments have to be continous", 
			"Also notice that if the item amount is 1, the chance of getting full amount will",
			"always be 100%",
			};
			
	
	@Override
	public void onEnable() {
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
			getLogger().info("Failed to submit stats to Metrics");
		}

		config = this.getConfig();
		// Writes the configuration to config.yml before its values are read into the lists.
		this.saveConfig();
		// Must run before runTimer, which needs intervall for its period.
		loadConfig();
		initCommandExecutor();
		runTimer();
		getServer().getPluginManager().registerEvents(new PlayerListener(this, this), this);
	}
	
	@Override
	public void onDisable() {
		// The timer is cancelled first so no further spawn gets queued, and then chests and items
		// are written out.
		stopTimer();
		saveListToConfig();
	}
	
	private void runTimer() {
		timer = new Timer();
		TimerTask spawnTask = new TimerTask(){
			// the immediate first run is skipped
			boolean reloaded = true;
			@Override
			public void run(){
				// The spawn changes the world, so it is handed to the server's main thread.
				if(reloaded == false)
					getServer().getScheduler().scheduleSyncDelayedTask(RandomChest.this, () -> spawnChest());
				else
					reloaded = false;
			}
		};
		// The period is intervall minutes in milliseconds, with the minutes truncated: 30 gives
		// 1,800,000 ms and 2.5 gives 120,000 ms. A value below 1 casts to 0, and Timer.schedule
		// rejects a non-positive period with IllegalArgumentException.
		timer.schedule(spawnTask, 0, 60000L * (long) intervall);
	}
	
	private void stopTimer() {
		if(timer != null) { 
			timer.cancel();
			timer.purge();
		}
	}
	
	public void addItemToList(RCItem item) {
		itemList.add(item);
	}
	
	/**
	 * Returns false and changes nothing when every chest is spawned, which includes an empty chest
	 * list.
	 */
	public boolean spawnChest() {
		Random rand = new Random();
		int n, m;
		int radius = getRadius();
		if(!isEveryChestSpawned()) {
			RChest chest = getRandomSpawnableChest();
			int x = chest.getOriginX();
			int y = chest.getOriginY();
			int z = chest.getOriginZ();
			
			// The offset on each axis falls in [-radius, radius-1], so radius 10 gives -10 to 9.
			// radius must be at least 1, because nextInt(0) throws IllegalArgumentException.
			int nx = rand.nextInt(2 * radius) - radius;
			int nz = rand.nextInt(2 * radius) - radius;
			World world = chest.getWorld();
			
			Location randomLoc = new Location(world,x + nx,y,z + nz);
			
			
			Chunk chunk = randomLoc.getChunk();
			
			// The chunk is loaded, and generated if needed, before the highest-block lookup and
			// the block change.
			if(!chunk.isLoaded()) {
				chunk.load(true);
			}
			
			Block block = world.getHighestBlockAt(randomLoc);
			
			// Only y is replaced: x and z stay at the origin plus the offset, and y becomes that
			// of the block turned into the chest.
			randomLoc.setY(block.getLocation().getBlockY());
			
			block.setType(Material.CHEST);
			
			Chest randomChest = (Chest) block.getState();
			Inventory inv = randomChest.getBlockInventory();
			
			for(int i = 0; i < itemList.size(); i++) {
			
				RCItem item = itemList.get(i);
				ItemStack is = item.getItemStack();
				// This is the stack stored in itemList, so its configured amount is saved here and
				// restored after the draws. Without the restore, the next spawn would start from a
				// changed amount.
				int iAmount = is.getAmount();
				int chance = item.getChance();
				int fullChance = item.getFullChance();
				
				if(item.getItemStack().getAmount() == 1)
					fullChance = 100;
				
				// chance is a percentage: the item is added when n, drawn from 1 to 100, is at most
				// chance, so chance 60 adds it 60 times in 100.
				n = rand.nextInt(100) + 1;
				
				m = rand.nextInt(100) + 1;
					
				// Same draw for the full stack. Otherwise the amount is random, from 1 to the
				// configured amount. An amount of 1 forced fullChance to 100, so the full stack is
				// always given.
				if(m <= fullChance) {
					is.setAmount(item.getItemStack().getAmount());
				} else {
					m = rand.nextInt(item.getItemStack().getAmount()) + 1;
					is.setAmount(m);
				}
				if(n <= chance) {
					inv.addItem(is);
				
				}
				is.setAmount(iAmount);
			
			}
			block.getState().update(true);
			
			// Recording the placement lets chestListContains and getChestId find this chest by
			// location.
			chest.setCurrentLocation(randomLoc);
			chest.setSpawned();
			
			getServer().broadcastMessage(getChatPrefix() + localizer.getChestCreated());
			return true;
		} else
			return false;
	}
	
	/**
	 * Returns false at the first chest that isn't spawned, and an empty list counts as all
	 * spawned.
	 */
	public boolean isEveryChestSpawned() {
		for(int i = 0; i < chestList.size(); i++) {
			if(chestList.get(i).isDestroyed())
				return false;
		}
		return true;
	}
	
	/**
	 * Counts the chests that aren't spawned. The early return gives the same 0 the loop would.
	 */
	public int countdestroyedChests() {
		int count = 0;
		if(isEveryChestSpawned())
			return 0;
		for(int i = 0; i < chestList.size(); i++) {
			if(chestList.get(i).isDestroyed())
				count++;
		}
		return count;
	}
	
	/**
	 * At least one chest must be unspawned, because nextInt(0) throws on an empty candidate list,
	 * which is why spawnChest checks isEveryChestSpawned first. Each unspawned chest is equally
	 * likely.
	 */
	public RChest getRandomSpawnableChest() {
		List<RChest> availableChests = new ArrayList<RChest>();
		for(int i = 0; i < chestList.size(); i++) {
			if(chestList.get(i).isDestroyed())
				availableChests.add(chestList.get(i));
		}
		Random rand = new Random();
		int n = rand.nextInt(availableChests.size());
		return availableChests.get(n);
	}
	
	private void initCommandExecutor() {
		myCmdExecutor = new rcCommandExecutor(this, this);
		getCommand("rc").setExecutor(myCmdExecutor);
	}
	
	private void loadConfig() {
		// Locations are read from index 0 upward and stop at the first missing index, so a gap
		// hides every later entry.
		int length = countLocations();
		for(int i = 0; i < length; i++) {
			String wName = config.getString(cfg_LocationIdentifier + "." + i + ".world");
			int x = config.getInt(cfg_LocationIdentifier + "." + i + ".x");
			int y = config.getInt(cfg_LocationIdentifier + "." + i + ".y");
			int z = config.getInt(cfg_LocationIdentifier + "." + i + ".z");
			int cx = config.getInt(cfg_LocationIdentifier + "." + i + ".cx");
			int cy = config.getInt(cfg_LocationIdentifier + "." + i + ".cy");
			int cz = config.getInt(cfg_LocationIdentifier + "." + i + ".cz");
			boolean spawned = config.getBoolean(cfg_LocationIdentifier + "." + i + ".spawned");
			
			World world = getServer().getWorld(wName);
			
			// The id is the loop index, and with the list empty before loading, get(i) below is
			// the chest just added.
			chestList.add(new RChest(new Location(world, x, y, z), i));
			// Current coordinates are applied only to chests saved as spawned, and the others keep
			// a null current location.
			if(spawned) {	
				chestList.get(i).setSpawned(spawned);
				chestList.get(i).setCurrentLocation(new Location(world, cx, cy, cz));
			}
		}
		// Defaults apply when a key is missing: radius 10 blocks, intervall 30 minutes, language
		// en.
		radius = config.getInt("radius", 10);
		intervall = config.getDouble("intervall", 30);
		String language = config.getString("language", "en");
		localizer = new Localizer(language);
		
		manager = new SimpleConfigManager(this);
		sConfig = manager.getNewConfig("items.yml", cfg_ItemHeader);

		
		// Items use the same contiguous numbering from 0 as locations.
		length = countItems();
		
		for(int i = 0; i < length; i++) {
			String mName = sConfig.getString(cfg_ItemIdentifier + "." + i + ".material_name");
			int iAmount = sConfig.getInt(cfg_ItemIdentifier + "." + i + ".amount");
			short iDurability = (short) sConfig.getInt(cfg_ItemIdentifier + "." + i + ".durability");
			int iChance = sConfig.getInt(cfg_ItemIdentifier + "." + i + ".chance");
			int iFullChance = sConfig.getInt(cfg_ItemIdentifier + "." + i + ".fullchance");
			
			ItemStack is = new ItemStack(Material.getMaterial(mName));
			
			is.setAmount(iAmount);
			is.setDurability(iDurability);
			// Enchantments for each item are numbered from 0 and counted the same way.
			for(int x = 0; x < countEchantments(i); x++) {
				String builder = cfg_ItemIdentifier + "." + i + ".enchantments." + x;
				String eName = sConfig.getString(builder + ".name");
				int eLevel = sConfig.getInt(builder + ".level");
				
				Enchantment e = Enchantment.getByName(eName);
				is.addEnchantment(e, eLevel);
			}
			itemList.add(new RCItem(is, iChance, iFullChance));
		}
		
		
	}
	
	private void saveListToConfig() {
		
		// Each chest is written under its list index, so the ids match on the next load. cx, cy
		// and cz are written as 0 for a chest that was never placed.
		for(int i = 0; i < chestList.size(); i++) {
			RChest chest = chestList.get(i);
			config.set(cfg_LocationIdentifier + "." + i + ".world", chest.getWorldName());
			config.set(cfg_LocationIdentifier + "." + i + ".x", chest.getOriginX());
			config.set(cfg_LocationIdentifier + "." + i + ".y", chest.getOriginY());
			config.set(cfg_LocationIdentifier + "." + i + ".z", chest.getOriginZ());
			config.set(cfg_LocationIdentifier + "." + i + ".spawned", chest.isSpawned());
			config.set(cfg_LocationIdentifier + "." + i + ".cx", chest.getX());
			config.set(cfg_LocationIdentifier + "." + i + ".cy", chest.getY());
			config.set(cfg_LocationIdentifier + "." + i + ".cz", chest.getZ());
		}
		config.set("radius", radius);
		config.set("intervall", intervall);
		

		// items.yml is opened again with its header and the items section is created, and then
		// each item is written under its list index.
		manager = new SimpleConfigManager(this);
		sConfig = manager.getNewConfig("items.yml", cfg_ItemHeader);
		
		sConfig.createSection(cfg_ItemIdentifier);
		
		for(int i = 0; i < itemList.size(); i++) {
			RCItem theItem = itemList.get(i);
			
			sConfig.set(cfg_ItemIdentifier + "." + i + ".material_name", theItem.getMaterial().toString());
			sConfig.set(cfg_ItemIdentifier + "." + i + ".amount", theItem.getItemStack().getAmount());
			sConfig.set(cfg_ItemIdentifier + "." + i + ".durability", theItem.getItemStack().getDurability());
			sConfig.set(cfg_ItemIdentifier + "." + i + ".chance", theItem.getChance());
			sConfig.set(cfg_ItemIdentifier + "." + i + ".fullchance", theItem.getFullChance());
			
			sConfig.createSection(cfg_ItemIdentifier + "." + i + ".enchantments");
			int count = 0;
			// Enchantments are renumbered from 0 in key-set order, and each level is read from the
			// item stack rather than from the map value.
			for(Enchantment e : theItem.getEnchantments().keySet()) {
				sConfig.set(cfg_ItemIdentifier + "." + i + ".enchantments." + count + ".name", e.getName());
				sConfig.set(cfg_ItemIdentifier + "." + i + ".enchantments." + count + ".level", theItem.getItemStack().getEnchantmentLevel(e));
				count++;
			}
			
		}
		sConfig.saveConfig();
		this.saveConfig();
	}
	
	
	/**
	 * Counts consecutive indexes from 0 and stops at the first one the config lacks.
	 */
	private int countLocations() {
		int count = 0;
		while(config.contains(cfg_LocationIdentifier + "." + count))
			count++;
		return count;
	}
	
	private int countItems() {
		int count = 0;
		while(sConfig.contains(cfg_ItemIdentifier + "." + count))
			count++;
		return count;
	}
	
	private int countEchantments(int itemID) {
		int count = 0;
		while(sConfig.contains(cfg_ItemIdentifier + "." + itemID + ".enchantments." + count))
			count++;
		return count;
	}
	
	public List<RChest> getChestList() {
		return chestList;
	}
	
	public List<RCItem> getItemList() {
		return itemList;
	}
	
	public void addToChestList(RChest item) {
		chestList.add(item);
	}
	
	public int getRadius() {
		return radius;
	}
	
	/**
	 * Uses Location.equals against each chest's current placement, so loc must match the stored
	 * world and block coordinates exactly. Chests that were never placed are skipped.
	 */
	public boolean chestListContains(Location loc) {
		for(int i = 0; i < chestList.size(); i++) {
			RChest chest = chestList.get(i);
			if(chest.getCurrentLocation() != null && chest.getCurrentLocation().equals(loc))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns 0 when nothing matches, which is also the first chest's id, so call
	 * chestListContains first to tell the two cases apart.
	 */
	public int getChestId(Location loc) {
		for(int i = 0; i < chestList.size(); i++) {
			RChest chest = chestList.get(i);
			if(chest.getCurrentLocation() != null && chest.getCurrentLocation().equals(loc))
				return chest.getId();
		}
		return 0;
	}
	
	public String getChatPrefix() {
		return chatprefix;
	}
	
	public Localizer getLocalizer() {
		return localizer;
	}
}
