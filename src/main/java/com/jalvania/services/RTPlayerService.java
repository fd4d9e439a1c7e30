/*
 * Bridges Bukkit players to the plugin's RTPlayer objects. A player counts as registered when the
 * player repository finds an RTPlayer under its entity id. Registration builds a default RTPlayer
 * through the factory, adds it to the shared player context and subscribes the time manager to it.
 * As a rank-source listener it registers every online player after a rank change, but only once
 * the source reports a default rank. The status method reads rank, group, time left and balance
 * straight off the RTPlayer.
 */
package com.jalvania.services;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRankRepo;
import com.jalvania.IRTPlayerContext;
import com.jalvania.JalvaNia;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.RTPlayerFactory;
import com.jalvania.entity.Rank;
import com.jalvania.events.RankChangeEvent;
import com.jalvania.events.RankSourceListener;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RTPlayerService implements IRTPlayerService, RankSourceListener {

	private IRTPlayerRepo playerRepo;
	private JalvaNia plugin;
	private RTPlayerFactory playerFactory;
	private IRTPlayerContext context;
	private TimeManager tm;
	
	public RTPlayerService(JalvaNia plugin, IRTPlayerContext context, IRTPlayerRepo playerRepo, RTPlayerFactory playerFactory, TimeManager tm) {
		this.playerRepo = playerRepo;
		this.plugin = plugin;
		this.context = context;
		this.playerFactory = playerFactory;
		this.tm = tm;
	}
	
	@Override
	public boolean isBukkitPlayerARegisteredRTPlayer(Player player) {
		// Lookup is by entity id alone; any non-null result counts as registered.
		if(playerRepo.getRTPlayerById(player.getEntityId()) != null)
			return true;
		else
			return false;
	}
	
	@Override
	public void showOwnStatusToPlayer(RTPlayer aPlayer) {
		String current_rank_name = aPlayer.getRank().getName();
		String current_permission_group = aPlayer.getRank().getGroupName();
		String current_time_left = String.valueOf(aPlayer.getTimeLeft()) + " seconds";
		aPlayer.sendMessage(ChatColor.YELLOW + "Rank: "+current_rank_name);
		aPlayer.sendMessage(ChatColor.YELLOW + "Permission-Group: "+ current_permission_group);
		
		// The default rank, matched ignoring case, always shows zero time left whatever the stored
		// value; getRank() must be non-null or the name lookup above fails.
		if(current_rank_name.equalsIgnoreCase(Rank.DEFAULT_RANK))
			aPlayer.sendMessage(ChatColor.YELLOW + "Timeleft: "+ "0.0 seconds");
		else
			aPlayer.sendMessage(ChatColor.YELLOW + "Timeleft: "+ current_time_left);
		
		aPlayer.sendMessage(ChatColor.YELLOW + "Account Balance: "+ aPlayer.getAccount().getBalance());
		aPlayer.sendMessage(ChatColor.YELLOW + "-----------");
	}

	@Override
	public void unregisterPlayerFromJalvaNia(RTPlayer aPlayer) {
		playerRepo.removeRTPlayer(aPlayer);
	}

	@Override
	public void onRankChange(RankChangeEvent evt) {
		/*
		 * Here is where a callback for player service is happening to initialize a player 
		 * for rank use in this plugin context.
		 */
		if(((IRankRepo) evt.getSource()).getDefaultRank() == null)
			return;
		// The event source must be an IRankRepo or the cast throws, and with no default rank
		// nothing happens. Already-registered players are skipped in registerPlayerOnJalvaNia, so
		// repeated rank changes add no second RTPlayer for the same entity id.
		for ( Player player : plugin.getServer().getOnlinePlayers() ) {
			registerPlayerOnJalvaNia(player);
		}
	}

	@Override
	public void registerPlayerOnJalvaNia(Player player) {
		// Only unregistered players get a new RTPlayer, the welcome message and the time-manager
		// subscription.
		if(!isBukkitPlayerARegisteredRTPlayer(player)) {
			RTPlayer rtplayer = playerFactory.createNewDefaultRTPlayer(player);
			
			// Add the player to our RTPlayer context
			context.addPlayer(rtplayer);
			
			// Notify the player to be aware of his own registration.
			player.sendMessage(ChatColor.GREEN + "You are now a registered with JalvaNia!");
			
			// Timespan is always enabled for all RTPlayers
			rtplayer.addRTPlayerListener(tm);
		}
	}
}
