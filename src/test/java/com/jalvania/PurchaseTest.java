/*
 * Plays one long purchase session once and checks slices of its output. Session.reply returns only
 * the first match of a line, so commands that repeat are found with indexOf on the raw output
 * instead.
 */
package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /rtbuy, /rt, rank time and player quit, on one session. */
class PurchaseTest {

    static Session s;

    @BeforeAll
    static void play() throws Exception {
        // Rank arguments are name, cost, group and seconds. Alice pays 10 for VIP and then 1 for
        // Gold twice, leaving 25 - 10 - 1 - 1 = 13. After rejoining she adds 10 and buys the
        // one-second VIP twice, so the 3.5-second wait outlasts it.
        s = new Session(null,
                "groups default vip",
                "join alice op",
                "cmd alice rtbuy VIP",
                "cmd alice rt",
                "cmd alice rtadd Default 0 default 0",
                "cmd alice rtadd VIP 10 vip 1",
                "cmd alice rtadd Gold 1 vip 60",
                "cmd alice rtbuy VIP",
                "cmd alice rtbuy Silver",
                "money alice 25",
                "cmd alice rtbuy VIP",
                "wait 0.5",
                "cmd alice rtbuy Gold",
                "wait 0.5",
                "cmd alice rtbuy Gold",
                "wait 0.5",
                "cmd alice rt",
                "quit alice",
                "join alice",
                "money alice 10",
                "cmd alice rtbuy VIP",
                "wait 0.5",
                "cmd alice rtbuy VIP",
                "wait 3.5",
                "cmd alice rt");
    }

    @Test
    void buyRankWithdrawsAndMovesGroup() {
        // The first rtbuy VIP runs before any rank exists.
        assertTrue(s.reply("cmd alice rtbuy VIP").contains("You cannot use this command"));
        // This matches the second rtbuy VIP, which runs after the ranks are added but with a zero
        // balance.
        assertTrue(s.output.contains(
                "> cmd alice rtbuy VIP\n[alice] \u00a7cUnable to purchase rank because insufficient funds"));
        assertTrue(s.reply("cmd alice rtbuy Silver").contains("Unable to purchase rank with that name."));
        // Cutting the output at the deposit makes the next rtbuy VIP found the one that was paid
        // for.
        String bought = s.output.substring(s.output.indexOf("> money alice 25"));
        // 25 - 10 leaves 15.0, and the withdrawal is printed before the group is added.
        assertTrue(bought.contains("> cmd alice rtbuy VIP\n[economy] alice 15.0\n[permissions] alice + vip\n"
                + "[alice] \u00a7aSuccessfully purchased rank!\n[alice] \u00a7eRank: VIP\n"));
    }

    @Test
    void statsShowRankGroupTimeAndBalance() {
        assertTrue(s.reply("cmd alice rt").contains("You cannot use this command"));
        // The trailing newline keeps rtbuy and rtadd from matching. Searching after the first Gold
        // purchase finds the rt that follows both Gold purchases.
        String stats = s.output.substring(s.output.indexOf("> cmd alice rt\n", s.output.indexOf("> cmd alice rtbuy Gold")));
        // Two 60-second Gold purchases give 120.0 seconds.
        assertTrue(stats.contains("Rank: Gold\n[alice] \u00a7ePermission-Group: vip\n"
                + "[alice] \u00a7eTimeleft: 120.0 seconds\n[alice] \u00a7eAccount Balance: 13.0"));
    }

    @Test
    void buyingTheHeldRankExtendsItAndKeepsItsGroup() {
        int from = s.output.indexOf("> cmd alice rtbuy Gold");
        String again = s.output.substring(from, s.output.indexOf("> cmd alice rt\n", from));
        assertTrue(again.contains("[economy] alice 13.0"));
        assertTrue(again.contains("extending timespan"));
        // VIP and Gold share the vip group, so neither Gold purchase in the slice removes it.
        assertFalse(again.contains("[permissions] alice - vip"));
    }

    @Test
    void quitUnregistersAndResetsTheRank() {
        String quit = s.reply("quit alice");
        // Quitting adds the default group before removing vip.
        assertTrue(quit.contains("[permissions] alice + default\n[permissions] alice - vip"));
        // The first plain "join alice" is the rejoin, because the earlier join carries op.
        assertTrue(s.reply("join alice").contains("You are now a registered with JalvaNia!"));
    }

    @Test
    void rankTimeRunsOutBackToDefault() {
        // Two one-second VIP purchases give 2 seconds, which the 3.5-second wait exceeds.
        String expired = s.reply("wait 3.5");
        assertTrue(expired.contains("[alice] \u00a7cyour time has expired!"));
        assertTrue(expired.contains("[permissions] alice + default\n[permissions] alice - vip"));
        // The last rt, run after expiry, shows the Default rank.
        assertTrue(s.output.trim().contains("> cmd alice rt\n[alice] \u00a7eRank: Default"));
    }
}
