/*
 * Gives one sign item to a player who holds jalvania.admin.sign and is registered with JalvaNia.
 * The item's display name is the rank named in args[0]. SignPlacedListener reads that display name
 * back when the sign is placed, to create a purchase sign for the rank. An invalid rank name gets
 * a red message and no item.
 */
package com.jalvania;

import com.jalvania.services.IRTPlayerService;
import com.jalvania.services.IRankingService;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/*
* This gives JalvaNiaPlayers the ability to get a rank purchase sign.
*
*/
public class SignCommand implements CommandExecutor {
    private IRTPlayerService playerService;
    private IRankingService rankService;

    public SignCommand(IRTPlayerService service, IRankingService rankService) {
        this.playerService = service;
        this.rankService = rankService;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;

            if (!player.hasPermission("jalvania.admin.sign"))
                return false;

            if (this.playerService.isBukkitPlayerARegisteredRTPlayer(player))
            {
                String rankName = args[0];
                if (rankService.isValidRank(rankName)) {
                    ItemStack is = new ItemStack(Material.SIGN, 1);
                    ItemMeta im = is.getItemMeta();
                    // The rank name travels on the item itself. If the item is renamed to another
                    // valid rank, the placed sign is tied to that rank instead.
                    im.setDisplayName(rankName);
                    is.setItemMeta(im);

                    PlayerInventory inventory = player.getInventory();
                    inventory.addItem(is);
                }
                else {
                    player.sendMessage(ChatColor.RED + "That is not a valid rank");
                }
            }
            else
            {
                player.sendMessage(ChatColor.RED+"You cannot use this command. You are not a registred with JalvaNia.");
            }

            // Every player path returns false, after the item or a message has been given.
            return false;
        }
        else
        {
            sender.sendMessage("You must be a player!");
            return false;
        }
    }
}
