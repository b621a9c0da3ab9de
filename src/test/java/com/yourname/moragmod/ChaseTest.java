/*
 * Runs the chase for Steve alone. After time moves on by 12000, the warning and a 499-block
 * countdown appear while Steve is in adventure mode. 500 ticks after the look call, Morag spawns
 * once at a spot derived from Steve's block. Within 200 more ticks Steve dies, survival mode
 * returns, and his respawn lands in the distorted world.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.world.ModDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 15: a structure starts the chase; a countdown, then a named Morag hunts the target down; then "Оно ушло...". */
class ChaseTest {

    @Test
    void moragHuntsTheTarget() throws Exception {
        Scenarios.rebel("Steve");
        Host.timeAdd(12000);
        Scenarios.waitFor(l -> l.equals("[msg Steve] §4§l[Мораг] Я иду за тобой..."), 2);
        // Adventure mode is checked while the chase runs, and survival after it ends.
        assertEquals(GameType.ADVENTURE, Host.player("Steve").getGameMode());
        Scenarios.waitFor(l -> l.equals("[actionbar Steve] §4§lMorag: §c499 блоков от вас..."), 1);

        ServerPlayer steve = Host.player("Steve");
        Host.look("Steve", 0, 0);
        Host.tick(500);
        assertTrue(Host.log().contains("[broadcast] §7[Watcher404] §c§lБЕГИ БЕГИ БЕГИИИ!"));
        // The expected spawn text is Steve's block x plus 0.5 and z minus 9.5, with one decimal
        // each. For a block at 3 100 20 it reads 3.5 100.0 10.5.
        String behind = String.format("%.1f 100.0 %.1f", steve.m_20183_().m_123341_() + 0.5, steve.m_20183_().m_123343_() - 9.5);
        assertTrue(Scenarios.count(l -> l.equals("[spawn] moragmod:morag Мораг moragmod:distorted_world " + behind)) == 1, "10 blocks behind");
        EntityMorag hunter = Scenarios.morag(ModDimensions.DISTORTED_WORLD_KEY);
        assertEquals("§4Morag", hunter.m_7755_().getString());

        Host.tick(200);
        assertTrue(Host.log().contains("[death Steve] minecraft:generic_kill"));
        assertTrue(Host.log().contains("[msg Steve] §7[Watcher404] §aОно ушло... Можете продолжать."));
        assertEquals(GameType.SURVIVAL, Host.player("Steve").getGameMode());
        Host.respawn("Steve");
        assertTrue(Host.log().contains("[respawn Steve] moragmod:distorted_world 0 100 0"));
    }
}
