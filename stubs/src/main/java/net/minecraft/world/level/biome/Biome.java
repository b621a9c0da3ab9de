// Stand-in for Minecraft's Biome: only its registry id matters here.
package net.minecraft.world.level.biome;

public class Biome {
}
