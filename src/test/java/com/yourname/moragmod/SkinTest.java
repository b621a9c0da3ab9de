package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 9: the renderer picks the normal skin, and the angry one from 75 anger; both files ship. */
class SkinTest {

    @Test
    void skinFollowsAnger() throws Exception {
        Scenarios.awaken("Steve");
        Host.render();
        assertTrue(Host.log().contains("[render] Мораг moragmod:textures/entity/morag_normal.png exists"));
        // Eight hits give 80 anger, past the 75 where the angry skin starts.
        for (int i = 0; i < 8; i++) Host.attack("Steve");
        Host.render();
        assertTrue(Host.log().contains("[render] Мораг moragmod:textures/entity/morag_angry.png exists"));
    }
}
