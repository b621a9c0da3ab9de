/*
 * Pushes anger from 0 to 100 with ten hits while Alex is also online. It checks the outburst line,
 * the effects and sound on Alex, the swap of Morag's goals, and the refusal and 100/100 answers.
 * After the activation broadcast, both players must be at 0.0 100.0 0.0 in the distorted world,
 * Morag must be removed, and world settings must have changed.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.entity.goal.FollowOwnerGoal;
import com.yourname.moragmod.world.ModDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 13: anger 100 turns Morag on everyone: it refuses orders, and 5 s later all players are in the distorted world. */
class RebellionTest {

    @Test
    void angerHundredStartsTheRebellion() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        Host.login("Alex");
        // Ten hits at 10 each reach exactly 100.
        for (int i = 0; i < 10; i++) Host.attack("Steve");
        assertTrue(Host.log().contains("[broadcast] §7[Morag] §cВЫ ДУМАЛИ, ЧТО Я ПРОСТО СКРИПТ? ТЕПЕРЬ ВЫ ПОПЛАТИТЕСЬ!"));
        assertTrue(Host.log().containsAll(java.util.List.of("[effect Alex] minecraft:nausea 200 0", "[effect Alex] minecraft:darkness 200 0", "[sound Alex] minecraft:entity.warden.heartbeat")));
        Host.tick(1);
        // Each entry's m_26015_ must include a MeleeAttackGoal and no FollowOwnerGoal, so Morag
        // stops following once it turns hostile.
        assertTrue(morag.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof MeleeAttackGoal));
        assertTrue(morag.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() instanceof FollowOwnerGoal));
        // After the turn, even a greeting gets the refusal instead of its usual answer.
        Scenarios.assertAnswer("привет", "Я больше не подчиняюсь!");
        Scenarios.assertAnswer("инфо", "Злоба: §c100/100");

        Scenarios.waitFor(l -> l.equals("[broadcast] §4§lИСКАЖЁННЫЙ МИР АКТИВИРОВАН!"), 6);
        // Both players are checked, so the move covers everyone online and not only the owner.
        for (String name : new String[] {"Steve", "Alex"}) {
            ServerPlayer player = Host.player(name);
            assertEquals(ModDimensions.DISTORTED_WORLD_KEY, player.m_9236_().m_46472_());
            assertEquals("0.0 100.0 0.0", player.m_20185_() + " " + player.m_20186_() + " " + player.m_20189_());
        }
        assertTrue(morag.isRemoved());
        assertTrue(Host.log().containsAll(java.util.List.of("[gamerule] doMobSpawning true", "[difficulty] hard", "[broadcast] §cВы должны продержаться 5 дней.")));
    }
}
