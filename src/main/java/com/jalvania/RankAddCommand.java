/*
 * Handles the admin command that adds a rank. A player sender with jalvania.admin.addrank supplies
 * name, cost, group and time bonus; these are parsed and passed to the ranking service as a new
 * Rank. Every failure returns false: a non-player sender, a missing permission, bad or missing
 * arguments, or a refusal from the service. In Bukkit, a false return makes the server show the
 * command's usage text.
 */
package com.jalvania;

import com.jalvania.entity.Rank;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This gives admins the ability to add ranks.
 * 
 *
 */
public class RankAddCommand implements CommandExecutor {

    private JalvaNia plugin;
    private IRankingService rankservice;
    
    public RankAddCommand(JalvaNia jalvaNia, IRankingService service) {
        this.plugin = jalvaNia;     
        this.rankservice = service;
    }
    
    @Override
    @SuppressWarnings("UseSpecificCatch")
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
             
        if (cs instanceof Player)
        {

            Player player = (Player)cs;

            // Without the permission, the command returns false and sends no message of its own.
            if (!player.hasPermission("jalvania.admin.addrank"))
                return false;
            
            try
            {
                // 0 is rank name
                // 1 is cost
                // 2 is group name
                // 3 is added time bonus
                boolean successfully_added_rank = doAddRank(player, args[0], Double.valueOf(args[1]), args[2], Double.valueOf(args[3]));

                if (!successfully_added_rank)
                    return false;
                else
                    return true;
                 
            }
            catch (Exception ex) {
                cs.sendMessage(ChatColor.RED+"unable to add rank! please check comand usage.");
                return false;
            }
        }
        else
        {
           cs.sendMessage("You must be a player!");
           return false;
        }
    }
    
    /**
     * Builds the rank, asks the ranking service to add it, and reports the outcome to the player.
     * On refusal, the service's message explains why.
     */
    private boolean doAddRank(Player player, String rankName, double cost, String groupName, double addedTimeBonus)
    {
        Rank aRankToAdd = new Rank(rankName, cost, groupName, addedTimeBonus);

        RankTransaction result = rankservice.addRank(aRankToAdd);

        if (result.isSuccessful())
        {
            player.sendMessage(ChatColor.GREEN+"successfully added rank "+aRankToAdd.getName()+"!");
            return true;
        }
        else {
            player.sendMessage(ChatColor.RED + "unable add rank because "+result.getMessageToPlayer());
            return false;
        }

    }
}
