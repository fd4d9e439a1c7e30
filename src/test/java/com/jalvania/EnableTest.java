/*
 * Checks the plug-in's start-up and shutdown, with each test on its own Session. It covers the
 * config written on enable, the commands that refuse the console, the two ways enable fails
 * without Vault, the shutdown log line and the coloured debug log.
 */
package com.jalvania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Enable, disable and the debug log; none of these sessions adds a rank. */
class EnableTest {

    @Test
    void enableWritesConfigAndRegistersCommandsAndListeners() throws Exception {
        // No config file is given, so enable writes one. Each of the seven console commands is
        // expected to refuse with the player-only message.
        Session s = new Session(null, "join alice", "cmd console ranks", "cmd console rt", "cmd console rtbuy VIP",
                "cmd console rtsign VIP", "cmd console rtadd VIP 1 vip 1", "cmd console rtrm VIP", "cmd console rtload");
        assertTrue(s.config().contains("debug: false"));
        assertTrue(s.config().contains("rank_name: Default"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches: 7, one per console command.
        assertEquals(7, s.output.split("\\[console\\] You must be a player!", -1).length - 1);
        // The written config names Default, yet no rank is added in this session, so joining still
        // reports the rank as unconfigured.
        assertTrue(s.reply("join alice").contains("OP has not configured the \"Default\" rank"));
    }

    @Test
    void enableWithoutVaultOrItsProvidersDisablesThePlugin() throws Exception {
        // The consumer does nothing, so neither the Vault plug-in nor its economy and permission
        // providers are registered.
        Session noVault = new Session(null, server -> { }, "cmd console rt");
        assertTrue(noVault.output.contains("[JalvaNia] - Disabled due to: No Vault dependency found!"));
        // Once the plug-in has disabled itself, the command no longer reaches it and gets no
        // player-only refusal.
        assertFalse(noVault.reply("cmd console rt").contains("You must be a player!"));

        // Vault is registered as a plug-in, but addVault(false) registers no economy or permission
        // service.
        Session noProviders = new Session(null, server -> server.addVault(false), "cmd console rt");
        assertTrue(noProviders.output.contains(
                "[JalvaNia] - Disabled due to: No required permission and economy plugins found!"));
        assertFalse(noProviders.reply("cmd console rt").contains("You must be a player!"));
    }

    @Test
    void disableIsLogged() throws Exception {
        Session s = new Session(null, "join alice");
        // The server disables the plug-in only after the last session line, so the disable message
        // is the last line of output.
        assertTrue(s.output.trim().endsWith("[JalvaNia] Disabled Version 1.0"));
    }

    @Test
    void debugLogsInColourOnlyWhenSet() throws Exception {
        String quitLog = "Player 1 has quit and was not registered with jalvania.";
        Session quiet = new Session(null, "join alice", "quit alice");
        assertFalse(quiet.reply("quit alice").contains(quitLog));

        Session debug = new Session("debug: true\n", "join alice", "quit alice");
        // The escape sequence is the ANSI code for yellow text.
        assertTrue(debug.reply("quit alice").contains("\u001B[33m" + quitLog));
    }
}
