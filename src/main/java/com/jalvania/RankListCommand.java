/*
 * Lists every configured rank to a player holding jalvania.ranklist, five lines per rank: name,
 * cost, group, timespan in seconds, and a divider. When the ranking service reports a count of
 * zero, a single notice is sent instead. Every path returns false.
 */
package com.jalvania;

import com.jalvania.entity.Rank;
import com.jalvania.services.IRankingService;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This lists all the server ranks in the config.
 * 
 *
 */
public class RankListCommand implements CommandExecutor {

    private JalvaNia plugin;
    private IRankingService rankservice;
    
    public RankListCommand(JalvaNia jalvaNia, IRankingService service) {
        this.plugin = jalvaNia;     
        this.rankservice = service;
    }
    
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
             
        if (cs instanceof Player)
        {
            Player player = (Player)cs;
            if (!player.hasPermission("jalvania.ranklist"))
                return false;

            // The count check alone picks the branch; ranks() is called only when the count is
            // above zero.
            if (rankservice.getRankCount() > 0)
            {
                for (Rank item : rankservice.ranks())
                {
                    player.sendMessage(ChatColor.YELLOW+"Rank: "+item.getName());
                    // Cost and timespan are printed as their raw values, with a $ prefix and a sec
                    // suffix.
                    player.sendMessage(ChatColor.YELLOW+"Cost: $"+item.getCost());
                    player.sendMessage(ChatColor.YELLOW+"Group: "+item.getGroupName());
                    player.sendMessage(ChatColor.YELLOW+"Timespan: "+item.getTimespan()+" sec");
                    player.sendMessage(ChatColor.YELLOW+"-------------");
                }
                return false;
            }
            else
            {
                player.sendMessage(ChatColor.YELLOW+"There are currently no ranks configured.");
                return false;
            }
        }
        else
        {
           cs.sendMessage("You must be a player!");
           return false;
        }
    }
}
