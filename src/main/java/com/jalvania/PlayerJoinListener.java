/*
 * Registers a joining player with JalvaNia only when the rank repo yields a default rank. If
 * getDefaultRank returns null, the player gets a red notice and is not registered.
 */
package com.jalvania;

import com.fenlavio.repo.IRankRepo;
import com.jalvania.entity.Rank;
import com.jalvania.services.IRTPlayerService;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * PlayerJoinListener is a type of Listener. It will listen for when players have joined the server and attempt to register them to
 * JalvaNia.
 *
 */
public class PlayerJoinListener implements Listener {

    private IRankRepo rankrepo;
    private IRTPlayerService playerService;

    public PlayerJoinListener(IRankRepo rankrepo, IRTPlayerService playerService)
    {
        this.rankrepo = rankrepo;
        this.playerService = playerService;
    }

    @EventHandler
    public void onLogin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        // Null here covers two cases: no rank is named "Default", or that rank is not valid.
        Rank defaultRank = rankrepo.getDefaultRank();

        if (defaultRank == null) {
            player.sendMessage(ChatColor.RED +
                    "OP has not configured the \"Default\" rank. Could not assign a default rank for you. You will be assigned a default rank when ranks are configured.");
            return;
        }

        // Reached only when a default rank exists; the rank itself is not passed to the player
        // service.
        this.playerService.registerPlayerOnJalvaNia(player);
    }
}
