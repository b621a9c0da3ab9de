/*
 * Checks the transfer command with Alex online. A missing name, Steve's own name and an unknown
 * name each get an error. Then "alex" hands Morag over, Alex's info request gets the debug reply
 * and Steve's is refused.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 6: "передать" hands Morag to another online player, with its three error answers. */
class TransferTest {

    @Test
    void handingMoragToAnotherPlayer() throws Exception {
        Scenarios.awaken("Steve");
        Host.login("Alex");
        Scenarios.assertAnswer("передать", "Используйте: передать <имя игрока>");
        Scenarios.assertAnswer("передать Steve", "Нельзя передать Морага самому себе.");
        Scenarios.assertAnswer("передать Nobody", "Игрок не найден.");
        // Lower-case "alex" must still reach Alex, so the test expects the name match to ignore
        // case.
        Scenarios.assertAnswer("передать alex", "[msg Alex] §7[Morag] §fМораг теперь ваш.");
        assertTrue(Host.log().contains("[msg Steve] §7[Morag] §fТеперь я принадлежу Alex"));
        assertTrue(Scenarios.say("Alex", "мораг инфо").stream().anyMatch(l -> l.startsWith("[msg Alex] §7[Morag-Debug]")));
        assertTrue(Scenarios.say("Steve", "morag инфо").contains("[msg Steve] §cМораг не найден рядом!"));
    }
}
