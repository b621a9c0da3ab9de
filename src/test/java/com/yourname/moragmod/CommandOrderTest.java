package com.yourname.moragmod;

import org.junit.jupiter.api.Test;

/** processCommand's order: the first matching phrase answers, and the greeting only when nothing else matched. */
class CommandOrderTest {

    @Test
    void earlierBranchesWin() throws Exception {
        Scenarios.awaken("Steve");
        // "передать" is checked before the weather, so its "player not found" answer wins.
        Scenarios.assertAnswer("передать погода", "Игрок не найден.");
        Scenarios.assertAnswer("какая погода и как дела", "Солнечно.");
        // The greeting loses to "как дела" whenever both appear.
        Scenarios.assertAnswer("привет, как дела", "Терпимо. Главное, чтобы ты не грубил.");
        Scenarios.assertAnswer("кто ты и твоя цель", "Я Morag – ИИ");
    }
}
