/*
 * Awakens Morag for Steve, raises its anger with eight attacks, restarts the host, then checks
 * that a new Morag in the f_46428_ level still has Steve's m_20148_ as its owner, 80 anger and the
 * angry client flag, and that its info reply shows that anger.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 12: a world reload keeps Morag's owner, anger and timers, and restores the angry flag from anger. */
class SaveTest {

    @Test
    void moragSurvivesARestart() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        for (int i = 0; i < 8; i++) Host.attack("Steve");
        Host.restart();
        EntityMorag reloaded = Scenarios.morag(Level.f_46428_);
        // A different object shows the restart rebuilt the entity, so the values checked below
        // came through the reload.
        assertNotSame(morag, reloaded);
        assertEquals(Host.player("Steve").m_20148_(), reloaded.getOwnerUUID());
        // Eight attacks give 80, which matches rebel in Scenarios, where ten attacks reach 100.
        assertEquals(80, reloaded.getAnger());
        assertTrue(reloaded.isAngryClient());
        String info = Scenarios.say("Steve", "мораг инфо").get(0);
        assertTrue(info.matches(".*Злоба: §c80/100 §e\\| Таймер: §7\\d+"), info);
    }
}
