// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11669_ = sound("block.anvil.place"); // ANVIL_PLACE
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(sound("ambient.cave")); // AMBIENT_CAVE
    public static final SoundEvent f_11735_ = sound("entity.bat.takeoff"); // BAT_TAKEOFF
    public static final SoundEvent f_11837_ = sound("entity.creeper.primed"); // CREEPER_PRIMED
    public static final SoundEvent f_11850_ = sound("entity.enderman.scream"); // ENDERMAN_SCREAM
    public static final SoundEvent f_11851_ = sound("entity.enderman.stare"); // ENDERMAN_STARE
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11860_ = sound("block.end_portal.spawn"); // END_PORTAL_SPAWN
    public static final SoundEvent f_11874_ = sound("item.firecharge.use"); // FIRECHARGE_USE
    public static final SoundEvent f_11893_ = sound("entity.ender_dragon.flap"); // ENDER_DRAGON_FLAP
    public static final SoundEvent f_11913_ = sound("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11915_ = sound("entity.generic.hurt"); // GENERIC_HURT
    public static final SoundEvent f_11922_ = sound("entity.ghast.scream"); // GHAST_SCREAM
    public static final SoundEvent f_11937_ = sound("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11983_ = sound("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_12084_ = sound("music_disc.11"); // MUSIC_DISC_11
    public static final SoundEvent f_12089_ = sound("entity.lightning_bolt.impact"); // LIGHTNING_BOLT_IMPACT
    public static final SoundEvent f_12090_ = sound("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final SoundEvent f_12232_ = sound("entity.phantom.swoop"); // PHANTOM_SWOOP
    public static final SoundEvent f_12275_ = sound("entity.player.levelup"); // PLAYER_LEVELUP
    public static final SoundEvent f_12286_ = sound("block.portal.ambient"); // PORTAL_AMBIENT
    public static final SoundEvent f_12404_ = sound("particle.soul_escape"); // SOUL_ESCAPE
    public static final SoundEvent f_12435_ = sound("entity.spider.step"); // SPIDER_STEP
    public static final SoundEvent f_12442_ = sound("block.stone.break"); // STONE_BREAK
    public static final SoundEvent f_12450_ = sound("block.stone.step"); // STONE_STEP
    public static final SoundEvent f_12494_ = sound("ui.stonecutter.take_result"); // UI_STONECUTTER_TAKE_RESULT
    public static final SoundEvent f_12513_ = sound("item.totem.use"); // TOTEM_USE
    public static final SoundEvent f_12556_ = sound("entity.wither.death"); // WITHER_DEATH
    public static final SoundEvent f_12563_ = sound("entity.wither.spawn"); // WITHER_SPAWN
    public static final SoundEvent f_12630_ = sound("block.wood.break"); // WOOD_BREAK
    public static final SoundEvent f_12635_ = sound("block.wood.place"); // WOOD_PLACE
    public static final SoundEvent f_12644_ = sound("entity.zombie_villager.cure"); // ZOMBIE_VILLAGER_CURE
    public static final SoundEvent f_215762_ = sound("entity.warden.heartbeat"); // WARDEN_HEARTBEAT
    public static final SoundEvent f_215763_ = sound("entity.warden.hurt"); // WARDEN_HURT
    public static final SoundEvent f_215769_ = sound("entity.warden.roar"); // WARDEN_ROAR

    /**
     * Builds events without registering them; Minecraft's SoundEvents registers each one in the
     * sound event registry.
     */
    private static SoundEvent sound(String id) {
        return SoundEvent.m_262824_(new ResourceLocation(id));
    }
}
