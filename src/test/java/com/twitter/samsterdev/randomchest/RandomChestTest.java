package com.twitter.samsterdev.randomchest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RandomChestTest {

	@TempDir
	Path root;
	Server server;
	Player player;
	RandomChest plugin;

	/** Writes config.yml, then loads and enables the plugin from plugin.yml as the server does. */
	void start(String... config) throws Exception {
		// Only the first start builds the server, so a later start reloads the plugin over the
		// same world and files.
		if(server == null) {
			server = new Server(root.toFile());
			player = server.getPlayer();
		}
		// With no lines there is no config.yml yet and the plugin makes its own. Given lines are
		// written before loading, so the plugin reads them at enable.
		if(config.length > 0) {
			Files.createDirectories(data("."));
			Files.writeString(data("config.yml"), String.join("\n", config));
		}
		plugin = (RandomChest) server.getPluginManager().loadPlugin();
		server.getPluginManager().enablePlugin(plugin);
	}

	@AfterEach
	void stop() {
		// Stop may run twice, once from a test and again after it. Clearing plugin makes the
		// second call do nothing.
		if(plugin != null)
			server.getPluginManager().disablePlugin(plugin);
		plugin = null;
	}

	Path data(String name) {
		return root.resolve("plugins/RandomChest/" + name);
	}

	YamlConfiguration saved(String name) throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		config.load(data(name).toFile());
		return config;
	}

	/**
	 * Returns the newest message the player got, which after a command is its reply. It throws if
	 * no message has arrived yet.
	 */
	String run(String line) {
		server.dispatchCommand(player, line);
		return lastMessage();
	}

	String lastMessage() {
		return player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * The amount is set after the stack is placed, so it changes the very stack the player holds.
	 */
	void hold(Material material, int amount) {
		player.setItemInHand(new ItemStack(material));
		player.getItemInHand().setAmount(amount);
	}

	List<Block> chests() {
		return server.getWorld("world").getBlocks().stream().filter(b -> b.getType() == Material.CHEST).toList();
	}

	/**
	 * Empty slots are null and are dropped, so a chest with one stack reads as a one-element list.
	 */
	List<ItemStack> contents(Block block) {
		return Arrays.stream(((Chest) block.getState()).getBlockInventory().getContents()).filter(Objects::nonNull).toList();
	}

	void click(Block block) throws Exception {
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	@Test
	void addpointIsSavedAtDisable() throws Exception {
		start();
		assertTrue(Files.exists(data("config.yml")) && Files.exists(data("items.yml")));
		assertTrue(run("rc addpoint").endsWith("Point added."));
		stop();
		YamlConfiguration config = saved("config.yml");
		assertEquals("world", config.getString("locations.0.world"));
		// The player stands at 0.5, 64, 0.5, so the saved point is its block position 0, 64, 0.
		assertEquals(List.of(0, 64, 0), List.of(config.getInt("locations.0.x"), config.getInt("locations.0.y"), config.getInt("locations.0.z")));
	}

	@Test
	void additemIsSavedUnderTheHeader() throws Exception {
		start();
		hold(Material.DIAMOND, 3);
		assertTrue(run("rc additem hand 100 100").endsWith("Item added."));
		stop();
		assertTrue(Files.readString(data("items.yml")).startsWith("# This is the configuration for item drops in the chest\n"));
		YamlConfiguration items = saved("items.yml");
		assertEquals("DIAMOND", items.getString("items.0.material_name"));
		assertEquals(List.of(3, 100, 100), List.of(items.getInt("items.0.amount"), items.getInt("items.0.chance"), items.getInt("items.0.fullchance")));
	}

	@Test
	void addchestFillsAChestNearThePoint() throws Exception {
		start();
		run("rc addpoint");
		hold(Material.DIAMOND, 3);
		run("rc additem hand 100 100");
		assertTrue(run("rc addchest").endsWith("A chest has been created!"));
		Block chest = chests().get(0);
		// The chest lands within 10 blocks of the point on x and z, at y 64, the first air above
		// ground at 63.
		assertTrue(Math.abs(chest.getLocation().getBlockX()) <= 10 && Math.abs(chest.getLocation().getBlockZ()) <= 10);
		assertEquals(64, chest.getLocation().getBlockY());
		assertEquals("[DIAMOND x3]", contents(chest).toString());
		// With the one point already holding a chest, a second addchest places nothing.
		assertTrue(run("rc addchest").endsWith("Every Chest is spawned!"));
		assertEquals(1, chests().size());
	}

	@Test
	void clickingTheChestFindsIt() throws Exception {
		start();
		// A chest the plugin did not place must be ignored on click: it stays, and no message is
		// sent.
		Block other = server.getWorld("world").getBlockAt(30, 64, 30);
		other.setType(Material.CHEST);
		click(other);
		assertEquals(Material.CHEST, other.getType());
		assertTrue(player.getMessages().isEmpty());
		run("rc addpoint");
		hold(Material.BREAD, 1);
		run("rc additem hand 100 100");
		run("rc addchest");
		// Chests come in block-creation order, so the plugin's chest is whichever one is not the
		// hand-placed block.
		Block chest = chests().get(0) == other ? chests().get(1) : chests().get(0);
		click(chest);
		assertTrue(lastMessage().endsWith("You found a RandomChest!"));
		assertEquals(Material.AIR, chest.getType());
		// Turning the chest into air drops its contents on the ground.
		assertEquals("[BREAD x1]", server.getWorld("world").getDroppedItems().toString());
		// Once its chest is found, the point is free again for a new chest.
		assertTrue(run("rc addchest").endsWith("A chest has been created!"));
	}

	@Test
	void reloadKeepsWhatWasEditedOnDisk() throws Exception {
		start();
		// An edit made on disk while running must survive both the reload and the save at disable.
		Files.writeString(data("config.yml"), "language: fr\n");
		assertTrue(run("rc reload").endsWith("Config successfully reloaded."));
		stop();
		assertEquals("fr", saved("config.yml").getString("language"));
	}

	@Test
	void restartLoadsChestsAndItems() throws Exception {
		start();
		run("rc addpoint");
		hold(Material.DIAMOND_SWORD, 1);
		// Durability and enchantment level must come back from items.yml after the restart.
		player.getItemInHand().setDurability((short) 5);
		player.getItemInHand().addEnchantment(Enchantment.DAMAGE_ALL, 2);
		run("rc additem hand 100 100");
		run("rc addchest");
		stop();
		start();
		ItemStack item = plugin.getItemList().get(0).getItemStack();
		assertEquals(5, item.getDurability());
		assertEquals(2, item.getEnchantmentLevel(Enchantment.DAMAGE_ALL));
		click(chests().get(0));
		assertTrue(lastMessage().endsWith("You found a RandomChest!"));
	}

	@Test
	void germanMessages() throws Exception {
		start("language: de");
		assertTrue(run("rc addpoint").endsWith("Punkt hinzugefügt."));
	}

	@Test
	void noPermissionChangesNothing() throws Exception {
		start();
		// Without op, the player has no permission at all.
		player.setOp(false);
		assertTrue(run("rc addpoint").endsWith("You have no permissions for that."));
		assertTrue(plugin.getChestList().isEmpty());
	}

	@Test
	void usageAnswersWhatTheCommandDoesNotTake() throws Exception {
		start();
		String usage = "/rc addchest | addpoint | additem hand [chance] [fullchance] | reload";
		assertEquals(usage, run("rc foo"));
		assertEquals(usage, run("rc additem foo"));
		// A sender that is not a Player gets only the usage line for addpoint.
		List<String> console = new ArrayList<>();
		server.dispatchCommand(new CommandSender() {
			public void sendMessage(String message) {
				console.add(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, "rc addpoint");
		assertEquals(List.of(usage), console);
	}

	@Test
	void timerSpawnsAfterOneIntervall() throws Exception {
		start("intervall: 1");
		run("rc addpoint");
		// No chest exists before the scheduler runs, so the one found afterwards comes from the
		// timer.
		assertTrue(chests().isEmpty());
		server.getScheduler().runTasks(62000);
		assertEquals(1, chests().size());
	}

	@Test
	void spawnGivesWholeSingleItemsAndKeepsTheTemplateAmount() throws Exception {
		start();
		run("rc addpoint");
		hold(Material.BOW, 1);
		// The bow is added with fullchance 0 and the gold with 1. The asserts expect the bow as
		// exactly one, the gold as 1 to 8, and the held stack still at 8.
		run("rc additem hand 100 0");
		hold(Material.GOLD_INGOT, 8);
		run("rc additem hand 100 1");
		run("rc addchest");
		List<ItemStack> contents = contents(chests().get(0));
		assertEquals("BOW x1", contents.get(0).toString());
		assertTrue(contents.get(1).getAmount() >= 1 && contents.get(1).getAmount() <= 8);
		assertEquals(8, player.getItemInHand().getAmount());
	}

	@Test
	void chancesArePercentages() throws Exception {
		start();
		hold(Material.DIAMOND, 10);
		run("rc additem hand 60 60");
		// With chance 60 over 100 chests, about 60 should hold diamonds, and the bound of 30 to 90
		// leaves room for luck. At least one stack under 10 shows the full amount is not always
		// given.
		for(int i = 0; i < 100; i++) {
			run("rc addpoint");
			run("rc addchest");
		}
		List<ItemStack> found = chests().stream().flatMap(chest -> contents(chest).stream()).toList();
		assertTrue(found.size() > 30 && found.size() < 90, found.size() + " of 100 chests");
		assertTrue(found.stream().anyMatch(item -> item.getAmount() < 10));
	}

	@Test
	void localizerCodes() {
		assertEquals("Punkt hinzugefügt.", new Localizer("de").getPointAdded());
		assertEquals("Point added.", new Localizer("en").getPointAdded());
		// An unknown code such as fr falls back to English.
		assertEquals("Point added.", new Localizer("fr").getPointAdded());
	}
}
