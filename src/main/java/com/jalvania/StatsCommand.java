/*
 * Runs the rank stats command. A player sender who has the jalvania.rankstats permission and is
 * registered with the player service is shown their own status, looked up in the player repository
 * by entity id.
 */
package com.jalvania;

import com.fenlavio.repo.IRTPlayerRepo;
import com.jalvania.services.IRTPlayerService;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {

	private JalvaNia plugin;
	private IRTPlayerService playerService;
	private IRTPlayerRepo playerRepo;
	
	public StatsCommand(JalvaNia jalvaNia, IRTPlayerService service, IRTPlayerRepo playerRepo){
		this.plugin = jalvaNia;
		this.playerService = service;
		this.playerRepo = playerRepo;
	}
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args){
		// Senders that are not players, such as the console, only get a plain text reply.
		if(cs instanceof Player){
			Player player = (Player)cs;
			if(player.hasPermission("jalvania.rankstats")){
				if(this.playerService.isBukkitPlayerARegisteredRTPlayer(player)){
					playerService.showOwnStatusToPlayer(playerRepo.getRTPlayerById(player.getEntityId()));
				}else{
					player.sendMessage(ChatColor.RED + "You cannot use this command. You are not a registred with JalvaNia.");
				}
			} else {
				return false;
			}
		}else{
			cs.sendMessage("You must be a player!");
		}
		
		// Every path returns false, including a status that was shown. The missing-permission
		// branch also returns false, just earlier.
		return false;
	}
	
}
