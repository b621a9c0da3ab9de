package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.Host;

/**
 * The chase ends on its own after 1200 ticks when Morag cannot reach its target. The hunter adopts the
 * first player as its owner, so here the owner is away and the target is the second player.
 */
class ChaseEndTest {

    @Test
    void chaseEndsAfter1200Ticks() throws Exception {
        Scenarios.rebel("Steve");
        Host.login("Alex");
        Host.tp("Alex", 0, 100, 0, "moragmod:distorted_world");
        Host.tp("Steve", 0, 64, 0, "minecraft:overworld");
        Host.timeAdd(12000);
        Scenarios.waitFor(l -> l.equals("[msg Alex] §4§l[Мораг] Я иду за тобой..."), 2);
        Host.tick(500);
        // Alex is moved 3000 blocks away so Morag cannot reach the target, and only the 1200-tick
        // limit can end the chase.
        Host.tp("Alex", 0, 100, 3000, null);
        // The hunter appears after the 500-tick countdown. 1150 ticks later the chase is still
        // short of 1200, and 60 more pass the limit.
        Host.tick(1150);
        assertFalse(Host.log().contains("[msg Alex] §7[Watcher404] §aОно ушло... Можете продолжать."));
        Host.tick(60);
        assertTrue(Host.log().contains("[msg Alex] §7[Watcher404] §aОно ушло... Можете продолжать."));
        // The chase ended by time, without killing Alex.
        assertEquals(0, Scenarios.count(l -> l.startsWith("[death Alex]")));
    }
}
