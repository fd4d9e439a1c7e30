/*
 * Builds RTPlayers that start with the repository's default rank and a new Account on the shared
 * Economy, then links each account back to its player.
 */
package com.jalvania.entity;

import com.fenlavio.repo.IRankRepo;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

public class RTPlayerFactory {

	private IRankRepo rankrepo;
	private Economy econ;
	private Permission perm;
	
	public RTPlayerFactory(IRankRepo rankrepo,Economy econ,Permission perm){
		this.rankrepo = rankrepo;
		this.econ = econ;
		this.perm = perm;
	}
	
	public RTPlayer createNewDefaultRTPlayer(Player aPlayer){
		Account anAccount = new Account(this.econ);
		RTPlayer player = new RTPlayer(aPlayer,this.rankrepo.getDefaultRank(),anAccount,this.perm);
		// The owner can only be set once the RTPlayer exists. Until then the account has no name
		// to pass to the economy.
		player.getAccount().setOwnerOfAccount(player);	
		return player;
	}
}
