package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.entity.EntityMorag;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 5: Morag walks to an owner past 8 blocks and teleports next to one 20 or more blocks away. */
class FollowTest {

    @Test
    void moragWalksToItsOwnerAndTeleportsWhenFar() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        Host.tp("Steve", 12, 64, 0, null);
        // After 5 ticks Morag is between 1 and 9 blocks along x, so it walked rather than jumping
        // to 12.
        Host.tick(5);
        double walked = morag.m_20185_();
        assertTrue(walked > 1 && walked < 9, "walks, not jumps: " + walked);
        Host.tick(40);
        assertTrue(morag.m_20270_(Host.player("Steve")) <= 3, "stops by the owner");

        // At 40 blocks, past the 20-block limit, Morag teleports next to the owner within two
        // ticks.
        Host.tp("Steve", 40, 64, 0, null);
        Host.tick(2);
        assertTrue(morag.m_20270_(Host.player("Steve")) <= 3, "teleported next to the owner");
    }
}
