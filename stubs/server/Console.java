// The start (not part of the plugin): a console that does the server's part. It loads the plugin
// named in plugin.yml, enables it and reads lines from standard input; see README.md.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

	public static void main(String[] args) throws Exception {
		// Bukkit's Server is an interface that the server implements, but this stub is a class
		// built here on the working folder.
		Server server = new Server(new File("."));
		PluginManager manager = server.getPluginManager();
		World world = server.getWorld("world");
		Player player = server.getPlayer();
		// Bukkit's loadPlugin takes the plugin's jar file, but this stub's takes no argument.
		JavaPlugin plugin = manager.loadPlugin();
		manager.enablePlugin(plugin);
		System.out.println("Enabled " + plugin.getName() + ". Type /rc ..., tp, hold, click, op, deop, chests, wait, reload or stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] w = line.trim().split("\\s+");
			try {
				// Bukkit runs queued sync tasks itself each tick, but here the console runs them;
				// with 0 ms, only tasks already queued run.
				server.getScheduler().runTasks(0);
				if(line.startsWith("/"))
					server.dispatchCommand(player, line.trim().substring(1));
				else if(w[0].equals("tp"))
					player.teleport(new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
				else if(w[0].equals("hold")) {
					ItemStack item = new ItemStack(Material.valueOf(w[1]));
					item.setAmount(w.length > 2 ? Integer.parseInt(w[2]) : 1);
					player.setItemInHand(item);
				} else if(w[0].equals("click")) {
					Block block = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					Action action = w.length > 4 && w[4].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
					// Bukkit's PlayerInteractEvent also takes the held item and the clicked face,
					// but this stub's takes only player, action and block.
					manager.callEvent(new PlayerInteractEvent(player, action, block));
				} else if(w[0].equals("op") || w[0].equals("deop"))
					player.setOp(w[0].equals("op"));
				else if(w[0].equals("chests")) {
					for(Block block : world.getBlocks())
						if(block.getState() instanceof Chest chest) {
							Location l = block.getLocation();
							System.out.print("chest at " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + ":");
							for(ItemStack item : chest.getBlockInventory().getContents())
								if(item != null)
									System.out.print(" [" + item + "]");
							System.out.println();
						}
					System.out.println("dropped: " + world.getDroppedItems());
				} else if(w[0].equals("wait"))
					server.getScheduler().runTasks((long) (Double.parseDouble(w[1]) * 1000));
				else if(w[0].equals("reload")) {
					manager.disablePlugin(plugin);
					plugin = manager.loadPlugin();
					manager.enablePlugin(plugin);
				} else if(!w[0].isEmpty())
					System.out.println("Unknown line: " + line);
			} catch(Exception e) {
				System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		manager.disablePlugin(plugin);
	}
}
