// Stand-in for Minecraft's ParticleOptions: what sendParticles takes.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
