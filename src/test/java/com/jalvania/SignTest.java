/*
 * Plays one sign session once, with debug on and two ranks and two signs in the config. It checks
 * loading, creating, editing, breaking and clicking rank signs. Each effect is read through the
 * server's sign step, which prints a block's type and its four text lines.
 */
package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /rtload, /rtsign and the rank signs, on one session with debug on. */
class SignTest {

    /**
     * A VIP sign as the sign step prints it: header, rank name, then the cost of 10 and the
     * 60-second span from the config.
     */
    static final String VIP_SIGN = "[sign] SIGN_POST --JalvaNia-- | \u00a71VIP rank | \u00a76$10.0 | \u00a7660.0 sec\n";

    static Session s;

    @BeforeAll
    static void play() throws Exception {
        // Only 5,64,5 gets a block before /rtload, so the config's sign at 6,64,6 cannot be
        // restored. The first placement at 7,64,7 follows /rtsign VIP, so admin places the sign
        // that command gave him; bob's sign at 8,64,8 is a plain one.
        s = new Session("debug: true\n"
                + "ranks:\n"
                + "- {rank_name: Default, rank_cost: 0, group_name: default, time_span: 0}\n"
                + "- {rank_name: VIP, rank_cost: 10, group_name: vip, time_span: 60}\n"
                + "signs:\n"
                + "- {rank_name: VIP, x: '5.0', y: '64.0', z: '5.0'}\n"
                + "- {rank_name: VIP, x: '6.0', y: '64.0', z: '6.0'}\n",
                "groups default vip",
                "join admin op",
                "join bob",
                "place admin 5 64 5",
                "cmd bob rtload",
                "cmd admin rtload",
                "sign 5 64 5",
                "cmd admin rtsign Gold",
                "cmd admin rtsign VIP",
                "place admin 7 64 7",
                "sign 7 64 7",
                "place bob 8 64 8",
                "edit bob 7 64 7 hello",
                "sign 7 64 7",
                "edit bob 8 64 8 hello",
                "sign 8 64 8",
                "click bob 7 64 7",
                "money bob 10",
                "click bob 7 64 7",
                "break bob 7 64 7",
                "sign 7 64 7",
                "break admin 7 64 7",
                "sign 7 64 7");
    }

    @Test
    void loadAddsConfiguredRanksAndRestoresSigns() {
        // bob is not op, so /rtload prints nothing at all.
        assertEquals("", s.reply("cmd bob rtload"));
        String load = s.reply("cmd admin rtload");
        assertTrue(load.contains("successfully added rank Default!"));
        assertTrue(load.contains("successfully added rank VIP!"));
        assertTrue(load.contains("unable to load sign at block location:Location{world=world,x=6.0,y=64.0,z=6.0}"));
        // The plain sign admin placed at 5,64,5 is rewritten as a VIP sign by the load.
        assertEquals(VIP_SIGN, s.reply("sign 5 64 5"));
    }

    @Test
    void signCommandGivesASignNamedAfterTheRank() {
        assertTrue(s.reply("cmd admin rtsign Gold").contains("That is not a valid rank"));
        assertTrue(s.reply("place admin 7 64 7").contains("JalvaNia sign created!"));
    }

    @Test
    void placingTheRankSignWritesItAndSavesSigns() {
        // This sign was placed before /rtsign gave admin a rank sign.
        assertFalse(s.reply("place admin 5 64 5").contains("created"));
        // bob was never given a rank sign.
        assertFalse(s.reply("place bob 8 64 8").contains("created"));
        // Debug is on, so saving the signs is logged.
        assertTrue(s.reply("place admin 7 64 7").contains("saving signs"));
        assertEquals(VIP_SIGN, s.reply("sign 7 64 7"));
    }

    @Test
    void rankSignTextCannotBeEdited() {
        // After bob's edit the sign still prints as the VIP sign, because the change was
        // cancelled.
        assertTrue(s.output.contains("> edit bob 7 64 7 hello\n> sign 7 64 7\n" + VIP_SIGN));
        // A plain sign takes the edit on its first line and leaves the other three empty.
        assertEquals("[sign] SIGN_POST hello |  |  | \n", s.reply("sign 8 64 8"));
    }

    @Test
    void onlyAnAdminBreaksARankSign() throws Exception {
        // bob's break is cancelled, so the sign still prints until admin breaks it.
        assertTrue(s.output.contains("> sign 7 64 7\n" + VIP_SIGN + "> break admin 7 64 7\n"));
        assertTrue(s.reply("break admin 7 64 7").contains("successfully removed sign"));
        // A broken block becomes AIR with no sign state, so no lines follow its type.
        assertTrue(s.output.contains("> sign 7 64 7\n[sign] AIR\n"));
        // The saved config keeps the loaded sign at 5 and drops the broken one at 7.
        assertTrue(s.config().contains("x: '5.0'"));
        assertFalse(s.config().contains("x: '7.0'"));
    }

    @Test
    void clickingARankSignBuysItsRank() {
        assertTrue(s.reply("click bob 7 64 7").contains("insufficient funds"));
        // Between the deposit and the break, bob pays 10 of his 10, leaving 0.0, and is added to
        // vip.
        String bought = s.output.substring(s.output.indexOf("> money bob 10"), s.output.indexOf("> break bob"));
        assertTrue(bought.contains("[economy] bob 0.0\n[permissions] bob + vip\n"));
        assertTrue(bought.contains("Successfully purchased rank!"));
    }
}
