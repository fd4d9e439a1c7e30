/*
 * When a player quits, finds the player's tracked record by Bukkit entity id. If a record exists,
 * unregisters it through the player service. Either way, the outcome is logged to the console.
 */
package com.jalvania;

import com.fenlavio.repo.IRTPlayerRepo;
import com.jalvania.entity.RTPlayer;
import com.jalvania.services.IRTPlayerService;
import com.jalvania.services.TimeManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener{
    private IRTPlayerRepo playerRepo;
    private IRTPlayerService playerService;
    private TimeManager tm;

    public PlayerQuitListener(IRTPlayerService playerService, IRTPlayerRepo playerRepo, TimeManager tm)
    {
        this.playerRepo = playerRepo;
        this.playerService = playerService;
        this.tm = tm;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
	    Player player = event.getPlayer();
	    // The lookup uses the entity id, so tracked players must be stored under that same id for
	    // this to find them.
	    RTPlayer rtplayer = playerRepo.getRTPlayerById(player.getEntityId());

	    if (rtplayer != null) {
            JalvaNia.logger.logToConsole("unregistering "+
                    rtplayer.getName()+" from JalvaNia.", ChatColor.YELLOW);
            playerService.unregisterPlayerFromJalvaNia(rtplayer);
        }
        else {
	        // A null lookup is not treated as an error: it means the player was not tracked, and
	        // only a log line is written.
	        JalvaNia.logger.logToConsole("Player "+player.getEntityId()+" has quit and was not registered with jalvania.", ChatColor.YELLOW);
        }
    }
}
