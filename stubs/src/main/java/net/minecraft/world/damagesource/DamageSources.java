// Stand-in for Minecraft's DamageSources: makes the vanilla damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/**
 * Each call builds a new source; Minecraft caches them.
 */
public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("minecraft:magic", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("minecraft:player_attack", player); }
    public DamageSource genericKill() { return new DamageSource("minecraft:generic_kill", null); }
}
