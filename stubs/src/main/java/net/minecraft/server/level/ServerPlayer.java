// Stand-in for Minecraft's ServerPlayer: a connected player; what it is sent is printed for the person at the keyboard.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.Host;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private GameType gameMode = GameType.SURVIVAL;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        this.server = server;
    }

    private String name() { return m_7755_().getString(); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public GameType getGameMode() { return gameMode; }

    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        Host.print("gamemode " + name(), mode.name().toLowerCase());
        return true;
    }

    @Override
    public void m_213846_(Component message) { Host.print("msg " + name(), message.getString()); }

    public void m_240418_(Component message, boolean actionBar) {
        if (actionBar) Host.print("actionbar " + name(), message.getString());
        else m_213846_(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { m_240418_(message, actionBar); }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { Host.print("sound " + name(), sound.toString()); }

    @Override
    public boolean m_7292_(MobEffectInstance effect) {
        Host.print("effect " + name(), effect.toString());
        return super.m_7292_(effect);
    }

    @Override
    public boolean m_21195_(MobEffect effect) {
        boolean removed = super.m_21195_(effect);
        if (removed) Host.print("effect-removed " + name(), effect.toString());
        return removed;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) setLevel(level);
        setRot(yRot, xRot);
        m_6021_(x, y, z);
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        Host.print("teleport " + name(), String.format("%s %.1f %.1f %.1f", m_9236_().m_46472_(), x, y, z));
    }

    /**
     * Ignores angle, forced and sendMessage; Minecraft also stores the angle and may send the
     * player a message.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    /** Death leaves the player in the list, dead, until it respawns. */
    @Override
    protected void die(DamageSource source) {
        // The event's cancel state is not checked; in Forge a canceled LivingDeathEvent stops the
        // death.
        Host.print("death " + name(), source.toString());
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    /**
     * Reuses this object; Minecraft's PlayerList respawn replaces the player with a new
     * ServerPlayer and copies its data over.
     */
    public void respawn() {
        ServerLevel level = respawnPosition != null ? server.m_129880_(respawnDimension) : null;
        BlockPos pos = respawnPosition;
        if (level == null) {
            level = server.m_129880_(Level.f_46428_);
            pos = level.m_220360_();
        }
        effects.clear();
        setHealth(getMaxHealth());
        if (level != m_9236_()) setLevel(level);
        super.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        Host.print("respawn " + name(), String.format("%s %d %d %d", level.m_46472_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }
}
