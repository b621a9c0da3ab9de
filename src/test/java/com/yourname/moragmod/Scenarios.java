package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.fail;

import com.yourname.moragmod.entity.EntityMorag;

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
        waitFor(line -> line.equals("[broadcast] MrMorag joined the game"), 10);
        return morag(Level.f_46428_);
    }

    static EntityMorag morag(net.minecraft.resources.ResourceKey<Level> dimension) {
        for (Entity entity : Host.server().m_129880_(dimension).entities()) {
            if (entity instanceof EntityMorag morag && !morag.isRemoved()) return morag;
        }
        return null;
    }

    /** Waits for a printed line, up to the given seconds; returns it. */
    static String waitFor(Predicate<String> wanted, double seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            for (String line : Host.log()) if (wanted.test(line)) return line;
            Thread.sleep(50);
        }
        fail("no such line within " + seconds + " s");
        return null;
    }

    static long count(Predicate<String> wanted) { return Host.log().stream().filter(wanted).count(); }
}
