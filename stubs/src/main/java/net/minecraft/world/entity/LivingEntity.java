// Stand-in for Minecraft's LivingEntity: attributes, health, effects and death.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    protected final Map<MobEffect, MobEffectInstance> effects = new ConcurrentHashMap<>();
    private volatile float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public RandomSource m_217043_() { return f_19796_; }
    /**
     * Always the empty stack in this stub; Minecraft returns the equipment held in that hand.
     */
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * Replaces any existing effect and always returns true, where Minecraft first checks whether
     * the entity can take the effect and merges it with one already active.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean m_21219_() {
        boolean any = false;
        for (MobEffect effect : effects.keySet()) any |= m_21195_(effect);
        return any;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // The full amount is subtracted here, with no armour, invulnerability time or hurt events
        // as in Minecraft.
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        m_146870_();
    }

    /** Moves down from the spot to the first block that can be stood on; fails where there is none or no room. */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        BlockPos pos = BlockPos.containing(x, y, z);
        Level level = m_9236_();
        while (pos.m_123342_() > level.minY() && !level.m_8055_(pos.m_7495_()).m_280296_()) pos = pos.m_7495_();
        if (!level.m_8055_(pos.m_7495_()).m_280296_() || level.m_8055_(pos).m_280296_() || level.m_8055_(pos.m_7494_()).m_280296_()) return false;
        m_6021_(x, pos.m_123342_(), z);
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.putDouble("Health", health); }

    @Override
    protected void m_7378_(CompoundTag tag) { health = (float) tag.getDouble("Health"); }
}
