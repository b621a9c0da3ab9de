/*
 * Walks one Morag's anger through its steps and reads it from the entity between Host calls. One
 * hit gives 10. Four more hits and one swear give 51, so the swear adds 1. 48000 ticks add 5,
 * reaching 56. Two more hits bring it to 76, after which the scares include darkness and a cave
 * sound.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 8: hits, swearing and time raise anger; scares follow it; the angry flag comes at 75. */
class AngerTest {

    @Test
    void angerRisesAndScaresFollow() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        Host.attack("Steve");
        assertEquals(10, morag.getAnger());
        // Health stays at 1024 after the hit, so hits raise anger without costing health.
        assertEquals(1024.0F, morag.getHealth());
        assertTrue(Host.log().contains("[sound @0.5 65.5 0.5] minecraft:entity.warden.hurt"));
        assertTrue(Host.log().stream().anyMatch(l -> l.startsWith("[broadcast] §7[Morag] §c")));

        for (int i = 0; i < 4; i++) Host.attack("Steve");
        Scenarios.say("Steve", "ну ты и сука");
        assertEquals(51, morag.getAnger());
        int before = Host.log().size();
        Host.tick(48000);
        assertEquals(56, morag.getAnger());
        List<String> scares = Host.log().subList(before, Host.log().size());
        assertTrue(scares.stream().anyMatch(l -> l.matches("\\[sound @.*\\] minecraft:(block.stone.break|entity.creeper.primed)")));
        assertFalse(morag.isAngryClient());
        // The info reply must show the same 56 the entity reports.
        assertTrue(Scenarios.say("Steve", "мораг инфо").stream().anyMatch(l -> l.contains("Злоба: §c56/100")));

        for (int i = 0; i < 2; i++) Host.attack("Steve");
        // Two hits from 56 give 76, which is past the 75 threshold.
        assertTrue(morag.isAngryClient());
        before = Host.log().size();
        Host.tick(4000);
        scares = Host.log().subList(before, Host.log().size());
        assertTrue(scares.contains("[effect Steve] minecraft:darkness 80 0"));
        assertTrue(scares.stream().anyMatch(l -> l.endsWith("minecraft:ambient.cave")));
    }
}
