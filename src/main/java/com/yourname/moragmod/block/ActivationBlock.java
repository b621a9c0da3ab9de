/*
 * A block that fires a one-time cutscene when right-clicked on the server. It first gives every
 * player in the same dimension effects, sounds and particles, and posts a chat line. A pool thread
 * then waits, passing each world change back to the server thread with server.execute. About 2
 * seconds in, it plays a sound and applies a short effect. About 4.5 seconds in, it moves those
 * players to the overworld, posts a join-style message and spawns a Morag bound to the player who
 * clicked.
 */
package com.yourname.moragmod.block;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModEntities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ActivationBlock extends Block {

    /**
     * Plain instance field, and one Block instance serves every placed copy of this block. After
     * the first activation anywhere, every later click returns CONSUME until the game restarts,
     * since the flag is never saved.
     */
    private boolean activated = false;

    public ActivationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client side only reports success. All effects run on the server copy of the call.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (activated) return InteractionResult.CONSUME;

        activated = true;
        // These casts hold because the client side has already returned above.
        ServerLevel serverLevel = (ServerLevel) level;
        ServerPlayer activator = (ServerPlayer) player;
        MinecraftServer server = serverLevel.m_7654_();

        // Эффекты на 8 сек всем игрокам в этом измерении
        for (ServerPlayer p : serverLevel.m_7654_().m_6846_().m_11314_()) {
            if (p.m_9236_().m_46472_() == serverLevel.m_46472_()) {
                // 160 ticks is 8 seconds at 20 ticks per second. The two false flags make the
                // effects non-ambient and hide their particles.
                p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 160, 0, false, false));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0, false, false));
            }
        }

        // 3 громких звука
        for (ServerPlayer p : serverLevel.m_7654_().m_6846_().m_11314_()) {
            if (p.m_9236_().m_46472_() == serverLevel.m_46472_()) {
                p.m_6330_(SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.5F);
                p.m_6330_(SoundEvents.f_12090_, SoundSource.WEATHER, 2.0F, 0.8F);
                p.m_6330_(SoundEvents.f_11922_, SoundSource.HOSTILE, 1.2F, 0.5F);
            }
        }

        // Частицы: 45 штук
        for (int i = 0; i < 45; i++) {
            // Each particle lands within ±1.5 blocks of the block centre on x and z, and 1 to 3
            // blocks above the block on y.
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                    pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 3,
                    pos.m_123342_() + 1.0 + level.f_46441_.m_188500_() * 2,
                    pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 3,
                    1, 0, 0.1, 0, 0);
        }

        server.m_6846_().m_240416_(Component.m_237113_("§cNightWalker§r: §oзря..."), false);

        // === АСИНХРОННАЯ КАТ-СЦЕНА (ПОСЛЕ СРАБАТЫВАНИЯ) ===
        CompletableFuture.runAsync(() -> {
            try {
                Thread.sleep(2000); // 2 сек после срабатывания блока

                // Звук и эффект через 2 сек
                server.execute(() -> {
                    for (ServerPlayer p : serverLevel.m_7654_().m_6846_().m_11314_()) {
                        if (p.m_9236_().m_46472_() == serverLevel.m_46472_() && p.m_6084_()) {
                            p.m_6330_(SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.6F);
                            // Эффект на 3 сек
                            p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
                        }
                    }
                });

                // === ТИШИНА: 2.5 сек ===
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                // The exception is caught here, so the future still completes normally and the
                // teleport and spawn below run anyway, just sooner.
                MoragMod.LOGGER.error("Кат-сцена прервана!", e);
            }
        }).thenAccept(v -> server.execute(() -> {
            // === ТЕЛЕПОРТ В ВЕРХНИЙ МИР ===
            ServerLevel overworld = server.m_129880_(Level.f_46428_);
            // Without an overworld there is neither a teleport nor a spawn.
            if (overworld == null) return;

            for (ServerPlayer p : serverLevel.m_7654_().m_6846_().m_11314_()) {
                // Players are picked by the dimension the block was in, and the overworld key is
                // only looked up later. If the block is in the overworld, they are moved within
                // it.
                if (p.m_9236_().m_46472_() == serverLevel.m_46472_()) {
                    // Телепорт
                    BlockPos targetPos = overworld.m_220360_();
                    // Adding 0.5 on x and z centres the player on the target block, and adding 1
                    // on y puts them one block above it. The player's current rotation values are
                    // passed through unchanged.
                    p.m_8999_(overworld, targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 1, targetPos.m_123343_() + 0.5, p.m_146908_(), p.m_146909_());

                    // Снятие эффекта
                    p.m_21195_(MobEffects.f_19604_);

                    // Звук после телепорта
                    p.m_6330_(SoundEvents.f_11860_, SoundSource.AMBIENT, 1.0F, 1.0F);
                }
            }

            // Сообщение в чат
            server.m_6846_().m_240416_(Component.m_237110_(
                    "multiplayer.player.joined", "MrMorag"
            ).m_130940_(ChatFormatting.YELLOW), false);

            // Спавн Morag
            EntityMorag morag = ModEntities.MORAG.get().m_20615_(overworld);
            if (morag != null) {
                BlockPos spawnPos = overworld.m_220360_();
                // The spawn point comes from the same overworld call used for the players' target,
                // so Morag appears where they land.
                morag.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, spawnPos.m_123343_() + 0.5);
                // activator was captured when the block was clicked, so the owner is that player
                // even if others were teleported too.
                morag.setOwner(activator);
                overworld.m_7967_(morag);
                MoragMod.LOGGER.info("Morag пробуждён и привязан к " + activator.m_7755_().getString());
            }
        }));

        return InteractionResult.SUCCESS;
    }
}
