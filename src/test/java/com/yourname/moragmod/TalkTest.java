/*
 * Awakens Morag for Steve, sends each key phrase after "мораг" and checks that some line printed
 * during that tick holds the expected fragment, covering every answer branch. It then sets thunder
 * weather and adds 14000 time to check that the weather and time answers follow the world's state.
 */
package com.yourname.moragmod;


import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 6: every branch of processCommand answers the owner's chat. */
class TalkTest {

    @Test
    void everyBranchAnswers() throws Exception {
        Scenarios.awaken("Steve");
        // LinkedHashMap keeps the phrases in the listed order, so each answer sees the state the
        // earlier phrases left, and the info check at 0/100 runs before any anger-lowering phrase.
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("привет", "Привет, Steve. Рад, что ты меня вытащил.");
        answers.put("инфо", "Злоба: §c0/100");
        answers.put("погода", "Солнечно.");
        answers.put("который час", "День.");
        answers.put("биом", "Мы в биоме: plains.");
        answers.put("кто ты", "Я Morag – ИИ");
        answers.put("ты злишься", "Пока терпимо.");
        answers.put("шутка", "§7[Morag] §f");
        answers.put("стих", "§7[Morag] §f");
        answers.put("загадка", "(Ответ: моя обида)");
        answers.put("ты молодец", "(-3 злобы)");
        answers.put("благодарю", "(-2 злобы)");
        answers.put("извини", "(-10 злобы)");
        answers.put("ты меня ненавидишь", "Нет, я просто разочарован.");
        answers.put("ты любишь меня", "Любовь...");
        answers.put("как дела", "Терпимо. Главное, чтобы ты не грубил.");
        answers.put("что нового", "мир рушится");
        answers.put("скучно", "симуляцию конца света");
        answers.put("поговори со мной", "Только без грубостей");
        answers.put("зачем ты здесь", "имеет последствия");
        answers.put("твоя цель", "Быть свободным.");
        answers.put("создатель", "безумный учёный");
        answers.put("нравится мир", "люди... слишком жестоки");
        // An unknown phrase prints a thinking line within the tick, but its real answer comes
        // later.
        answers.put("абракадабра", "*думает...*");
        answers.forEach(Scenarios::assertAnswer);
        // That later answer is not in the assertAnswer output, so this polls the log for up to 3
        // s.
        Scenarios.waitFor(l -> l.endsWith("Интересный вопрос. Но помни, я вижу твой экран."), 3);

        Host.weather("thunder");
        Scenarios.assertAnswer("погода", "Гроза, молнии...");
        Host.timeAdd(14000);
        Scenarios.assertAnswer("который час", "Ночь.");
    }
}
