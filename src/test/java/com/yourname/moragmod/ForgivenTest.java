package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yourname.moragmod.entity.EntityMorag;


import org.junit.jupiter.api.Test;
import standin.Host;

/** The forgiven tag: any change of anger resets it to 0, and hits hurt. */
class ForgivenTest {

    @Test
    void forgivenMoragTakesNoAngerAndCanBeHurt() throws Exception {
        EntityMorag morag = Scenarios.awaken("Steve");
        Host.attack("Steve");
        // The tag is added after one hit, at anger 10. The next change of anger then resets it to
        // 0 instead of adding.
        morag.m_20049_("forgiven");
        Scenarios.say("Steve", "сука");
        assertEquals(0, morag.getAnger());
        Host.attack("Steve");
        assertEquals(0, morag.getAnger());
        assertEquals(1023.0F, morag.getHealth());
    }
}
