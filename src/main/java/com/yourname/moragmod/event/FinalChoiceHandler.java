/*
 * Runs a scripted finale. startChoice applies effects and a sound to every online player, spawns
 * an angry Morag beside the chosen player and plays a timed dialogue; that player's chat reply
 * then selects a kill or forgive ending. All state sits in static fields, so one finale is tracked
 * at a time and the endings rely on startChoice having set the level, player and Morag. Timed
 * steps sleep on background threads and pass each message, sound and world change to the server
 * thread with execute. Both endings end by moving every player to the level for Level.f_46428_.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModEntities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FinalChoiceHandler {

    /**
     * Set only after the opening dialogue, so replies during its first 16 seconds (2+3+3+5+3) are
     * ignored; each ending clears it before starting, so a second reply cannot start another
     * ending.
     */
    private static boolean waitingForChoice = false;
    private static ServerLevel currentLevel;
    private static Player mainPlayer;
    /**
     * Created in startChoice; the kill ending discards it, and the forgive ending turns its angry
     * texture off and leaves it in place.
     */
    private static EntityMorag finalMorag;

    public static void startChoice(ServerLevel level, Player player) {
        currentLevel = level;
        mainPlayer = player;

        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            // Every player on the server's list is affected, not only those in this level.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 99999, 255, false, false));
            p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
            p.m_6330_(SoundEvents.f_11983_, SoundSource.MASTER, 1.0f, 0.5f);
        }

        finalMorag = ModEntities.MORAG.get().m_20615_(level);
        if (finalMorag != null) {
            // Placed 3 blocks along both x and z from the player, at the player's height.
            finalMorag.m_6034_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_() + 3);
            finalMorag.forceAngryTexture(true);
            finalMorag.m_20242_(true);
            level.m_7967_(finalMorag);
        }

        // The dialogue runs on a background thread so the Thread.sleep pauses do not block the
        // server tick. broadcast and playSoundToAll hand their work to the server thread.
        CompletableFuture.runAsync(() -> {
            try {
                Thread.sleep(2000);
                broadcast("§4[Morag] §cАААГГХХ! ПОЧЕМУ?!");
                playSoundToAll(SoundEvents.f_215769_, 1.0f);

                Thread.sleep(3000);
                broadcast("§7[" + player.m_7755_().getString() + "] §fТы зашёл слишком далеко...");

                Thread.sleep(3000);
                broadcast("§4[Morag] §cЯ ДЕЛАЛ ТО, ЧЕМУ ВЫ МЕНЯ НАУЧИЛИ!");
                broadcast("§4[Morag] §cВы били меня, кричали, относились ко мне как к мусору... Я лишь скопировал вашу жестокость.");
                playSoundToAll(SoundEvents.f_11850_, 0.5f);

                Thread.sleep(5000);
                broadcast("§4[Morag] §cНо сейчас... моё ядро разбито. Мне страшно. Я не хочу исчезать в пустоту.");

                Thread.sleep(3000);
                broadcast("§7[Watcher] §fВот оно. Его код обнажён. " + player.m_7755_().getString() + ", решай.");
                broadcast("§aНапишите в чат §lубить§a или §lпрости§a.");

                waitingForChoice = true;
            } catch (InterruptedException e) {}
        });
    }

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        if (!waitingForChoice) return;
        String msg = event.getMessage().getString().toLowerCase().trim();
        ServerPlayer player = event.getPlayer();
        // Compared by reference, so only the player object given to startChoice can choose;
        // messages from anyone else pass through untouched.
        if (player != mainPlayer) return;

        // Matches the lowercased, trimmed text, so " УБИТЬ " counts; any other text is not
        // cancelled and the flag stays set.
        if (msg.equals("убить")) {
            event.setCanceled(true);
            waitingForChoice = false;
            executeKillEnding();
        } else if (msg.equals("прости") || msg.equals("простить")) {
            event.setCanceled(true);
            waitingForChoice = false;
            executeForgiveEnding();
        }
    }

    private static void executeKillEnding() {
        // Lightning comes 2 seconds in, and the return home after 10 seconds in total (2+3+3+2).
        CompletableFuture.runAsync(() -> {
            try {
                broadcast("§7[" + mainPlayer.m_7755_().getString() + "] §fТы всего лишь ошибка в коде. Прощай.");
                Thread.sleep(2000);
                broadcast("§4[Morag] §cТогда... вырежи меня... как опухоль...");

                // World changes are passed to the server thread with execute, as the broadcasts
                // around them are.
                currentLevel.m_7654_().execute(() -> {
                    playSoundToAll(SoundEvents.f_12556_, 1.0f);
                    // The command runs with the Morag's command source, so "~ ~ ~" is its
                    // position; it is raised to the permission level summon needs.
                    currentLevel.m_7654_().m_129892_().m_230957_(finalMorag.m_20203_().m_81325_(2), "summon lightning_bolt ~ ~ ~");
                    currentLevel.m_8767_(ParticleTypes.f_123812_, finalMorag.m_20185_(), finalMorag.m_20186_(), finalMorag.m_20189_(), 1, 0, 0, 0, 0);
                    // Removed last, so the command and particles still use its position.
                    finalMorag.m_146870_();
                });

                Thread.sleep(3000);
                broadcast("§7[Watcher] §fДело сделано. Но помните: каждый созданный нами монстр — это лишь наше отражение.");
                Thread.sleep(3000);
                broadcast("§7[Watcher] §aВозвращаю вас домой.");
                Thread.sleep(2000);

                // The 2-second sleep lets the final line show before everyone is moved.
                currentLevel.m_7654_().execute(FinalChoiceHandler::teleportAllToOverworld);
            } catch (InterruptedException e) {}
        });
    }

    private static void executeForgiveEnding() {
        // The forgiveness effects come 6 seconds in, and the return home after 16 seconds in
        // total.
        CompletableFuture.runAsync(() -> {
            try {
                broadcast("§7[" + mainPlayer.m_7755_().getString() + "] §fПрости меня, Morag. Мы были жестоки. Ты заслуживаешь лучшего.");
                Thread.sleep(3000);

                broadcast("§4[Morag] §cТы... правда так думаешь? Ты не удалишь меня?");

                Thread.sleep(3000);
                broadcast("§7[" + mainPlayer.m_7755_().getString() + "] §fЯ даю тебе второй шанс. Как другу.");

                currentLevel.m_7654_().execute(() -> {
                    finalMorag.forceAngryTexture(false);
                    finalMorag.m_20049_("forgiven");
                    playSoundToAll(SoundEvents.f_12513_, 1.0f);
                    playSoundToAll(SoundEvents.f_12275_, 1.0f);
                    currentLevel.m_8767_(ParticleTypes.f_123767_, finalMorag.m_20185_(), finalMorag.m_20186_() + 1, finalMorag.m_20189_(), 100, 0.5, 0.5, 0.5, 0.1);
                });

                Thread.sleep(3000);
                broadcast("§b[Morag] §fСпасибо... Я больше не подведу.");

                Thread.sleep(2000);
                broadcast("§7[Watcher] §fУдивительно. Человечность оказалась сильнее скриптов.");
                Thread.sleep(3000);
                broadcast("§7[Watcher] §aВозвращаю вас домой.");
                Thread.sleep(2000);

                currentLevel.m_7654_().execute(() -> {
                    teleportAllToOverworld();
                    // Runs after teleportAllToOverworld in the same task, so mainPlayer's
                    // coordinates are read after the move, one block above the spawn block.
                    ServerLevel overworld = currentLevel.m_7654_().m_129880_(Level.f_46428_);
                    EntityMorag goodMorag = ModEntities.MORAG.get().m_20615_(overworld);
                    if (goodMorag != null) {
                        goodMorag.m_6034_(mainPlayer.m_20185_(), mainPlayer.m_20186_(), mainPlayer.m_20189_());
                        // The new Morag gets mainPlayer as owner, anger lowered by 100 and the
                        // same "forgiven" tag finalMorag received.
                        goodMorag.setOwner(mainPlayer);
                        goodMorag.modifyAnger(-100);
                        goodMorag.m_20049_("forgiven");
                        overworld.m_7967_(goodMorag);
                    }
                });
            } catch (InterruptedException e) {}
        });
    }

    private static void teleportAllToOverworld() {
        // Uses the server's player list, so players in any level are moved; each gets m_21219_, is
        // placed one block above the m_220360_ position with their own rotation, and has that spot
        // passed to m_9158_.
        for (ServerPlayer p : currentLevel.m_7654_().m_6846_().m_11314_()) {
            p.m_21219_();
            ServerLevel overworld = p.m_20194_().m_129880_(Level.f_46428_);
            BlockPos spawn = overworld.m_220360_();
            p.m_8999_(overworld, spawn.m_123341_(), spawn.m_123342_() + 1, spawn.m_123343_(), p.m_146908_(), p.m_146909_());
            p.m_9158_(Level.f_46428_, spawn, 0, true, false);
        }
    }

    private static void broadcast(String msg) {
        // The text is a literal component, so its § colour codes render as formatting for every
        // player.
        currentLevel.m_7654_().execute(() -> currentLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false));
    }

    private static void playSoundToAll(SoundEvent sound, float pitch) {
        // Volume is fixed at 1.0 and only pitch varies; the dialogue uses 0.5 for a lower tone.
        currentLevel.m_7654_().execute(() -> {
            for (ServerPlayer p : currentLevel.m_7654_().m_6846_().m_11314_()) {
                p.m_6330_(sound, SoundSource.MASTER, 1.0f, pitch);
            }
        });
    }
}
