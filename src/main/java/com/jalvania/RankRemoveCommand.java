/*
 * Handles the admin command that removes the rank named in args[0]. The name is looked up in the
 * rank repo, and the result is handed to the ranking service for removal. On success the player is
 * told and the command returns true. On refusal the service's message is shown in red and the
 * command returns false.
 */
package com.jalvania;

import com.fenlavio.repo.IRankRepo;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RankTransaction;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This gives admins the ability to remove ranks.
 * 
 *
 */
public class RankRemoveCommand implements CommandExecutor {

    private JalvaNia plugin;
    private IRankingService rankservice;
    private IRankRepo rankRepo;

    public RankRemoveCommand(JalvaNia jalvaNia, IRankingService service, IRankRepo rankRepo) {
        this.plugin = jalvaNia;     
        this.rankservice = service;
        this.rankRepo = rankRepo;
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

        if (cs instanceof Player)
        {
            Player player = (Player)cs;
            // Without jalvania.admin.removerank, the sender gets false and no message from this
            // class.
            if (!player.hasPermission("jalvania.admin.removerank"))
            {
                return false;
            }

            boolean successfully_removed_rank = doRemoveRank(player, args[0]);

            if (successfully_removed_rank) 
            {
                player.sendMessage(ChatColor.GREEN+"successfully removed rank!");
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
           cs.sendMessage("You must be a player!");
           return false;
        }
    }

    private boolean doRemoveRank(Player player, String rankName)
    {
        // The repo lookup may yield null for an unknown name. That value is passed on unchanged,
        // so the service decides how a missing rank is reported.
        RankTransaction rt = rankservice.removeRank(this.rankRepo.getRankByName(rankName));

        if (rt.isSuccessful()) {
            return true;
        }
        else
        {
            player.sendMessage(ChatColor.RED+rt.getMessageToPlayer());
            return false;
        }
    }
}
