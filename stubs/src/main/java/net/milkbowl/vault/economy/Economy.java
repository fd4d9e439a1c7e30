// Stand-in for Vault's Economy: in-memory balances by player name, starting at 0; each change is printed.
package net.milkbowl.vault.economy;

import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Vault's Economy is an interface; this class keeps balances itself.
 */
public class Economy {
    private final PrintStream out;
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    public Economy(PrintStream out) {
        this.out = out;
    }

    public double getBalance(String playerName) {
        Double balance = balances.get(playerName);
        return balance == null ? 0 : balance;
    }

    public synchronized EconomyResponse depositPlayer(String playerName, double amount) {
        return change(playerName, amount);
    }

    /** Fails when the amount is larger than the balance. */
    public synchronized EconomyResponse withdrawPlayer(String playerName, double amount) {
        if (amount > getBalance(playerName)) {
            return new EconomyResponse(false);
        }
        return change(playerName, -amount);
    }

    private EconomyResponse change(String playerName, double amount) {
        double balance = getBalance(playerName) + amount;
        balances.put(playerName, balance);
        out.println("[economy] " + playerName + " " + balance);
        return new EconomyResponse(true);
    }
}
