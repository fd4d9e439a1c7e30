/*
 * Console logging contract taking a message plus a Bukkit chat color.
 */
package com.jalvania.infa;

import org.bukkit.ChatColor;

public interface IRTLogger {

	public void logToConsole(String msg, ChatColor color);
}
