/*
 * Guards registered signs against being broken. When a block at a registered sign's location is
 * broken, the break is cancelled for players without jalvania.admin.sign. For players who hold it,
 * the sign is removed from the repo and they get a confirmation. Every break is logged to the
 * console, whether or not a sign was found.
 */
package com.jalvania;

import com.fenlavio.repo.IRTSignRepo;
import com.jalvania.entity.RTSign;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class SignDetachedListener implements Listener {

    private IRTSignRepo signRepo;

    public SignDetachedListener(IRTSignRepo signRepo)
    {
        this.signRepo = signRepo;
    }

    @EventHandler
    public void signDetachCheck(BlockBreakEvent event) {
        Player p = event.getPlayer();
        Block b = event.getBlock();

        RTSign rtsign = signRepo.getRTSignByLocation(b.getLocation());

        if (rtsign != null) {
            JalvaNia.logger.logToConsole(
                    "Sign found at location:"+b.getLocation().toString(), ChatColor.YELLOW);

            if (!p.hasPermission("jalvania.admin.sign"))
                event.setCancelled(true);
            else {
                // The event is not cancelled here, so the block breaks and its location no longer
                // maps to a registered sign.
                signRepo.removeRTSign(rtsign);
                p.sendMessage(ChatColor.GREEN+"successfully removed sign");
            }
        }
        else
        {
            JalvaNia.logger.logToConsole(
                    "No sign found at location:"+b.getLocation().toString(), ChatColor.YELLOW);
        }
    }
}
