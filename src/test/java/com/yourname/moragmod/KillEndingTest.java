/*
 * Checks the kill ending with two players online. While the heart break is handled, a 3 s server
 * task must not see the dialogue's scream. The chosen words are then checked against the chat log.
 * Finally lightning removes the final Morag and both players end up in the overworld.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.world.ModDimensions;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 17: breaking the heart plays the dialogue; only its breaker's "убить" ends it, with lightning, and everyone goes home. */
class KillEndingTest {

    @Test
    void killEnding() throws Exception {
        Scenarios.reachNightmareLab("Steve");
        Host.login("Alex");
        Host.breakBlock("Steve", 11, 121, 20);
        boolean[] spokeWhileServerBusy = new boolean[1];
        // The task holds the server thread for 3 s. A dialogue that runs its lines on that thread
        // cannot log the scream in the meantime, so a scream seen there would mean it ran
        // elsewhere.
        Host.onServer(() -> {
            try { Thread.sleep(3000); } catch (InterruptedException e) { }
            spokeWhileServerBusy[0] = Host.log().contains("[broadcast] §4[Morag] §cАААГГХХ! ПОЧЕМУ?!");
        });
        assertFalse(spokeWhileServerBusy[0], "the dialogue runs its lines on the server thread");
        assertTrue(Host.log().contains("[effect Steve] minecraft:slowness 99999 255"));
        EntityMorag finalMorag = Scenarios.morag(ModDimensions.NIGHTMARE_LAB_KEY);
        assertTrue(Host.log().contains("[spawn] moragmod:morag Мораг moragmod:nightmare_lab 7.5 101.0 24.5"));

        Scenarios.say("Steve", "убить");
        // Before the prompt, the word passes to chat unchanged, which its echo shows.
        assertTrue(Host.log().contains("[chat] <Steve> убить"), "not asked yet");
        Scenarios.waitFor(l -> l.equals("[broadcast] §aНапишите в чат §lубить§a или §lпрости§a."), 18);
        Scenarios.say("Alex", "убить");
        // Alex's word also reaches chat, since only the heart's breaker may choose.
        assertTrue(Host.log().contains("[chat] <Alex> убить"));
        Scenarios.say("Steve", "Убить ");
        // The exact-match count stays at the single early echo.
        assertEquals(1, Scenarios.count(l -> l.equals("[chat] <Steve> убить")));

        Scenarios.waitFor(l -> l.equals("[command moragmod:nightmare_lab] summon lightning_bolt ~ ~ ~"), 4);
        // By the time the lightning command is logged, the final Morag is already removed.
        assertTrue(finalMorag.isRemoved());
        Scenarios.waitFor(l -> l.equals("[teleport Alex] minecraft:overworld 0.0 65.0 0.0"), 10);
        assertEquals(Level.f_46428_, Host.player("Steve").m_9236_().m_46472_());
    }
}
