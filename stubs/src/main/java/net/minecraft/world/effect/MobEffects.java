// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("minecraft:slowness"); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = new MobEffect("minecraft:mining_fatigue"); // DIG_SLOWDOWN
    public static final MobEffect f_19604_ = new MobEffect("minecraft:nausea"); // CONFUSION
    public static final MobEffect f_19609_ = new MobEffect("minecraft:invisibility"); // INVISIBILITY
    public static final MobEffect f_19610_ = new MobEffect("minecraft:blindness"); // BLINDNESS
    public static final MobEffect f_19612_ = new MobEffect("minecraft:hunger"); // HUNGER
    public static final MobEffect f_19613_ = new MobEffect("minecraft:weakness"); // WEAKNESS
    public static final MobEffect f_19620_ = new MobEffect("minecraft:levitation"); // LEVITATION
    public static final MobEffect f_216964_ = new MobEffect("minecraft:darkness"); // DARKNESS
}
