/*
 * Follows the five-day countdown through the status command and broadcasts. Before the rebellion
 * Morag is inactive, and just after it 5 days are left. After 30000 ticks, 4 days are announced
 * and a structure appears. After 90000 more, Steve is moved to the nightmare lab, which holds the
 * heart block.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.world.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 14: five days counted down with horrors, structures and scares on breaking, then the move to the nightmare lab. */
class DistortedWorldTest {

    @Test
    void fiveDaysThenTheNightmareLab() throws Exception {
        Host.start();
        Host.command("morag_status");
        assertTrue(Host.log().contains("[msg Server] Мораг не активен"));
        Scenarios.rebel("Steve");
        Scenarios.waitFor(l -> l.equals("[broadcast] §7[Qor5151] §fОсталось выжить: §c5 §fдней."), 2);
        Host.command("morag_status");
        // 4 days 23 hours is 119 hours, so less than one in-game hour has passed.
        assertTrue(Host.log().contains("[msg Server] Осталось выжить: 4 дней, 23 часов"));

        for (int i = 0; i < 60; i++) Host.breakBlock("Steve", i, 99, 5);
        assertTrue(Scenarios.count(l -> l.equals("[sound Steve] minecraft:particle.soul_escape")) > 0);

        Host.timeAdd(30000);
        Scenarios.waitFor(l -> l.equals("[broadcast] §7[Qor5151] §fОсталось выжить: §c4 §fдней."), 2);
        Host.command("morag_status");
        // 30000 ticks are 30 hours at 1000 per hour, so 119 hours becomes 89, which is 3 days 17
        // hours.
        assertTrue(Host.log().contains("[msg Server] Осталось выжить: 3 дней, 17 часов"));
        Scenarios.waitFor(l -> l.startsWith("[broadcast] §7[Qor5151] §fГде-то рядом (§b") && l.contains("появилась постройка"), 2);

        // 90000 ticks are 90 hours, more than the 89 left, so the countdown runs out.
        Host.timeAdd(90000);
        Scenarios.waitFor(l -> l.equals("[teleport Steve] moragmod:nightmare_lab 4.5 101.0 21.5"), 2);
        ServerPlayer steve = Host.player("Steve");
        assertEquals(ModDimensions.NIGHTMARE_LAB_KEY, steve.m_9236_().m_46472_());
        assertEquals(ModBlocks.HEART_BLOCK.get(), steve.m_9236_().m_8055_(new BlockPos(11, 121, 20)).m_60734_());
    }
}
