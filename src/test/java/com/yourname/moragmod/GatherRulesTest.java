package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;


import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 7's rules: no blocks, unknown resource, the last number and the cap of 64, refusals above 50 anger. */
class GatherRulesTest {

    @Test
    void gatherRules() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        // With no diamond blocks near Morag the reply is "no blocks", and no mining starts.
        assertTrue(Scenarios.say("Steve", "мораг добудь 3 алмаз").contains("[broadcast] §7[Morag] §fЯ осмотрелся, но блоков нет: алмаз"));
        assertTrue(Scenarios.say("Steve", "мораг добудь бетон").contains("[broadcast] §7[Morag] §fЯ не понял, какой именно ресурс нужен."));
        // The last number counts, and a request is capped at 64.
        assertTrue(Scenarios.say("Steve", "мораг добудь 2 камень 100").contains("[broadcast] §7[Morag] §fНачинаю добывать камень (64 шт.)"));
        // 70 ticks are enough for 64 blocks. Each request adds 1 anger whatever its outcome, so
        // three requests leave 3.
        Host.tick(70);
        assertTrue(Host.log().contains("[broadcast] §7[Morag] §fВот, держи! (64 шт.)."));
        assertEquals(3, morag.getAnger());

        // Five hits push anger past 50, where refusals come at random, so up to 20 tries are made.
        for (int i = 0; i < 5; i++) Host.attack("Steve");
        boolean refused = false;
        for (int i = 0; i < 20 && !refused; i++) refused = Scenarios.say("Steve", "мораг добудь бетон").contains("[broadcast] §7[Morag] §fСделай это сам. У тебя тоже есть руки.");
        assertTrue(refused, "refuses now and then above 50 anger");
    }
}
