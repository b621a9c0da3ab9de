/*
 * Drives the lab scene through Host and checks its text log. First come the smoke, sounds and
 * timed lines after one use of the block at 10 121 14. Then Steve is checked at 0.5 65.0 0.5 with
 * a Morag he owns. A second use of the same block must then log nothing from either named speaker.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 4: the activation block plays its scene, sends everyone in the lab home and wakes an owned Morag, once. */
class ActivationBlockTest {

    @Test
    void activationWakesMoragOnce() throws Exception {
        Scenarios.acceptContract("Steve");
        Host.useBlock("Steve", 10, 121, 14);
        // Both counts are exact, so one extra or missing smoke or sound line fails the test.
        assertEquals(45, Scenarios.count(l -> l.startsWith("[particles] minecraft:large_smoke")));
        assertEquals(3, Scenarios.count(l -> l.startsWith("[sound Steve] ")));
        Scenarios.waitFor(l -> l.equals("[broadcast] §cNightWalker§r: §oзря..."), 1);
        Scenarios.waitFor(l -> l.equals("[effect Steve] minecraft:blindness 60 0"), 3);
        Scenarios.waitFor(l -> l.equals("[broadcast] MrMorag joined the game"), 5);

        ServerPlayer steve = Host.player("Steve");
        assertEquals(Level.f_46428_, steve.m_9236_().m_46472_());
        // The three doubles are joined with spaces, so this compares the exact printed values 0.5,
        // 65.0 and 0.5.
        assertEquals("0.5 65.0 0.5", steve.m_20185_() + " " + steve.m_20186_() + " " + steve.m_20189_());
        assertNotNull(Scenarios.waitFor(l -> l.equals("[effect-removed Steve] minecraft:nausea"), 1));
        EntityMorag morag = Scenarios.morag(Level.f_46428_);
        assertEquals(steve.m_20148_(), morag.getOwnerUUID());

        // Steve goes back beside the block before the second use. The log size taken next marks
        // where that use's output begins, so only later lines are searched.
        Host.tp("Steve", 10, 122, 14, "moragmod:lab_dimension");
        int before = Host.log().size();
        Host.useBlock("Steve", 10, 121, 14);
        // A fixed five-second pause gives any delayed broadcast time to appear before its absence
        // is asserted.
        Thread.sleep(5000);
        assertFalse(Host.log().subList(before, Host.log().size()).stream().anyMatch(l -> l.contains("NightWalker") || l.contains("MrMorag")));
    }
}
