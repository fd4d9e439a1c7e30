package com.jalvania;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRTSignRepo;
import com.fenlavio.repo.IRankRepo;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.RTSign;
import com.jalvania.entity.Rank;
import com.jalvania.services.IRTPlayerService;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Buys the rank named on a sign when a registered player right-clicks a block stored as a sign.
 */
public class SignPurchaseListener implements Listener {

	private IRTPlayerRepo playerRepo;
	private IRankRepo rankRepo;
	private IRTSignRepo signRepo;
	private IRankingService rankService;
	private IRTPlayerService playerService;
	
	public SignPurchaseListener(IRTPlayerRepo playerRepo,IRTSignRepo signRepo,IRankRepo rankRepo,IRankingService rankService,IRTPlayerService playerService){
		this.signRepo = signRepo;
		this.rankRepo = rankRepo;
		this.playerRepo = playerRepo;
		this.rankService = rankService;
		this.playerService = playerService;
	}
	
	
	@EventHandler
	public void signPurchase(PlayerInteractEvent event){
		// All other actions are ignored, including left clicks and clicks in air; for this action
		// the clicked block is present.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
			Player p = event.getPlayer();
			Block b = event.getClickedBlock();
			
			//Get RTSign with corresponding location data
			RTSign rtsign = this.signRepo.getRTSignByLocation(b.getLocation());
			
			//If a sign was found at that location
			if(rtsign != null){
				JalvaNia.logger.logToConsole("Sign right click at location:" + b.getLocation().toString(), ChatColor.YELLOW);
				// Players who are not registered get no message, so the click is ignored silently.
				if(playerService.isBukkitPlayerARegisteredRTPlayer(p)){
					
					//Look up the player and read the rank name from the sign
					RTPlayer rtplayer = playerRepo.getRTPlayerById(p.getEntityId());
					Sign s = (Sign)b.getState();
					// The rank name comes from the sign's second line, not from rtsign. The first
					// two and last five characters are dropped, so a 10-character line
					// "xxVIPyyyyy" yields "VIP". A line shorter than 7 characters throws here.
					String rName = s.getLine(1).trim().substring(2, s.getLine(1).length()-5);
					
					//Look up the rank that will be passed to the service layer
					Rank rank = rankRepo.getRankByName(rName);
					JalvaNia.logger.logToConsole(p.getName() + " is tryign to purchase " + rName, ChatColor.YELLOW);
					
					//If Ranking was found with name specified by the sign
					if(rank != null){
					
						//Purchase the rank, show info if valid
						RankTransaction rt = rankService.buyRank(rtplayer,rank);
						// On failure, the transaction supplies the reason shown to the player.
						if(rt.isSuccessful()){
							p.sendMessage(ChatColor.GREEN + "Successfully purchased rank!");
							playerService.showOwnStatusToPlayer(rtplayer);
						} else {
							//Show reasons for invalid processing
							p.sendMessage(ChatColor.RED + "Unable to purchase rank because " + rt.getMessageToPlayer());
						}
					} else {
						p.sendMessage(ChatColor.RED + "Unable to purchase rank with name: " + rName);
					}
				}
				
			} else {
				JalvaNia.logger.logToConsole("No sign found at location:" + b.getLocation().toString(), ChatColor.YELLOW);
			}
		}
	}
}
