/*
 * Holds a sign's location together with a rank name and a numeric id.
 */
package com.jalvania.entity;

import java.util.Random;

import org.bukkit.Location;

public class RTSign {

	private Location location;
	private String rankName;
	private long id;

	public RTSign(long id, Location loc, String rankName) {
		this.id = id;
		this.location = loc;
		this.rankName = rankName;
	}

	public Location getLocation() {
		return this.location;
	}

	public String getRankName() {
		return this.rankName;
	}

	public long getId() {
		return this.id;
	}

	public static long generateId() {
		long range = 1234567;
		Random r = new Random();
		// nextDouble lies in [0, 1), so ids range from 0 to 1234566. Nothing here checks whether
		// an id is already in use.
		return (long) (r.nextDouble() * range);
	}
}
