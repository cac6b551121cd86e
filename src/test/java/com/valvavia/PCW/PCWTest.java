/*
 * Runs the plug-in named in plugin.yml inside the stub server, feeding it console lines through
 * standard input and comparing everything it prints, then checks the saved plugins/PCW/config.yml.
 * Each test first resets PCW's static open state and deletes that file, so every run starts closed
 * and from the bundled defaults.
 */
package com.valvavia.PCW;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;

class PCWTest {
    static final Path CONFIG = Path.of("plugins/PCW/config.yml");
    static final String ON = "[PCW] PCC- Author devuser- activado\n", OFF = "[PCW] PCC- Autor devuser - desactivado\n";
    static final String ALLOW = "rg flag minapvp -w world build allow\nbroadcast &4&l[MinaPvP]&a&lMinaPvP Abierta, usa /warp minapvp\n";
    static final String DENY = "rg flag minapvp -w world build deny\nbroadcast &4&l[MinaPvP]&a&lMinaPvP Cerrada\n";
    static final String BLOCKED = "to ana: §cYou do not have permission to do that!\n";

    @BeforeEach
    void reset() throws IOException {
        PCW.setOpen(false);
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
    }

    /**
     * Redirects System.in and System.out around Server.main, which reads lines until the input
     * ends or a stop line arrives, then disables the plug-in.
     */
    static String start(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Server.main(null);
        System.setOut(out);
        return printed.toString("UTF-8");
    }

    static void assertConfig(int users) throws IOException {
        // Compares the whole file text, so usersneeded must be saved ahead of commandtoallow.
        assertEquals("usersneeded: " + users + "\ncommandtoallow: warp minapvp\n", Files.readString(CONFIG));
    }

    @Test
    void enableWritesDefaultConfigAndStopCloses() throws Exception {
        assertEquals(ON + DENY + OFF, start("stop"));
        assertConfig(50);
    }

    @Test
    void timerOpensAndClosesOnceAChange() throws Exception {
        Files.writeString(CONFIG, "usersneeded: 2\n");
        // Expects no timer output through tick 7199, an opening at tick 7200 with both players
        // online, nothing more while that holds, a close after bo quits, then DENY and OFF from
        // disabling.
        assertEquals(ON + BLOCKED + ALLOW + "ana runs /warp minapvp\n" + DENY + DENY + OFF,
                start("join ana", "join bo", "tick 7199", "ana /warp minapvp", "tick 1", "ana /warp minapvp", "tick 7200", "quit bo", "tick 14400"));
        assertConfig(2);
    }

    @Test
    void warpGuardBlocksEachFormWhileClosed() throws Exception {
        // Upper case, the warps, ewarp and ewarps forms and extra arguments must all be blocked;
        // only a different warp target gets through.
        assertEquals(ON + BLOCKED.repeat(4) + "ana runs /warp other\n" + DENY + OFF,
                start("join ana", "ana /WARP MinaPvP", "ana /warps minapvp", "ana /ewarp minapvp", "ana /EWarps minapvp x", "ana /warp other"));
    }

    @Test
    void malformedConfigDisablesAndGoesNoFurther() throws Exception {
        Files.writeString(CONFIG, "usersneeded: [50\n");
        String out = start("join ana", "tick 7200", "ana /warp minapvp");
        assertEquals("There was an error loading your configuration.", out.split("\n")[1]);
        // Once the plug-in disables itself, the stub has dropped its tasks and listeners, so the
        // warp runs and the end of input adds no second OFF.
        assertTrue(out.endsWith("---\n" + DENY + OFF + "ana runs /warp minapvp\n"), out);
    }

    @Test
    void defaultConfigurationAddsDefaultsAndKeepsValues() throws Exception {
        Files.writeString(CONFIG, "usersneeded: 7\n");
        new PCW().defaultConfiguration();
        assertConfig(7);
    }
}
