/*
 * Holds an immutable rank: name, cost, permission group name and timespan. isValid requires a name
 * made only of letters, a cost and timespan of zero or more, and an object that is not an
 * InvalidRank.
 */
package com.jalvania.entity;

public class Rank {

	public static final String DEFAULT_RANK = "Default";

	private final String rank_name;
	private final double cost;
	private final String groupName;
	private final double timespan;

	public Rank(String rankName, double cost, String groupName, double timespan) {
		this.rank_name = rankName;
		this.cost = cost;
		this.groupName = groupName;
		this.timespan = timespan;
	}

	public double getCost() {
		return this.cost;
	}

	public String getName() {
		return this.rank_name;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public double getTimespan() {
		return this.timespan;
	}

	public boolean isValid() {
		// For example, a rank named Gold2 with cost 10 fails, because the digit breaks the
		// letters-only name rule.
		if (isRankNameValid() == true && isTimespanValid() == true
				&& isCostValid() == true
				&& !(this instanceof InvalidRank)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isCostValid() {
		if (cost >= 0.0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTimespanValid() {
		if (this.timespan >= 0.0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isRankNameValid() {
		if (isAlpha(rank_name)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isAlpha(String name) {
		if (name == null) {
			return false;
		}
		// matches must fit the whole string, so an empty name fails the one-or-more pattern.
		return name.matches("[a-zA-Z]+");
	}

	/**
	 * Its name passes the letters check, but the -100 cost and timespan fail, and the instanceof
	 * test in isValid rejects it as well.
	 */
	public static class InvalidRank extends Rank {

		public InvalidRank() {
			super("InvalidRankName", -100, "InvalidGroupName", -100);
		}

	}
}
