/*
 * Runs the rc command. The addchest and reload subcommands work for any sender, while addpoint and
 * additem need a player, since they use the player's location or held item. Each subcommand checks
 * its own permission first. A false return, from no arguments, an unknown subcommand or a bad
 * number, makes Bukkit show the usage text.
 */
package com.twitter.samsterdev.randomchest;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class rcCommandExecutor implements CommandExecutor{

	Plugin plugin;
	RandomChest rc;
	
	public rcCommandExecutor(Plugin p, RandomChest rc){
		this.plugin = p;
		this.rc = rc;
		
	}
	
    /**
     * Returns true so a caller can return it directly, which ends the command as handled without
     * usage text.
     */
    private boolean notEnoughPermissions(CommandSender sender, Localizer loc){
        sender.sendMessage(rc.getChatPrefix() + loc.getPermissions());
        return true;
    }
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
        Localizer loc = rc.getLocalizer();
		
		if (cmd.getName().equalsIgnoreCase("rc") && args.length > 0){
			
			if (args[0].equalsIgnoreCase("addchest")){
				if(!sender.hasPermission("randomchest.addchest")) return notEnoughPermissions(sender, loc);
				// The chests-spawned message is sent only when spawnChest returns false.
				if(rc.spawnChest()) return true;
				sender.sendMessage(rc.getChatPrefix() + loc.getChestsSpawned());
				return true;
			}
			
			if (args[0].equalsIgnoreCase("reload")){
				if(!sender.hasPermission("randomchest.reload")) return notEnoughPermissions(sender, loc);
				// The plugin's config is reloaded first, then the separate sConfig.
				Bukkit.getPluginManager().getPlugin(plugin.getName()).reloadConfig();
				
				rc.sConfig.reloadConfig();
				
				sender.sendMessage(rc.getChatPrefix() + loc.getReloaded());
				return true;
			}
			// A console sender using addpoint or additem falls through to return false.
			if (sender instanceof Player){
				Player sender_p = (Player) sender;
		        Location pl = sender_p.getLocation();
				if (args[0].equalsIgnoreCase("addpoint")){
					if(!sender.hasPermission("randomchest.addpoint")) return notEnoughPermissions(sender, loc);
					// The id is the new chest's list position: with 3 chests listed, the new one gets 3.
					RChest ch = new RChest(pl, rc.getChestList().size());
					rc.addToChestList(ch);
					sender_p.sendMessage(rc.getChatPrefix() + loc.getPointAdded());
					return true;
				}
				
				if (args[0].equalsIgnoreCase("additem")){
					if(!sender.hasPermission("randomchest.additem")) return notEnoughPermissions(sender, loc);
					if (args.length > 1){
						// Any second argument other than "hand" falls through to return false.
						if (args[1].equalsIgnoreCase("hand")){	
							// Both chances default to 50; a non-numeric argument returns false, so
							// the usage text is shown.
							int chance = 50, fullChance = 50;
							try {
								if (args.length >= 3){
									chance = Integer.parseInt(args[2]);
								}
								if (args.length >= 4){
									fullChance = Integer.parseInt(args[3]);
								}
							} catch (NumberFormatException e) {
								return false;
							}
							
							ItemStack is = sender_p.getItemInHand();
							
							rc.addItemToList(new RCItem(is, chance, fullChance));
							
							sender_p.sendMessage(rc.getChatPrefix() + loc.getItemAdded());
							return true;
						}						
					}else{
						// additem with no second argument ends silently as handled.
						return true;
					}
				}
			}
				
		}
		
		return false;
	}

}
