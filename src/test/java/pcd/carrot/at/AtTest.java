/*
 * Drives the At plugin through Server's chat and tab helpers: setup writes a config.yml with one
 * edited key and enables the plugin once, and each test resets who is online before sending
 * events. Messages, titles and sounds all land as strings in each player's received list, so their
 * order is asserted too.
 */
package pcd.carrot.at;

import static org.bukkit.Server.chat;
import static org.bukkit.Server.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AtTest {
    @TempDir
    static Path plugins;

    Player steve = new Player("Steve", "At.use", "At.all");
    Player alex = new Player("Alex", "At.use");
    Player bob = new Player("Bob");

    // Listeners are shared, so At is enabled once, over a config.yml edited beforehand.
    @BeforeAll
    static void enable() throws Exception {
        Files.createDirectories(plugins.resolve("At"));
        Files.write(plugins.resolve("At/config.yml"), "AtAllTitle: '&e%pn%'\n".getBytes("UTF-8"));
        Server.load(plugins.toFile()).onEnable();
    }

    @BeforeEach
    void join() {
        // Cleared first because the list is static; this join order also fixes the order of tab
        // completions.
        Bukkit.getOnlinePlayers().clear();
        Bukkit.getOnlinePlayers().addAll(Arrays.asList(steve, alex, bob));
    }

    @Test
    void enableAddsMissingDefaultsAndKeepsEdits() throws Exception {
        // Keys keep insertion order, so the edited key read from disk stays first and the defaults
        // follow it.
        assertEquals("AtAllTitle: '&e%pn%'\nFormat: '&b%pn% &3>> &7%msg%'\nAtAllFormat: '&c%pn% &3>> &b%msg%'\n"
                + "Title: '&b有人@你 &6By: %pn%'\nSubTitle: '&7%msg%'\n",
                new String(Files.readAllBytes(plugins.resolve("At/config.yml")), "UTF-8"));
    }

    @Test
    void tabOffersOnlinePlayersAndAll() throws Exception {
        assertEquals(Arrays.asList("@Steve", "@Alex", "@Bob", "@a"), tab(alex, "@"));
        assertEquals(Arrays.asList("@Steve"), tab(alex, "@St"));
        assertEquals(Collections.nCopies(2, "sound BLOCK_WOOD_BUTTON_CLICK_OFF"), alex.received);
        // Bob lacks At.use and the buffer has no @; no completions and no sound may come back.
        assertTrue(tab(bob, "/he").isEmpty() && bob.received.isEmpty());
    }

    @Test
    void mentionTitlesAndHighlightsTheNamedPlayer() throws Exception {
        // True means cancelled, so no plain "<Steve>" line goes out.
        assertTrue(chat(steve, "@Alex hi there"));
        String line = "§bSteve §3>> §7§b@Alex §7hi §7there §7";
        String orb = "sound ENTITY_EXPERIENCE_ORB_PICKUP";
        // Alex alone gets the title and sees his name in §6, not §b; the sender hears the orb too.
        assertEquals(Arrays.asList("title §b有人@你 §6By: Steve / §7hi §7there §7", line.replace("§b@", "§6@"), orb),
                alex.received);
        assertEquals(Arrays.asList(line), bob.received);
        assertEquals(Arrays.asList(line, orb), steve.received);
    }

    @Test
    void atAllNeedsAtAll() throws Exception {
        // Steve holds At.all, so AtAllFormat and the edited AtAllTitle apply; lower-case @bob
        // stays §7.
        assertTrue(chat(steve, "@a @bob look"));
        String growl = "sound ENTITY_ENDERDRAGON_GROWL";
        assertEquals(Arrays.asList("title §eSteve / §7@bob §7look §7", "§cSteve §3>> §b§b@a §7@bob §7look §7", growl),
                bob.received);
        assertEquals(Arrays.asList("§cSteve §3>> §b§6@a §7@bob §7look §7", growl), steve.received);
        chat(alex, "@a hi");
        // Alex lacks At.all, so the normal Format applies; index 3 follows Bob's three entries
        // from Steve's message.
        assertEquals("§bAlex §3>> §7§b@a §7hi §7", bob.received.get(3));
    }

    @Test
    void chatWithoutAtUseOrAtIsLeftToTheServer() throws Exception {
        // Both calls run, as || stops only on true; Bob lacks At.use and Steve's text has no @.
        assertFalse(chat(bob, "@Steve hello") || chat(steve, "hi"));
        assertEquals(Arrays.asList("<Bob> @Steve hello", "<Steve> hi"), alex.received);
    }
}
