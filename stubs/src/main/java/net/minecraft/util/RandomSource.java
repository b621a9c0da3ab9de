// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public static RandomSource create() { return new RandomSource(); }

    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
