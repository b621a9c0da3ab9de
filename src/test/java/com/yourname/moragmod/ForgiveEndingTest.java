/*
 * Breaks the heart and answers the prompt with the forgive word. It waits for the return broadcast
 * and the overworld teleport, then checks the Morag found there. That Morag must be owned by
 * Steve, at anger 0 and tagged forgiven. After one hit its anger is still 0 and its health drops.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 17: "прости" sends everyone home, where a forgiven Morag at anger 0 serves the player and can be hurt. */
class ForgiveEndingTest {

    @Test
    void forgiveEnding() throws Exception {
        Scenarios.reachNightmareLab("Steve");
        Host.breakBlock("Steve", 11, 121, 20);
        // The prompt is awaited before answering, so the word lands after the choice is open.
        Scenarios.waitFor(l -> l.equals("[broadcast] §aНапишите в чат §lубить§a или §lпрости§a."), 18);
        Scenarios.say("Steve", "прости");
        Scenarios.waitFor(l -> l.equals("[broadcast] §7[Watcher] §aВозвращаю вас домой."), 16);
        Scenarios.waitFor(l -> l.equals("[teleport Steve] minecraft:overworld 0.0 65.0 0.0"), 3);
        Host.tick(1);
        EntityMorag forgiven = Scenarios.morag(Level.f_46428_);
        assertEquals(Host.player("Steve").m_20148_(), forgiven.getOwnerUUID());
        assertEquals(0, forgiven.getAnger());
        assertTrue(forgiven.m_19880_().contains("forgiven"));
        Host.attack("Steve");
        assertEquals(0, forgiven.getAnger());
        // 1023 is 1024 minus the one point the hit took.
        assertEquals(1023.0F, forgiven.getHealth());
    }
}
