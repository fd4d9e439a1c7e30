/*
 * Manages the rank catalogue held in a rank repository and applies rank changes to players from a
 * player repository. Each outcome is reported as a RankTransaction with a player-facing message
 * and an error code. New ranks must pass their own validity check and name a group the Vault
 * permission provider lists. Removing a rank first moves its holders to the default rank. A rank
 * change event broadcasts a notice to every player, then gives rankless players the default rank.
 */
package com.jalvania.services;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRankRepo;
import com.jalvania.JalvaNia;
import com.jalvania.entity.Account;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.entity.Rankable;
import com.jalvania.events.RankChangeEvent;
import com.jalvania.events.RankSourceListener;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;

public class RankingService implements IRankingService, RankSourceListener {
	
	private IRankRepo rankRepo;
	private Permission perm;
	private IRTPlayerRepo playerRepo;
	
	public RankingService(IRankRepo aRankRepository, Permission perm, IRTPlayerRepo playerrepo) {
		rankRepo = aRankRepository;
		this.perm = perm;
		this.playerRepo = playerrepo;
	}
	
	@Override
	public RankTransaction buyRank(Rankable player, Rank rankToPurchase) {
		// See if rank is valid, then a transaction can occur.
		Rank existingRank = rankRepo.getRankByName(rankToPurchase.getName());
		if(existingRank != null) {
			// The rank is found by name, but the cost withdrawn and the rank assigned come from
			// the passed object. The Rankable must be an RTPlayer or these casts throw
			// ClassCastException.
			if(doesPlayerHaveSufficientFundsToPurchaseRank((RTPlayer) player, rankToPurchase)){
				Account players_account = ((RTPlayer) player).getAccount();
				// Funds are checked before the withdraw, yet withdraw can still return false; that
				// yields a generic ERROR and leaves the rank unchanged.
				boolean response = players_account.withdraw(rankToPurchase.getCost());
				if(response) {
					((RTPlayer) player).setRank(rankToPurchase);
					return new RankTransaction(true, "successfully purchased rank "+rankToPurchase.getName()+"!", 0);
				}else
					return new RankTransaction(false, "there was a problem purchasing this rank", RankTransaction.ERROR);
			}else {
				return new RankTransaction(false, "insufficient funds ", RankTransaction.ERROR_INSUFFICIENT_FUNDS);
			}
		}else {
			return new RankTransaction(false, "no such rank exists ", RankTransaction.ERROR_NONEXISTANT_RANK);
		}
	}
	
	private boolean doesPlayerHaveSufficientFundsToPurchaseRank(RTPlayer player, Rank rank) {
		Account players_account = player.getAccount();
		// An equal balance suffices: a balance of 50 against a cost of 50 passes.
		if(players_account.getBalance() >= rank.getCost())
			return true;
		else
			return false;
	}

	@Override
	public void resetRanks() {
		rankRepo.clear();
	}

	@Override
	public List<Rank> ranks() {
		return rankRepo.allRanks();
	}

	@Override
	public RankTransaction addRank(Rank aRank) {
		// Checks run in the order null, validity, group. The else branch repeats them to pick the
		// message, so a rank failing isValid gets ERROR_INVALID_GROUP while an unknown group gets
		// ERROR.
		if(aRank != null && aRank.isValid() && isGroupNameValidForRank(aRank)) {
			rankRepo.addRank(aRank);
			return new RankTransaction(true, "successfully added rank "+aRank.getName()+"!", 0);
		} else {
			if(aRank == null) {
				return new RankTransaction(false, "rank does not exist!", RankTransaction.ERROR);
			}
			if(!aRank.isValid()) {
				return new RankTransaction(false, "rank "+aRank.getName()+" is invalid!", RankTransaction.ERROR_INVALID_GROUP);
			}
			if(!isGroupNameValidForRank(aRank)) {
				return new RankTransaction(false, "group name "+aRank.getGroupName()+" is invalid! (group names are case sensitive)", RankTransaction.ERROR);
			}
			return new RankTransaction(false, "unable to add rank "+aRank.getName()+"!", RankTransaction.ERROR);
		}
	}
	
	private boolean isGroupNameValidForRank(Rank aRank) {
		// The match is exact and case-sensitive against the groups the Vault provider lists at
		// call time.
		List<String> groups = Arrays.asList(perm.getGroups());
		if(groups.contains(aRank.getGroupName()))
			return true;
		else 
			return false;
	}

