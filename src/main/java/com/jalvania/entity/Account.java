/*
 * Wraps a Vault Economy so that balance, deposit and withdraw act on the owning RTPlayer's name.
 * setOwnerOfAccount must be called before any of them, because each one reads the owner.
 */
package com.jalvania.entity;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class Account {

	private RTPlayer player;
	private Economy econ;
	
	public Account(Economy econ){
		this.econ = econ;
	}
	
	public void setOwnerOfAccount(RTPlayer aPlayer){
		this.player = aPlayer;
	}
	
	public double getBalance(){
		return this.econ.getBalance(player.getName());
	}
	
	public boolean deposit(double amount){
		EconomyResponse response =  this.econ.depositPlayer(player.getName(), amount);
		// Only the Vault response's success flag is returned; its error text is dropped.
		return response.transactionSuccess();
	}
	
	public boolean withdraw(double amount){
		EconomyResponse response = this.econ.withdrawPlayer(player.getName(), amount);
		return response.transactionSuccess();
	}
}
