/*
 * Opens the book and checks the screen's text lines, then clicks the accept button. After that the
 * book must be gone, Steve must stand at 10.5 121.0 14.5 in the lab, and the activation block must
 * sit at 10 121 14.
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

/** Job 3: the book opens the contract screen; accepting it takes the book and carries the player to the lab. */
class ContractScreenTest {

    @Test
    void acceptingTheContractMovesThePlayerIntoTheLab() throws Exception {
        Host.start();
        Host.login("Steve");
        Host.use("Steve");
        Host.screen();
        assertTrue(Host.log().containsAll(java.util.List.of("[screen] Контракт Морага", "[screen] Подписывая контракт, вы пробуждаете Морага,",
                "[screen] Обращайтесь с ним бережно: его злоба не прощает.", "[screen] [Принять]")));
        // Apart from the title and the button, exactly five body lines must appear, which rules
        // out extra or missing text.
        assertEquals(5, Scenarios.count(l -> l.startsWith("[screen] ") && !l.contains("Контракт") && !l.contains("[Принять]")));

        Host.click("Принять");
        Host.inv("Steve");
        // Zero inventory lines shows that the book was taken on accept.
        assertEquals(0, Scenarios.count(l -> l.startsWith("[inv Steve]")));
        ServerPlayer steve = Host.player("Steve");
        assertEquals(ModDimensions.LAB_KEY, steve.m_9236_().m_46472_());
        assertEquals("10.5 121.0 14.5", steve.m_20185_() + " " + steve.m_20186_() + " " + steve.m_20189_());
        // The block is read from the level Steve is in, so it must exist in the lab itself.
        assertEquals(ModBlocks.ACTIVATION_BLOCK.get(), steve.m_9236_().m_8055_(new BlockPos(10, 121, 14)).m_60734_());
    }
}
