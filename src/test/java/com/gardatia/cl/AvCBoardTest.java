package com.gardatia.cl;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, in a folder of its own, as console lines do. */
class AvCBoardTest {
    /**
     * The section-sign forms of the main and top sidebar titles, as the board command prints them.
     */
    static final String TITLE = "§6§lAvCBoard", TOP = "§c§lTop Kills";
    @TempDir
    File dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    /** Types each console line; gives what was printed. */
    String send(String... lines) throws Exception {
        // Made lazily, so a config call before the first send is in place at enable time; the
        // first send's result also holds whatever enabling printed.
        if (server == null) {
            server = new Server(dir, new PrintStream(out, true, UTF_8));
        }
        for (String line : lines) {
            // Splits on single spaces only, so lines here must not hold doubled spaces, unlike
            // Server.run, which splits on runs of whitespace.
            server.exec(line.split(" "));
        }
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    File file(String name) {
        return new File(dir, "plugins/AvCBoard/" + name);
    }

    /** Writes config.yml as bundled, with each text replaced by the one after it. */
    void config(String... replacements) throws Exception {
        // Starts from the bundled text on each call, so a call must repeat any earlier edit it
        // still needs.
        String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            // Pairs apply in order and replace every occurrence; an odd count throws at
            // replacements[i + 1].
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Before the first send the plug-in folder does not exist yet.
        file("config.yml").getParentFile().mkdirs();
        Files.writeString(file("config.yml").toPath(), text);
    }

    FileConfiguration data() {
        // Read fresh on each call; a file not yet saved gives empty settings, so getInt gives 0
        // and contains gives false.
        return YamlConfiguration.loadConfiguration(file("data/dataplayer.yml"));
    }

    String title(String player) throws Exception {
        // The first printed line is the sidebar title, or (no sidebar) when there is none.
        return send("board " + player).split("\n")[0];
    }

    @Test
    void enablingWritesItsFilesAndDisablingKeepsConfig() throws Exception {
        send();
        assertTrue(Files.readString(file("language/en.yml").toPath()).contains("nopermission:"));
        assertFalse(data().contains("Tops"));
        server.run(new BufferedReader(new StringReader("stop")));
        // Read from out directly, because no send drained it after run.
        assertTrue(out.toString(UTF_8).contains("[AvC] Plugin desactivado"));
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8),
                Files.readString(file("config.yml").toPath()));
    }

    @Test
    void aKillCountsForTheKillerAndADeathForTheVictim() throws Exception {
        // 20 damage meets the stub's 20 health, so each such hit kills at once.
        send("join Ann", "join Bob", "damage Bob 20 Ann");
        assertEquals(1, data().getInt("Tops.Ann.kills"));
        assertEquals(0, data().getInt("Tops.Ann.deaths"));
        assertEquals(0, data().getInt("Tops.Bob.kills"));
        assertEquals(1, data().getInt("Tops.Bob.deaths"));
    }

    @Test
    void totalsAddUpAndADeathWithNoKillerCountsOnlyADeath() throws Exception {
        // Bob drops from 20 to 5, then dies at 5 (Ann 1 kill, Bob 1 death), respawns at 20 and
        // dies to 30 (Ann 2, Bob 2); Ann's 25 with no source adds only her death.
        send("join Ann", "join Bob", "damage Bob 15 Ann", "damage Bob 5 Ann", "damage Bob 30 Ann", "damage Ann 25");
        assertEquals(2, data().getInt("Tops.Ann.kills"));
        assertEquals(1, data().getInt("Tops.Ann.deaths"));
        assertEquals(2, data().getInt("Tops.Bob.deaths"));
    }

    @Test
    void guardarDatosAddsOnlyToListedPlayers() throws Exception {
        send("join Ann", "join Bob", "join Cid", "damage Bob 20 Ann");
        DataPlayer dataPlayer = new DataPlayer((Main) server.getPlugin());
        // Ann is in Tops after her kill and Cid never is, so Ann goes from 1 kill and 0 deaths to
        // 3 and 1, while Cid gets nothing.
        dataPlayer.guardarDatos(server.getPlayer("Ann"), 2, 1);
        dataPlayer.guardarDatos(server.getPlayer("Cid"), 1, 0);
        assertEquals(3, data().getInt("Tops.Ann.kills"));
        assertEquals(1, data().getInt("Tops.Ann.deaths"));
        assertFalse(data().contains("Tops.Cid"));
    }

    @Test
    void theMainSidebarShowsTitleAndFilledLinesFirstOnTop() throws Exception {
        // The stub prints each row as its text and then its score, highest first.
        assertEquals(TITLE + "\n§7Player: §fAnn 2\n§7Fight to climb the top 1\n", send("join Ann", "tick", "board Ann"));
    }

    @Test
    void noMainSidebarInADisabledWorldOrWhenDisabled() throws Exception {
        assertEquals("(no sidebar)\n", send("join Ann lobby", "tick", "board Ann"));
        config("enabled: true\n  time: 10", "enabled: false\n  time: 10");
        send("op Ann", "as Ann avcboardreload", "join Bob", "tick 20");
        assertEquals("(no sidebar)\n", send("board Bob"));
    }

    @Test
    void theTopBoardRanksPlayersWithKillsMostFirst() throws Exception {
        config("time: 10", "time: 1");
        send("join Ann", "join Bob", "join Cid", "damage Ann 20 Bob", "damage Cid 20 Bob", "damage Bob 20 Ann", "damage Cid 20");
        // Bob has 2 kills and Ann 1; Cid, killed twice but never killing, gets no row.
        assertEquals(TOP + "\n§e1. §fBob §7- §c2 1\n§e2. §fAnn §7- §c1 0\n", send("tick", "board Cid"));
    }

    @Test
    void theTopBoardStopsAtItemsAndKeepsToItsWorldsAndSwitch() throws Exception {
        config("time: 10", "time: 1", "items: 10", "items: 1");
        send("join Ann", "join Bob", "join Cid lobby", "damage Ann 20 Bob", "damage Bob 20 Ann", "damage Bob 20 Ann");
        // With items 1 only the first row stays: Ann with 2 kills against Bob's 1.
        assertEquals(TOP + "\n§e1. §fAnn §7- §c2 1\n", send("tick", "board Ann"));
        assertEquals("(no sidebar)\n", send("board Cid"));
        // Repeats the time edit, since config restarts from the bundled text, and turns off the
        // block whose time is 5.
        config("time: 10", "time: 1", "enabled: true\n  time: 5", "enabled: false\n  time: 5");
        send("op Ann", "as Ann avcboardreload", "join Dan", "tick 20");
        assertEquals("(no sidebar)\n", send("board Dan"));
    }

    @Test
    void boardsTurnToTopAfterScoreboardTimeAndBackAfterTopTimeForAllAtOnce() throws Exception {
        // The main board's time becomes 2 and the top board's 1.
        config("time: 10", "time: 2", "time: 5", "time: 1");
        send("tick 100", "join Ann", "join Bob");
        // Each step is 20 ticks: two steps of the main title, then one of the top, then again.
        for (String expected : new String[] {TITLE, TITLE, TOP, TITLE, TITLE, TOP}) {
            send("tick 20");
            assertEquals(expected, title("Ann"));
            assertEquals(expected, title("Bob"));
        }
    }

    @Test
    void reloadIsRefusedAtTheConsoleAndWithoutPermissionAndRereadsConfig() throws Exception {
        assertEquals("§cOnly players can use the plugin [AvCBoard]\n", send("avcboardreload"));
        // The stub's Player puts its name before each message it receives.
        assertEquals("[Bob] §cYou do not have permission to do that.\n", send("join Bob", "as Bob avcboardreload"));
        // The & codes in the title become section-sign codes, so &aEdited shows as §aEdited.
        config("&6&lAvCBoard", "&aEdited");
        assertEquals("[Ann] §8[§6AvCBoard§8] §aconfig.yml reloaded.\n", send("join Ann", "op Ann", "as Ann avcboardreload"));
        send("tick");
        assertEquals("§aEdited", title("Ann"));
    }
}
