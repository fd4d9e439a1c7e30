/*
 * Handles the rank purchase command. A player with jalvania.buy who is registered with JalvaNia
 * names a rank in args[0]; the rank is looked up by name and bought through the ranking service.
 * After a successful purchase the player is shown their own status, and any refusal is reported
 * with the service's message.
 */
package com.jalvania;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRankRepo;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.services.IRTPlayerService;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This gives JalvaNiaPlayers the ability to purchase ranks/timespans for a rank
 * 
 *
 */
public class RankBuyCommand implements CommandExecutor {

    private JalvaNia plugin;
    private IRTPlayerService playerService;
    private IRTPlayerRepo playerRepo;
    private IRankingService rankingService;
    private IRankRepo rankRepo;

    public RankBuyCommand(JalvaNia jalvaNia, IRankingService rankService, IRTPlayerService service, IRTPlayerRepo playerRepo, IRankRepo rankRepo) {
        this.plugin = jalvaNia;     
        this.playerService = service;
        this.playerRepo = playerRepo;
        this.rankRepo = rankRepo;
        this.rankingService = rankService;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
             
        if (cs instanceof Player)
        {

            Player player = (Player)cs;
            if (!player.hasPermission("jalvania.buy"))
                return false;

            // Checked first, so the lookup by entity id below finds a tracked player.
            if (this.playerService.isBukkitPlayerARegisteredRTPlayer(player)) {

                RTPlayer rtplayer = this.playerRepo.getRTPlayerById(player.getEntityId());
                // An unknown name yields null, which leads to the message in the else branch.
                Rank rank = this.rankRepo.getRankByName(args[0]);

                if (rank != null) {
                    // The ranking service decides whether a purchase succeeds and why not; this
                    // method only relays the result.
                    RankTransaction rt = this.rankingService.buyRank(rtplayer, rank);
                    if (rt.isSuccessful()) {
                        player.sendMessage(ChatColor.GREEN+"Successfully purchased rank!");
                        this.playerService.showOwnStatusToPlayer(rtplayer);
                    }
                    else {
                        player.sendMessage(ChatColor.RED+"Unable to purchase rank because "+rt.getMessageToPlayer());
                    }
                }
                else {
                    player.sendMessage(ChatColor.RED+"Unable to purchase rank with that name.");
                }
            }
            else
            {
                player.sendMessage(ChatColor.RED+"You cannot use this command. You are not a registred with JalvaNia.");

            }
            // Every player path ends here with false, after its message has been sent.
            return false;

        }
        else
        {
           cs.sendMessage("You must be a player!");
           return false;
        }
    }
}
