/*
 * Holds a player's name, current rank, economy account, remaining time and the Vault Permission
 * used to move the player between permission groups. The constructor rejects a missing player,
 * rank or account. setRank, setTimeleft and quit notify the registered RTPlayerListener set
 * through private fire methods. sendMessage, setRank and getId look up the online Bukkit player by
 * the stored name on every call.
 */
package com.jalvania.entity;

import com.jalvania.JalvaNia;
import com.jalvania.events.BaseEventImp;
import com.jalvania.events.RTPlayerListener;
import com.jalvania.events.RTPlayerQuitEventImp;
import com.jalvania.events.RTPlayerRankSetEventImp;

import java.util.HashSet;
import java.util.Set;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class RTPlayer implements Rankable {

	private String player;
	private Rank rank;
	private Account account;
	/**
	 * Stored as a double, although setTimeleft takes whole seconds.
	 */
	double timeLeft = 0.0;
	private Permission perm;

	private final Set<RTPlayerListener> listeners = new HashSet<RTPlayerListener>();

	public RTPlayer(Player aPlayer, Rank aRank, Account anAccount,
			Permission perm) {
		// A null Player leaves the name null, which isValid then turns into an
		// IllegalArgumentException.
		if (aPlayer != null) {
			this.player = aPlayer.getName();
		}
		this.rank = aRank;
		this.account = anAccount;
		this.perm = perm;

		if (!isValid()) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Moves the player from the group of the current rank into the group of
	 * the given rank.
	 */
	public boolean setRank(Rank theRankToSet) {
		if (!theRankToSet.isValid()) {
			this.sendMessage("Could not set. Rank was not valid!");
			return false;
		}

		Player bukPlayer = Bukkit.getServer().getPlayer(this.player);
		// The new group is added before the old one is removed. If the add fails, the player keeps
		// the old group and the rank field stays unchanged.
		boolean isSuccess = perm.playerAddGroup(bukPlayer,
				theRankToSet.getGroupName());
		if (isSuccess == false) {
			this.sendMessage("unable to set rank!");
		} else {
			// Removal is skipped when both ranks use the same group; otherwise it would strip the
			// group that was just added.
			if (!theRankToSet.getGroupName().equals(this.getRank().getGroupName()))
				perm.playerRemoveGroup(bukPlayer, this.getRank().getGroupName());
			// Listeners receive the old rank from getRank() before the next line overwrites the
			// field, so this call must come first.
			this.fireRTPlayerRankSetEvent(this.getRank(), theRankToSet);
			this.rank = theRankToSet;
			JalvaNia.logger.logToConsole(
					"Assigned " + this.getName() + " rank "
							+ theRankToSet.getName(), ChatColor.DARK_PURPLE);
			return true;
		}

		return false;
	}

	public Rank getRank() {
		return this.rank;
	}

	/**
	 * Fires the timespan expired event when the time reaches zero.
	 */
	public boolean setTimeleft(int time_seconds) {


		// Only an exact zero fires the expiry event. It fires before timeLeft is updated, so
		// listeners still read the previous value.
		if (time_seconds == 0) {
			this.fireTimeSpanExpiredEvent();
		}

		this.timeLeft = time_seconds;

		return true;
	}

	public Account getAccount() {
		return this.account;
	}

	private boolean isValid() {
		if (this.player == null || this.rank == null || this.account == null) {
			return false;
		} else {
			return true;
		}
	}

	public double getTimeLeft() {
		return timeLeft;
	}

	public String getName() {
		String playername = this.player;
		if (playername == null) {
			throw new NullPointerException();
		}
		return playername;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().getPlayer(this.player).sendMessage(message);
	}

	public void quit() {
		this.fireRTPlayerQuitEvent();
	}

	public synchronized void addRTPlayerListener(RTPlayerListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeRTPlayerListener(RTPlayerListener listener) {
		listeners.remove(listener);
	}

	private void fireRTPlayerRankSetEvent(Rank theOlderRank, Rank theNewRank) {
		// Listeners are called in HashSet order, which is unspecified, and each one receives its
		// own event object.
		for (RTPlayerListener item : listeners) {
			item.onRankSet(new RTPlayerRankSetEventImp(this, theOlderRank, theNewRank));
		}
	}

	private void fireTimeSpanExpiredEvent() {
		for (RTPlayerListener item : listeners) {
			item.onTimespanExpire(new BaseEventImp(this));
		}
	}

	private void fireRTPlayerQuitEvent() {
		for (RTPlayerListener item : listeners) {
			item.onPlayerQuit(new RTPlayerQuitEventImp(this));
		}
	}

	public int getId() {
		// The id is not stored here; it is read each time from the online Bukkit player found by
		// name.
		return Bukkit.getServer().getPlayer(this.player).getEntityId();
	}
}
