/*
 * Asks for 3 stone and reads the log from the start broadcast onward after 5 ticks. It expects
 * three progress lines in order, three blocks turned to air at y 59, one drop of 3 cobblestone and
 * the hand-over line. Anger must end at 1.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 7: Morag mines the asked resource block by block, brings it back, and refuses or fails as its rules say. */
class GatherTest {

    @Test
    void moragMinesThreeStoneAndDropsThem() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        Scenarios.say("Steve", "мораг добудь 3 камень");
        Host.tick(5);
        List<String> log = Host.log();
        int start = log.indexOf("[broadcast] §7[Morag] §fНачинаю добывать камень (3 шт.)");
        assertTrue(start > 0);
        assertEquals(List.of("[broadcast] §7[Morag] §fДобыл 1 из 3", "[broadcast] §7[Morag] §fДобыл 2 из 3", "[broadcast] §7[Morag] §fДобыл 3 из 3"),
                log.subList(start, log.size()).stream().filter(l -> l.contains("Добыл")).toList());
        // The pattern allows any integer x and z but fixes y at 59, the overworld and air.
        assertEquals(3, log.subList(start, log.size()).stream().filter(l -> l.matches("\\[block minecraft:overworld\\] -?\\d+ 59 -?\\d+ minecraft:air")).count());
        assertTrue(log.contains("[drop] minecraft:cobblestone 3 0.5 65.5 0.5"));
        assertTrue(log.contains("[broadcast] §7[Morag] §fВот, держи! (3 шт.)."));
        assertEquals(1, morag.getAnger());
    }
}
