/*
 * Runs the plug-in through the stub server's main, feeding typed lines on standard input and
 * matching the captured output; it also checks PluginMain.createList. Tests that delete
 * simplemoney.yml first expect the FIRST RUN! start.
 */
package vb.$simplemoney;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PluginMainTest {

    private final Path config = Path.of("plugins/SimpleMoney/simplemoney.yml");

    private final Path data = config.resolveSibling("playerdata.yml");

    private static String run(String input) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        Bukkit.main(null);
        System.setOut(out);
        return buffer.toString("UTF-8");
    }

    @Test
    public void startCommandsAndRewards() throws Exception {
        Files.deleteIfExists(config);
        Files.deleteIfExists(data);
        String out = run("alice /balanceenable\nalice break\nalice /balance\nalice /pay\n");
        // Each .... matches any four characters, and the title amount must be 1.0 to 5.0.
        assertTrue(out, out.matches("SimpleMoney Enabled : FIRST RUN!\nalice ACTION_BAR ....0\\.0 Coins\n"
                + "alice sound BLOCK_NOTE_BLOCK_CHIME 0.5 2.0\nalice title ....You Have: \\| ....[1-5]\\.0 Coins 10 70 20\n"
                + "alice chat Unknown command\nSimpleMoney Disabled\n"));
        // Takes the title amount, say 3.0, and expects playerdata.yml to contain ': 3.0', so the
        // value reached disk.
        assertTrue(Files.readString(data).contains(": " + out.replaceAll("(?s).*You Have: \\| ....(\\S+).*", "$1")));
    }

    @Test
    public void configRules() throws Exception {
        Files.deleteIfExists(config);
        run("");
        // Changes the value before MaxMoney from 1 to 7 and MaxMoney from 5 to 8, so the next
        // title must show 7.0 or 8.0.
        Files.writeString(config, Files.readString(config).replace("1\nMaxMoney: 5", "7\nMaxMoney: 8"));
        assertTrue(run("bob /balanceenable\nbob break\nbob /balance\n").matches("(?s).*bob title ....You Have: \\| ....[78]\\.0 Coins.*"));
        Files.writeString(config, Files.readString(config).replace("FadeInTicks: 10", "FadeInTicks: soon"));
        // A non-number FadeInTicks is expected to give the FIRST RUN! start and no reply to
        // /balance.
        assertEquals("SimpleMoney Enabled : FIRST RUN!\nbob chat Unknown command\nSimpleMoney Disabled\n", run("bob /balance\nbob /pay\n"));
    }

    @Test
    public void createList() {
        List list = new ArrayList();
        // A List comes back as is, an int array or iterator becomes a list of its elements, and a
        // lone value becomes a one-element list.
        assertSame(list, PluginMain.createList(list));
        assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
        assertEquals(List.of(1), PluginMain.createList(List.of(1).iterator()));
        assertEquals(List.of(3), PluginMain.createList(3));
    }
}