	@Override
	public RankTransaction removeRank(Rank aRank) {
		// Removal needs the rank present by name and not named Default in any case. Holders are
		// moved off it before the repository entry is dropped, and if no rank named Default exists
		// nothing changes and ERROR is returned.
		if(hasRankBeenAdded(aRank) && !aRank.getName().equalsIgnoreCase(Rank.DEFAULT_RANK)) {
			boolean result = changeToDefaultRankForPlayersWhoHaveRank(aRank);
			if(result) {
				rankRepo.removeRank(aRank);
				return new RankTransaction(true, "successfully removed rank "+aRank.getName()+"!", 0);
			} else
				return new RankTransaction(false, "unable to remove ranks until \"Default\" rank is configured!", RankTransaction.ERROR);
		}else {
			if(!hasRankBeenAdded(aRank))
				return new RankTransaction(false, "failed to remove rank! that rank does not exist", RankTransaction.ERROR_NONEXISTANT_RANK);
			if(aRank.getName().equalsIgnoreCase(Rank.DEFAULT_RANK))
				return new RankTransaction(false, "failed to remove rank! cannot remove Default rank", RankTransaction.ERROR);
			return new RankTransaction(false, "failed to remove rank!", RankTransaction.ERROR);
		}
	}

	private boolean changeToDefaultRankForPlayersWhoHaveRank(Rank aRank) {
		// A rank named Default gates the move, but holders receive whatever getDefaultRank
		// returns. If that is null, they keep the rank being removed.
		Rank potentialDefaultRank = rankRepo.getRankByName(Rank.DEFAULT_RANK);
		if(potentialDefaultRank != null) {
			// List of players who need to have their ranks reset
			List<RTPlayer> players = playerRepo.allPlayers();
			for(RTPlayer player : players) {
				if(!aRank.getName().equalsIgnoreCase(Rank.DEFAULT_RANK)) {
					// Holders are matched by rank name ignoring case, and each is told the rank
					// was removed whether or not the reassignment succeeded.
					if(player.getRank().getName().equalsIgnoreCase(aRank.getName())) {
						// Only update ranks for non-default
						attemptToAssignPlayerToDefaultRank(player);
						player.sendMessage(ChatColor.RED + "OP has removed your current rank.");
					}
				}
			}
			return true;
		}else {
			return false;
		}
	
	}
	
	
	private boolean hasRankBeenAdded(Rank aRank) {
		if(aRank != null && rankRepo.getRankByName(aRank.getName()) != null)
			return true;
		else
			return false;
	}

	@Override
	public boolean isValidRank(String name) {
		if(rankRepo.getRankByName(name) != null) {
			return true;
		}else
			return false;
	}

	@Override
	public int getRankCount() {
		return rankRepo.allRanks().size();
	}

	@Override
	public void onRankChange(RankChangeEvent evt) {	
		// Every player in the repository is messaged before the refresh, after the count is passed
		// to the logger.
		List<RTPlayer> allRTPlayers = playerRepo.allPlayers();
		JalvaNia.logger.logToConsole("player count: "+allRTPlayers.size(), ChatColor.YELLOW);
		for(RTPlayer player : allRTPlayers) {
			player.sendMessage(ChatColor.YELLOW + "OP has changed ranks!");
		}
		
		List<Rank> ranks = evt.getRanks();
		refreshRTPlayerRanks(allRTPlayers, ranks);
	}

	/**
	 * Rank changeset should have started and finished executing by now.
	 */
	@Override
	public boolean refreshRTPlayerRanks(List<RTPlayer> players,
			List<Rank> ranks) {
		// Players left without a rank fall back to the default rank
		for(RTPlayer player : players) {
			player.sendMessage(ChatColor.YELLOW + "Refreshing ranks...");
			// Only players whose rank is null are reassigned; any player holding a non-null rank
			// is left as is.
			if(player.getRank() == null) {
				attemptToAssignPlayerToDefaultRank(player);
			}
		}
		return false;
	}
	
	private boolean attemptToAssignPlayerToDefaultRank(RTPlayer player) {
		player.sendMessage(ChatColor.YELLOW + "Attempting to assign you the default rank...");
		// Uses the repository's default rank rather than a name lookup. With none configured it
		// returns false, and the player sees only the attempt message. A refusal from setRank is
		// reported to the player in red.
		Rank default_rank = rankRepo.getDefaultRank();
		if(default_rank != null) {
			boolean isSuccessfulDefaultRank = player.setRank(default_rank);
			if(isSuccessfulDefaultRank) {
				player.sendMessage(ChatColor.GREEN + "Successfully assigned you default rank.");
				return true;
			} else {
				player.sendMessage(ChatColor.RED + "Failed to assign you default rank.");
				return false;
			}
		}else {
			return false;
		}
	}
}
