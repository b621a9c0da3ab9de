/*
 * Breaks 200 blocks at height 99 to trigger a silverfish summon. It then forces the horror and
 * structure picks through Scenarios.drawUntil and checks that their commands are logged against
 * the distorted world.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.event.DistortedWorldHandler;
import com.yourname.moragmod.world.ModDimensions;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 14's rules: horrors wait off the server thread, and their summons and the structures' run in the distorted world. */
class DistortedRulesTest {

    @Test
    void horrorsAndStructuresSummonThereWithoutStallingTheServer() throws Exception {
        Scenarios.rebel("Steve");
        // i runs from 0 to 199. x = i % 20 gives 0 to 19 and z = 3 + i / 20 gives 3 to 12, so each
        // spot is broken once.
        for (int i = 0; i < 200; i++) Host.breakBlock("Steve", i % 20, 99, 3 + i / 20);
        assertTrue(Host.log().contains("[command moragmod:distorted_world] summon minecraft:silverfish ~ ~ ~"));

        Scenarios.drawUntil(DistortedWorldHandler.class, "performRandomHorror", "[msg Steve] §cСундук? Или ловушка?", "[msg Steve] Connection lost: Timed out", "[msg Steve] §cИз-под земли выползает мертвец!");
        assertTrue(Host.log().contains("[command moragmod:distorted_world] summon minecraft:zombie ~ ~-1 ~ {IsBaby:1b}"));
        ServerLevel distorted = Host.server().m_129880_(ModDimensions.DISTORTED_WORLD_KEY);
        // World time is sampled and compared 1 s later. At least 10 ticks must have passed, so a
        // horror that blocks the server thread fails here.
        long before = distorted.m_46467_();
        Thread.sleep(1000);
        assertTrue(distorted.m_46467_() - before >= 10, "the server kept ticking");
        Scenarios.waitFor(l -> l.equals("[msg Steve] §4[Morag] §cТы никуда не уйдёшь."), 3);

        Scenarios.drawUntil(DistortedWorldHandler.class, "generateRandomScaryStructure", "появилась постройка: §cКровавый алтарь", "появилась постройка: §cИскажённая шахта");
        assertTrue(Scenarios.count(l -> l.startsWith("[command moragmod:distorted_world] summon minecraft:skeleton ")) > 0);
        // Structure silverfish carry explicit coordinates, unlike the ~ ~ ~ one from breaking,
        // which tells the two sources apart.
        assertTrue(Scenarios.count(l -> l.startsWith("[command moragmod:distorted_world] summon minecraft:silverfish ") && !l.endsWith("~ ~ ~")) > 0);
    }
}
