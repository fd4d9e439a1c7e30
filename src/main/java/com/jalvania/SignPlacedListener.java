package com.jalvania;

import com.fenlavio.repo.IRTSignRepo;
import com.fenlavio.repo.IRankRepo;
import com.jalvania.entity.RTSign;
import com.jalvania.entity.Rank;
import com.jalvania.services.IRankingService;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Turns a sign placed by an admin into a rank purchase sign. The display name of the item in hand
 * must be a valid rank. If it is, an RTSign with a fresh id is stored for the block's location,
 * and the sign's four lines are written with the rank's name, cost and timespan. Other players,
 * other blocks, and names that are not valid ranks are ignored.
 */
public class SignPlacedListener implements Listener {

    private IRankingService rankService;
    private IRTSignRepo signRepo;
    private IRankRepo rankRepo;

    public SignPlacedListener(IRankingService rankService, IRTSignRepo signRepo, IRankRepo rankRepo)
    {
        this.rankService = rankService;
        this.signRepo = signRepo;
        this.rankRepo = rankRepo;
    }
    
    @EventHandler
    public void signPlaced(BlockPlaceEvent event) {
        
        Player player = event.getPlayer();
        if (player.hasPermission("jalvania.admin.sign"))
        {     
            Block b = event.getBlockPlaced();
            // Both standing and wall signs qualify.
            if (b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN)
            {
                ItemStack is = event.getItemInHand();
                String displayName = is.getItemMeta().getDisplayName();
                
                if (rankService.isValidRank(displayName))
                {
                    // Fetched for the cost and timespan written on the sign; it relies on
                    // isValidRank having accepted the same name.
                    Rank rank = this.rankRepo.getRankByName(displayName);
                    RTSign rtsign = new RTSign(RTSign.generateId(), b.getLocation(), displayName);

                    signRepo.addRTSign(rtsign);
                    JalvaNia.logger.logToConsole("created rtsign at location:"+b.getLocation().toString(), ChatColor.YELLOW);

                    player.sendMessage(ChatColor.BLUE+"JalvaNia sign created!");
                    
                    // The block's state can be cast to Sign because its type was checked above.
                    // Line changes take effect only once update is called.
                    Sign s = (Sign)b.getState();
                    s.setLine(0, "--JalvaNia--");
                    // The section-sign prefixes are Minecraft formatting codes applied to the text
                    // on these lines.
                    s.setLine(1, "\u00a71"+displayName+" rank");
                    s.setLine(2, "\u00a76$"+rank.getCost());
                    s.setLine(3, "\u00a76"+rank.getTimespan()+" sec");
                    s.update();

                }
            }
        }
    }
}
