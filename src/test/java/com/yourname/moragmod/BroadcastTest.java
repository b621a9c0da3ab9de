/*
 * Counts Morag's broadcast lines over one 3601-tick window at a time. It tells normal lines from
 * creepy ones by the colour code after the prefix, §f or §c.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 11: every 3601 ticks Morag says a random line, a creepy one from 50 anger. */
class BroadcastTest {

    /**
     * The size is read first so that only lines added during these ticks are returned.
     */
    private static List<String> moragLinesDuring(int ticks) {
        int before = Host.log().size();
        Host.tick(ticks);
        return Host.log().subList(before, Host.log().size()).stream().filter(l -> l.startsWith("[broadcast] §7[Morag] ")).toList();
    }

    @Test
    void moragBroadcastsEvery3601Ticks() throws Exception {
        Scenarios.awaken("Steve");
        List<String> normal = moragLinesDuring(3601);
        assertEquals(1, normal.size(), normal.toString());
        assertTrue(normal.get(0).startsWith("[broadcast] §7[Morag] §f"));

        // Five hits at 10 each give anger 50, the creepy threshold.
        for (int i = 0; i < 5; i++) Host.attack("Steve");
        List<String> creepy = moragLinesDuring(3601);
        assertEquals(1, creepy.size(), creepy.toString());
        assertTrue(creepy.get(0).startsWith("[broadcast] §7[Morag] §c"));
    }
}
