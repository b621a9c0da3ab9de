/*
 * Logs Steve in twice and dumps the inventory once. It needs exactly one contract chat line and
 * one inventory line, and that line must be slot 0 holding one contract book.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 2: the first login hands out one contract book; later logins hand out none. */
class ContractLoginTest {

    @Test
    void onlyTheFirstLoginGivesTheContract() throws Exception {
        Host.start();
        Host.login("Steve");
        Host.login("Steve");
        // One dump means a second book would show up as a second inventory line.
        Host.inv("Steve");
        assertEquals(1, Host.log().stream().filter(l -> l.startsWith("[msg Steve] ") && l.contains("Контракт Морага")).count());
        assertEquals(1, Host.log().stream().filter(l -> l.startsWith("[inv Steve] ")).count());
        assertEquals(1, Host.log().stream().filter(l -> l.equals("[inv Steve] 0 moragmod:contract_book 1")).count());
    }
}
