package com.jalvania.services;

import com.jalvania.entity.RTPlayer;

import org.bukkit.entity.Player;

/**
 * Connects Bukkit players to RTPlayer records; RTPlayerService skips already-registered players,
 * so registering twice has no further effect.
 */
public interface IRTPlayerService {

	/**
	 * @param player
	 * @return true if this bukkit Player instance is a RTPlayer
	 * instance otherwise false.
	 */
	public boolean isBukkitPlayerARegisteredRTPlayer(Player player);
	
	/**
	 * This causes all messages about the player's current game status ie: time left, rank and group to be shown
	 * in the player's client messages.
	 * @param aPlayer
	 */
	public void showOwnStatusToPlayer(RTPlayer aPlayer);

	/**
	 * This removes the player if ever found in list by ID.
	 * ***NOTE: Use this method with care, this is used to forcefully remove 
	 * players from list without changing ranks.***
	 * 
	 * @param aPlayer removes the player from the jalvania list if found
	 */
	public void unregisterPlayerFromJalvaNia(RTPlayer aPlayer);
	
	/**
	 * This creates an instance of RTPlayer object and
	 * registers it to the plugin instance context.
	 * @param player
	 */
	public void registerPlayerOnJalvaNia(Player player);
}
