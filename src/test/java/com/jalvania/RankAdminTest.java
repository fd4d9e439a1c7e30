/*
 * Plays one admin session once and checks the replies to its lines. It covers registration that
 * waits for a Default rank, notices to online players when ranks change, the checks /rtadd makes,
 * the rank list, and /rtrm moving holders back to Default.
 */
package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Player join, rank change, /rtadd, /ranks and /rtrm, on one session. */
class RankAdminTest {

    static Session s;

    @BeforeAll
    static void play() throws Exception {
        // Only default and vip exist as permission groups, so gold is not a valid group. Bob gets
        // 5 and buys Gold at cost 5. The economy refuses a withdrawal only when it exceeds the
        // balance, so this one succeeds and leaves 0.
        s = new Session(null,
                "groups default vip",
                "join admin op",
                "cmd admin ranks",
                "cmd admin rtadd VIP 10 vip 60",
                "cmd admin rt",
                "cmd admin rtrm VIP",
                "cmd admin rtadd Default 0 default 0",
                "join bob",
                "cmd admin rtadd 9x 1 vip 1",
                "cmd admin rtadd Gold 1 gold 1",
                "cmd admin rtadd Gold x vip 1",
                "cmd admin rtadd Gold",
                "cmd console rtadd Gold 1 vip 1",
                "cmd admin rtadd Gold 5 vip 30",
                "cmd admin ranks",
                "money bob 5",
                "cmd bob rtbuy Gold",
                "cmd admin rtrm Gold",
                "cmd bob rt",
                "cmd admin rtrm Default",
                "cmd admin rtrm Silver");
    }

    @Test
    void joinRegistersOnlyOnceDefaultExists() {
        // admin joins before any rank exists, so the join does not register him.
        assertTrue(s.reply("join admin op").contains("OP has not configured the \"Default\" rank"));
        assertTrue(s.reply("join bob").contains("[bob] \u00a7aYou are now a registered with JalvaNia!"));
    }

    @Test
    void rankChangeRegistersOnlinePlayersOnceDefaultIsAdded() {
        // VIP is added while Default is still missing.
        String vip = s.reply("cmd admin rtadd VIP 10 vip 60");
        assertTrue(vip.contains("successfully added rank VIP!"));
        // Adding VIP alone registers nobody; only adding Default does.
        assertFalse(vip.contains("registered"));
        // admin is still unregistered at this point, so /rt is refused.
        assertTrue(s.reply("cmd admin rt").contains("You cannot use this command"));
        assertTrue(s.reply("cmd admin rtadd Default 0 default 0").contains("[admin] \u00a7aYou are now a registered"));
        String gold = s.reply("cmd admin rtadd Gold 5 vip 30");
        // Adding Gold after Default exists notifies each online player, bob and admin.
        assertTrue(gold.contains("[bob] \u00a7eOP has changed ranks!"));
        assertTrue(gold.contains("[bob] \u00a7eRefreshing ranks..."));
        assertTrue(gold.contains("[admin] \u00a7eOP has changed ranks!"));
    }

    @Test
    void addRankChecksNameCostGroupAndUsage() {
        assertTrue(s.reply("cmd admin rtadd Gold 5 vip 30").contains("successfully added rank Gold!"));
        assertTrue(s.reply("cmd admin rtadd 9x 1 vip 1").contains("rank 9x is invalid!"));
        // gold is not a group in this session.
        assertTrue(s.reply("cmd admin rtadd Gold 1 gold 1").contains("group name gold is invalid!"));
        // A cost of x is not a number, and a bare rank name gives too few arguments; both get the
        // usage message.
        assertTrue(s.reply("cmd admin rtadd Gold x vip 1").contains("unable to add rank! please check comand usage."));
        assertTrue(s.reply("cmd admin rtadd Gold").contains("unable to add rank! please check comand usage."));
        assertTrue(s.reply("cmd console rtadd Gold 1 vip 1").contains("[console] You must be a player!"));
    }

    @Test
    void listRanks() {
        // The first /ranks runs before any rank is added.
        assertTrue(s.reply("cmd admin ranks").contains("There are currently no ranks configured."));
        // lastIndexOf picks the second listing, which runs after Gold is added with cost 5 and 30
        // seconds.
        String list = s.output.substring(s.output.lastIndexOf("> cmd admin ranks"));
        assertTrue(list.contains("Rank: Gold\n[admin] \u00a7eCost: $5.0\n[admin] \u00a7eGroup: vip\n"
                + "[admin] \u00a7eTimespan: 30.0 sec"));
    }

    @Test
    void removeRankMovesHoldersToDefault() {
        // The first rtrm VIP runs before Default exists.
        assertTrue(s.reply("cmd admin rtrm VIP").contains("unable to remove ranks until \"Default\" rank is configured!"));
        // bob holds Gold from his purchase, so removing the rank moves him to the default group.
        String removed = s.reply("cmd admin rtrm Gold");
        assertTrue(removed.contains("[bob] \u00a7cOP has removed your current rank."));
        assertTrue(removed.contains("[permissions] bob + default"));
        assertTrue(removed.contains("[admin] \u00a7asuccessfully removed rank!"));
        assertTrue(s.reply("cmd bob rt").contains("Rank: Default"));
        // The Default rank itself cannot be removed, and Silver was never added.
        assertTrue(s.reply("cmd admin rtrm Default").contains("failed to remove rank! cannot remove Default rank"));
        assertTrue(s.reply("cmd admin rtrm Silver").contains("failed to remove rank! that rank does not exist"));
    }
}
