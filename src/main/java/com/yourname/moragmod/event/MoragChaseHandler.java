/*
 * Runs a two-phase scripted chase against one randomly chosen player in the distorted dimension,
 * advanced once per server tick. start picks the target, moves every player in that dimension to
 * adventure mode and sets phase 1. In phase 1 a fake distance counts down in the target's action
 * bar; when it bottoms out, phase 2 spawns a real EntityMorag that pathfinds to the target, breaks
 * blocks around itself and kills on contact. All state is static and shared, so only one chase
 * runs at a time, and endChase clears it and puts the dimension's players back into survival.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModEntities;
import com.yourname.moragmod.world.ModDimensions;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MoragChaseHandler {

    /**
     * Guard read by start and onServerTick; while it is true a second start returns at once.
     */
    private static boolean isChasing = false;
    private static ServerPlayer targetPlayer = null;
    private static ServerLevel chaseLevel = null;
    
    /**
     * 0 means idle, 1 the simulated countdown, 2 the real chase; onServerTick dispatches on this
     * value.
     */
    private static int chasePhase = 0; 
    /**
     * Lowered by 1.0 per tick from 500.0, so phase 1 lasts 499 ticks and switches when the value
     * reaches 1.0.
     */
    private static double simulatedDistance = 500.0;
    /**
     * Counts down from 1200 in phase 2; reaching 0 ends the chase.
     */
    private static int realChaseTicks = 0;
    private static EntityMorag actualMorag = null;

    public static void start(ServerLevel level) {
        if (isChasing) return;
        
        // Only players whose dimension key equals the distorted world's key are candidates,
        // whichever level was passed in.
        List<ServerPlayer> players = level.m_7654_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_9236_().m_46472_() == ModDimensions.DISTORTED_WORLD_KEY)
                .toList();

        if (players.isEmpty()) return;

        targetPlayer = players.get(new Random().nextInt(players.size()));
        chaseLevel = level;
        isChasing = true;
        chasePhase = 1;
        // Reset here because an earlier chase leaves its last value behind.
        simulatedDistance = 500.0;

        for (ServerPlayer p : players) {
            p.m_143403_(GameType.ADVENTURE);
            p.m_213846_(Component.m_237113_("§4§l[Мораг] Я иду за тобой..."));
            p.m_6330_(SoundEvents.f_12084_, SoundSource.RECORDS, 2.0F, 1.0F);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only on the END phase gives exactly one step per server tick.
        if (event.phase != TickEvent.Phase.END || !isChasing || targetPlayer == null || chaseLevel == null) return;

        if (chasePhase == 1) {
            handleSimulatedApproach();
        } else if (chasePhase == 2) {
            handleRealChase();
        }
    }

    private static void handleSimulatedApproach() {
        simulatedDistance -= 1.0; 
        targetPlayer.m_5661_(Component.m_237113_("§4§lMorag: §c" + (int)simulatedDistance + " блоков от вас..."), true);

        // The value stays whole because it drops by exactly 1.0, so the modulo is exact; it
        // matches at 450, 400 … 50, nine sounds in all.
        if (simulatedDistance % 50 == 0) {
            targetPlayer.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0F, 0.6F);
        }

        if (simulatedDistance <= 1.5) {
            chasePhase = 2;
            // 1200 ticks of real chase, matched by the 1200-tick effect applied below.
            realChaseTicks = 1200; 
            
            chaseLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_("§7[Watcher404] §c§lБЕГИ БЕГИ БЕГИИИ!"), false);
            targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1200, 2, false, false));
            targetPlayer.m_6330_(SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0F, 0.5F);
            
            // Spawn point is ten blocks from the target, along a direction derived from its
            // facing.
            BlockPos spawnPos = targetPlayer.m_20183_().m_5484_(targetPlayer.m_6350_().m_122424_(), 10);
            actualMorag = ModEntities.MORAG.get().m_262496_(chaseLevel, spawnPos, MobSpawnType.EVENT);
            // Spawning can yield null, in which case the next phase-2 tick ends the chase at once.
            if (actualMorag != null) {
                actualMorag.m_6593_(Component.m_237113_("§4Morag"));
                actualMorag.m_20340_(true);
                actualMorag.m_20049_("angry");
            }
        }
    }

    private static void handleRealChase() {
        realChaseTicks--;
        
        // Five ticks into phase 2 the action bar is overwritten with an empty component, clearing
        // the countdown text.
        if (realChaseTicks == 1195) {
            targetPlayer.m_5661_(Component.m_237119_(), true);
        }

        if (realChaseTicks <= 0 || !targetPlayer.m_6084_()) {
            endChase();
            return;
        }

        // A Morag that failed to spawn or has died ends the chase, so the code below can use it
        // without a null check.
        if (actualMorag == null || !actualMorag.m_6084_()) {
            endChase();
            return;
        }

        double dist = actualMorag.m_20270_(targetPlayer);
        
        if (dist <= 1.5) {
            targetPlayer.m_6074_(); // УБИЙСТВО
            chaseLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_("§4Morag настиг свою жертву."), false);
            endChase();
            return;
        }

        // Re-issued every tick at speed 1.1, so the path keeps tracking a moving target.
        actualMorag.m_21573_().m_5624_(targetPlayer, 1.1);
        
        // If the target is more than 1.5 blocks higher, 0.15 is added to the Morag's vertical
        // velocity each tick so it can climb after them.
        if (targetPlayer.m_20186_() > actualMorag.m_20186_() + 1.5) {
            actualMorag.m_20256_(actualMorag.m_20184_().m_82520_(0, 0.15, 0));
        }

        // ПРОХОД СКВОЗЬ СТЕНЫ
        if (chaseLevel.m_46467_() % 10 == 0) {
            // Runs every 10 game ticks.
            breakBlocksAroundMorag();
        }
    }

    private static void breakBlocksAroundMorag() {
        BlockPos center = actualMorag.m_20183_().m_7494_(); 
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = chaseLevel.m_8055_(pos);
                    // Every non-air block in the 3×4×3 box is destroyed, except the two excluded
                    // block types.
                    if (!state.m_60795_() && state.m_60734_() != Blocks.f_50752_ && state.m_60734_() != Blocks.f_50080_) {
                        chaseLevel.m_46961_(pos, false);
                    }
                }
            }
        }
    }

    private static void endChase() {
        isChasing = false;
        chasePhase = 0;
        if (actualMorag != null) {
            actualMorag.m_146870_();
            actualMorag = null;
        }
        
        // chaseLevel is never cleared, so its server can still list the players to restore.
        List<ServerPlayer> players = chaseLevel.m_7654_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_9236_().m_46472_() == ModDimensions.DISTORTED_WORLD_KEY)
                .toList();
                
        for (ServerPlayer p : players) {
            p.m_143403_(GameType.SURVIVAL);
            p.m_213846_(Component.m_237113_("§7[Watcher404] §aОно ушло... Можете продолжать."));
        }
    }
}
