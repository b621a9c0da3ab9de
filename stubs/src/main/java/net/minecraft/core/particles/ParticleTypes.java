// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke"); // LARGE_SMOKE
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke"); // SMOKE
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("minecraft:totem_of_undying"); // TOTEM_OF_UNDYING
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:explosion_emitter"); // EXPLOSION_EMITTER
}
