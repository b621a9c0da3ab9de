/*
 * Checks reply timing through the log alone. There is no reply by 900 ms and one shortly after. A
 * second advancement inside the cooldown gets none. After four hits and an 8 s pause, the third
 * reply uses the §c-marked wording.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 10: Morag answers an announced advancement 1.2 s later, at most once per 10 s, by anger and id. */
class AdvancementTest {

    @Test
    void moragRepliesToAdvancementsWithACooldown() throws Exception {
        Scenarios.awaken("Steve");
        Host.advancement("Steve", "minecraft:story/mine_diamond", "Diamonds!");
        // 900 ms is below the 1.2 s delay, so the reply must not exist yet.
        Thread.sleep(900);
        assertFalse(Host.log().stream().anyMatch(l -> l.contains("Алмазы?..")));
        Scenarios.waitFor(l -> l.equals("[msg Steve] §7[Morag] §fАлмазы?.. И сколько кругов по шахте ты нарезал ради блестящего пикселя?"), 1);

        Host.advancement("Steve", "minecraft:story/enter_the_nether", "We Need to Go Deeper");
        Thread.sleep(2000);
        // Still one reply, because the second advancement fell inside the 10 s cooldown.
        assertEquals(1, Scenarios.count(l -> l.startsWith("[msg Steve] §7[Morag]")));

        for (int i = 0; i < 4; i++) Host.attack("Steve");
        Thread.sleep(8000);
        Host.advancement("Steve", "minecraft:nether/root", "Nether");
        Scenarios.waitFor(l -> l.equals("[msg Steve] §7[Morag] §f§cХм, 'Nether'? Думаешь, это сделает тебя сильнее меня?"), 2);
    }
}
