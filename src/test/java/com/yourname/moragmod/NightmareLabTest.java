/*
 * Uses a predicate that spots any of six obstacle lines and checks three things. A second player
 * who joins the lab gets hit within the wait. Four back-to-back start calls on the server thread
 * leave a single loop running. Once the heart block is replaced with Blocks.f_50016_, no obstacle
 * line appears over a 6 s window.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.event.NightmareLabHandler;
import com.yourname.moragmod.world.ModDimensions;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 16: obstacles hit every player in the lab every 2 to 5 s while the heart stands, and stop once it is gone. */
class NightmareLabTest {

    /**
     * Matching is by substring, so chat, effect and sound lines for any player count. The Alex
     * checks add the name test on top.
     */
    private static final Predicate<String> OBSTACLE = l -> List.of("§4[Morag] §cНЕ ТРОГАЙ ЕГО!", "minecraft:levitation 30 2", "minecraft:entity.enderman.teleport",
            "minecraft:item.firecharge.use", "minecraft:entity.creeper.primed", "Вы уничтожите не меня").stream().anyMatch(l::contains);

    @Test
    void obstaclesUntilTheHeartIsGone() throws Exception {
        Scenarios.reachNightmareLab("Steve");
        assertEquals(GameType.SURVIVAL, Host.player("Steve").getGameMode(), "no chase follows into the lab");
        Host.login("Alex");
        Host.tp("Alex", 4.5, 101, 21.5, "moragmod:nightmare_lab");
        Scenarios.waitFor(l -> OBSTACLE.test(l) && l.contains("Alex"), 11);

        Scenarios.drawUntil(NightmareLabHandler.class, "performRandomObstacleForAll", "[msg Alex] §4[Morag] §cВы уничтожите не меня, а себя.");
        assertTrue(Scenarios.count(l -> l.startsWith("[command moragmod:nightmare_lab] summon lightning_bolt ")) > 0);

        ServerLevel lab = Host.server().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY);
        // Calling start four times in one server task tests that repeated starts do not stack
        // loops.
        Host.onServer(() -> { for (int i = 0; i < 4; i++) NightmareLabHandler.start(lab, new BlockPos(11, 121, 20)); });
        long restarted = Scenarios.count(l -> OBSTACLE.test(l) && l.contains("Alex"));
        Thread.sleep(4900);
        // One loop firing every 2 to 5 s allows at most two new obstacles for Alex in 4.9 s. Four
        // stacked loops would likely exceed that.
        assertTrue(Scenarios.count(l -> OBSTACLE.test(l) && l.contains("Alex")) - restarted <= 2, "one loop after restarts");

        Host.onServer(() -> Host.server().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY).m_7731_(new BlockPos(11, 121, 20), Blocks.f_50016_.m_49966_(), 3));
        // 5.5 s is longer than the largest 5 s gap, so an obstacle already due can land before the
        // baseline is taken.
        Thread.sleep(5500);
        long before = Scenarios.count(OBSTACLE);
        Thread.sleep(6000);
        assertEquals(before, Scenarios.count(OBSTACLE));
    }
}
