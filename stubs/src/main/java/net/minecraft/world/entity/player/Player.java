// Stand-in for Minecraft's Player: a named living entity with an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Inventory inventory = new Inventory(this);
    private final String name;

    protected Player(Level level, String name, UUID uuid) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(uuid);
    }

    public Inventory m_150109_() { return inventory; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.f_41583_; }

    public void m_5661_(Component message, boolean actionBar) { }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // Drops through m_19983_, without the throw motion, pickup delay and thrower that
        // Minecraft gives.
        return m_19983_(stack);
    }
}
