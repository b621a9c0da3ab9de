package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.yourname.moragmod.entity.EntityMorag;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import standin.Host;

/** The steps later jobs start from, driven through the host's verbs. */
final class Scenarios {
    private Scenarios() { }

    static void acceptContract(String name) throws Exception {
        Host.start();
        Host.login(name);
        Host.use(name);
        Host.click("Принять");
    }

    /** Accepts the contract and uses the activation block; returns the awakened Morag at the overworld spawn. */
    static EntityMorag awaken(String name) throws Exception {
        acceptContract(name);
        Host.useBlock(name, 10, 121, 14);
        // Waits up to 10 s for the join broadcast and fails the test otherwise.
        waitFor(line -> line.equals("[broadcast] MrMorag joined the game"), 10);
        return morag(Level.f_46428_);
    }

    /** Awakens Morag, hits it up to 100 anger and waits for the distorted world to start. */
    static EntityMorag rebel(String name) throws Exception {
        EntityMorag morag = awaken(name);
        // Ten hits at 10 anger each reach the 100 this step names.
        for (int i = 0; i < 10; i++) Host.attack(name);
        waitFor(line -> line.equals("[broadcast] §4§lИСКАЖЁННЫЙ МИР АКТИВИРОВАН!"), 8);
        return morag;
    }

    /** Survives the five days at once and waits for the move into the nightmare lab. */
    static void reachNightmareLab(String name) throws Exception {
        rebel(name);
        // 120000 ticks are five days of 24000 ticks each.
        Host.timeAdd(120000);
        waitFor(line -> line.startsWith("[teleport " + name + "] moragmod:nightmare_lab"), 3);
    }

    /**
     * Returns the first EntityMorag not yet removed in that dimension, or null if there is none.
     */
    static EntityMorag morag(net.minecraft.resources.ResourceKey<Level> dimension) {
        for (Entity entity : Host.server().m_129880_(dimension).entities()) {
            if (entity instanceof EntityMorag morag && !morag.isRemoved()) return morag;
        }
        return null;
    }

    /** Waits for a printed line, up to the given seconds; returns it. */
    static String waitFor(Predicate<String> wanted, double seconds) throws InterruptedException {
        // Fractional seconds are allowed: 0.5 gives a 500 ms deadline.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Scans the whole log on each pass, so a line printed before the call also counts.
            for (String line : Host.log()) if (wanted.test(line)) return line;
            Thread.sleep(50);
        }
        fail("no such line within " + seconds + " s");
        return null;
    }

    /** Chats, lets the server run the queued reply, and returns the lines printed meanwhile. */
    static List<String> say(String name, String text) {
        int before = Host.log().size();
        Host.chat(name, text);
        // One tick is given for the reply; lines printed after it are not returned.
        Host.tick(1);
        List<String> log = Host.log();
        return log.subList(before, log.size());
    }

    /** Steve says "мораг COMMAND"; some printed line must hold the fragment. */
    static void assertAnswer(String command, String fragment) {
        List<String> lines = say("Steve", "мораг " + command);
        assertTrue(lines.stream().anyMatch(l -> l.contains(fragment)), command + " -> " + lines);
    }

    /** Runs a handler's private random step on the server thread, in one task, until every fragment has been printed since. */
    static void drawUntil(Class<?> handler, String step, String... fragments) throws Exception {
        // Only a parameterless method matches, and invoke(null) needs it to be static.
        Method method = handler.getDeclaredMethod(step);
        method.setAccessible(true);
        // Taken before the task, so lines printed earlier cannot satisfy the fragments.
        int from = Host.log().size();
        Host.onServer(() -> {
            // Stops after 10000 draws even if some fragment never appeared; it does not fail.
            for (int i = 0; i < 10000; i++) {
                List<String> printed = Host.log();
                List<String> since = printed.subList(from, printed.size());
                // Checked before each draw, so nothing more is drawn once every fragment has been
                // printed.
                if (List.of(fragments).stream().allMatch(f -> since.stream().anyMatch(l -> l.contains(f)))) return;
                try {
                    method.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    static long count(Predicate<String> wanted) { return Host.log().stream().filter(wanted).count(); }
}
