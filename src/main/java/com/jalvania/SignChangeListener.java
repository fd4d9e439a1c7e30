/*
 * Stops players from editing the text of any sign registered in the sign repo, matched by the
 * block's location.
 */
package com.jalvania;

import com.fenlavio.repo.IRTSignRepo;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener {
    
    private IRTSignRepo signRepo;

    public SignChangeListener(IRTSignRepo signRepo) {
        this.signRepo = signRepo;
    }
    
    @EventHandler
    public void signChanged(SignChangeEvent event){
        
        Block block = event.getBlock();
        
        // Only registered signs are locked, and no permission is checked, so admins are blocked as
        // well.
        if (signRepo.getRTSignByLocation(block.getLocation()) != null)
        {
            // now player cannot change text on this sign.
            event.setCancelled(true);
        }
    }
}
