/*
 * Removes a chest block when a player left- or right-clicks it at a location the RandomChest
 * instance lists. It then marks the matching RChest entry destroyed and sends the player the
 * localized found message.
 */
package com.twitter.samsterdev.randomchest.Listener;

import com.twitter.samsterdev.randomchest.RChest;
import com.twitter.samsterdev.randomchest.RandomChest;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;

public class PlayerListener implements Listener{
	
	Plugin plugin;
	RandomChest rc;
	List<RChest> chestList;
	
	public PlayerListener(Plugin p, RandomChest r){
		plugin = p;
		rc = r;
		
		chestList = rc.getChestList();
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt){
		if (evt.getAction() == Action.LEFT_CLICK_BLOCK || evt.getAction() == Action.RIGHT_CLICK_BLOCK){
			Player player = evt.getPlayer();
			Block block = evt.getClickedBlock();
			Location loc = block.getLocation();
			// Only block states that are chests go on to the location lookup.
			if (block.getState() instanceof Chest){
				if (isRCChest(loc)){
					block.setType(Material.AIR);
					// The id from getChestId is used as the index into the chest list, so ids must
					// match list positions.
					int chId = getChestID(loc);
					rc.getChestList().get(chId).setDestroyed();
					player.sendMessage(rc.getChatPrefix() + rc.getLocalizer().getFoundChest());
				}
			}
		}
	}
	
	private boolean isRCChest(Location loc){
		return rc.chestListContains(loc);
	}
	
	private int getChestID(Location loc){
		return rc.getChestId(loc);
	}
	
}
