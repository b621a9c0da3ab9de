package com.yourname.moragmod.event;

import com.yourname.moragmod.init.ModBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

/**
 * Пока стоит сердце, раз в несколько секунд применяет случайное препятствие
 * ко всем игрокам в измерении лаборатории.
 */
public class NightmareLabHandler {

    /**
     * State is static, so a second start replaces the lab level and heart position of an earlier
     * one.
     */
    private static boolean active = false;
    private static ServerLevel labLevel;
    private static BlockPos heartPos;
    private static int loop = 0;

    public static void start(ServerLevel level, BlockPos heart) {
        active = true;
        labLevel = level;
        heartPos = heart;
        // Each run schedules the next one, building a self-renewing loop that ends once active is
        // false or a later start has begun its own loop.
        loop++;
        scheduleObstacle();
    }
    
    public static void stop() { active = false; }

    private static void scheduleObstacle() {
        if (!active) return;
        int id = loop;
        
        CompletableFuture.runAsync(() -> {
            try { 
                // The pause is 2 to 5 seconds, a fixed 2000 ms plus a random value below 3000.
                Thread.sleep(2000 + (int)(Math.random() * 3000)); 
            } catch (InterruptedException ignored) {} 
            
            // active and the loop are checked both before and after the hop to the server thread,
            // so a stop or a new start arriving during the wait cancels the pending obstacle.
            if (!active || id != loop) return;
            
            labLevel.m_7654_().execute(() -> {
                if (!active || id != loop) return;
                performRandomObstacleForAll();
                scheduleObstacle(); // Планируем следующее препятствие
            });
        });
    }

    private static void performRandomObstacleForAll() {
        if (labLevel == null || heartPos == null) return;
        // When the heart block is gone, the loop stops by itself on its next run.
        if (labLevel.m_8055_(heartPos).m_60734_() != ModBlocks.HEART_BLOCK.get()) { 
            stop(); 
            return; 
        }
        
        List<ServerPlayer> players = labLevel.m_7654_().m_6846_().m_11314_().stream()
            .filter(p -> p.m_9236_().m_46472_() == labLevel.m_46472_())
            .toList();

        // With no players present nothing happens, but the loop keeps going because the next run
        // is scheduled anyway.
        if (players.isEmpty()) return;

        // One action in the range 0 to 5 is drawn per run, and every player in the lab gets the
        // same one.
        int action = (int)(Math.random() * 6);
        
        for (ServerPlayer p : players) { 
            switch(action) {
                case 0: // УЖАС
                    p.m_213846_(Component.m_237113_("§4[Morag] §cНЕ ТРОГАЙ ЕГО!"));
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4, false, false));
                    p.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0F, 0.5F);
                    break;
                case 1: // ГРАВИТАЦИЯ
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 30, 2, false, false));
                    p.m_6330_(SoundEvents.f_11893_, SoundSource.HOSTILE, 2.0F, 1.0F);
                    p.m_213846_(Component.m_237113_("§cГравитация сдаётся..."));
                    break;
                case 2: // ТЕЛЕПОРТ НАЗАД
                    // Teleports 4 blocks behind the player, only when the target block is air; the
                    // space above it is not checked.
                    BlockPos back = p.m_20183_().m_5484_(p.m_6350_().m_122424_(), 4);
                    if (labLevel.m_8055_(back).m_60795_()) {
                        p.m_6021_(back.m_123341_()+0.5, back.m_123342_(), back.m_123343_()+0.5);
                        p.m_6330_(SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.5F);
                    }
                    break;
                case 3: // БЛОК ПЕРЕД ИГРОКОМ
                    BlockPos pos = p.m_20183_().m_5484_(p.m_6350_(), 1);
                    if (labLevel.m_8055_(pos).m_60795_()) {
                        // Flag 3 both updates neighbours and sends the change to clients.
                        labLevel.m_7731_(pos, Blocks.f_50450_.m_49966_(), 3);
                        p.m_6330_(SoundEvents.f_11874_, SoundSource.BLOCKS, 1.0F, 0.5F);
                    }
                    break;
                case 4: // ЗВУК + ДАМАГ через некоторое время
                    p.m_6330_(SoundEvents.f_11837_, SoundSource.HOSTILE, 2.0F, 1.0F);
                    // The damage lands about one second after the sound, on the server thread; it
                    // still hits even if the heart was removed in that time.
                    CompletableFuture.runAsync(() -> {
                        try { Thread.sleep(1000); } catch (InterruptedException ignored) {}
                        labLevel.m_7654_().execute(() -> {
                            p.m_6330_(SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.5F);
                            p.m_6469_(p.m_269291_().m_269425_(), 2.0f);
                        });
                    });
                    break;
                case 5: // УДАР МОЛНИИ
                    p.m_213846_(Component.m_237113_("§4[Morag] §cВы уничтожите не меня, а себя."));
                    // The lightning is summoned 3 blocks along +X through a command run with the
                    // player's command source, raised to the permission level summon needs.
                    labLevel.m_7654_().m_129892_().m_230957_(
                        p.m_20203_().m_81325_(2), 
                        "summon lightning_bolt " + (p.m_20185_() + 3) + " " + p.m_20186_() + " " + p.m_20189_()
                    );
                    break;
            }
        }
    }
}
