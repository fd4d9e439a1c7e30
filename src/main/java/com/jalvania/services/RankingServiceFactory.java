/*
 * Assembles a RankingService from a new in-memory rank repository, an in-memory player repository
 * over the shared player context, and the Vault Permission provider found through Bukkit's
 * services manager.
 */
package com.jalvania.services;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRankRepo;
import com.fenlavio.repo.MemRTPlayerRepo;
import com.fenlavio.repo.MemRankRepo;
import com.jalvania.IRTPlayerContext;
import com.jalvania.JalvaNia;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.RegisteredServiceProvider;

public class RankingServiceFactory {

	private final JalvaNia plugin;
	private final IRTPlayerContext playerContext;

	public RankingServiceFactory(JalvaNia plugin, IRTPlayerContext playerContext) {
		this.plugin = plugin;
		this.playerContext = playerContext;
	}
	
	public IRankingService createRankingService() {
		IRTPlayerRepo playerRepo = new MemRTPlayerRepo(playerContext);
		IRankRepo rankRepo = new MemRankRepo();
		// Bukkit returns null when no Permission provider is registered, so a Vault permission
		// provider must be loaded before this runs, or getProvider below throws.
		RegisteredServiceProvider<Permission> rsp = 
				plugin.getServer().getServicesManager().getRegistration(Permission.class);
		Permission perm = rsp.getProvider();
		return new RankingService(rankRepo, perm, playerRepo);
	}
}
