package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.moragmod.world.ModDimensions;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 16: obstacles hit every player in the lab every 2 to 5 s while the heart stands, and stop once it is gone. */
class NightmareLabTest {

    private static final Predicate<String> OBSTACLE = l -> List.of("§4[Morag] §cНЕ ТРОГАЙ ЕГО!", "minecraft:levitation 30 2", "minecraft:entity.enderman.teleport",
            "minecraft:item.firecharge.use", "minecraft:entity.creeper.primed", "Вы уничтожите не меня").stream().anyMatch(l::contains);

    @Test
    void obstaclesUntilTheHeartIsGone() throws Exception {
        Scenarios.reachNightmareLab("Steve");
        Host.login("Alex");
        Host.tp("Alex", 4.5, 101, 21.5, "moragmod:nightmare_lab");
        Scenarios.waitFor(l -> OBSTACLE.test(l) && l.contains("Alex"), 11);

        Host.onServer(() -> Host.server().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY).m_7731_(new BlockPos(11, 121, 20), Blocks.f_50016_.m_49966_(), 3));
        Thread.sleep(5500);
        long before = Scenarios.count(OBSTACLE);
        Thread.sleep(6000);
        assertEquals(before, Scenarios.count(OBSTACLE));
    }
}
