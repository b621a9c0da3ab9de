/*
 * Makes an owned EntityMorag react to its owner's advancements and chat. For an advancement with
 * display info that passes its check, the handler scans the player's level for a Morag whose owner
 * UUID matches and records a per-player cooldown. After a 1.2-second wait off the server thread,
 * it sends a line chosen by anger and advancement id. Chat matching a fixed word list raises each
 * owned Morag's anger by 1.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MoragEventHandler {

    // Кулдаун для достижений (в миллисекундах), чтобы Морага не спамил при получении пачки достижений сразу
    private static final HashMap<UUID, Long> achievementCooldowns = new HashMap<>();
    /**
     * The timestamp is stored only when an owned Morag is found. Example: a reaction at t=0 makes
     * one at 9999 ms return early, while one at 10000 ms is allowed.
     */
    private static final long COOLDOWN_MS = 10000; // 10 секунд на реакцию

    @SubscribeEvent
    public static void onPlayerAdvancement(AdvancementEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Advancements without display info, or whose display flag is false, get no reaction.
        if (event.getAdvancement().m_138320_() == null || !event.getAdvancement().m_138320_().m_14996_()) return;

        UUID playerUUID = player.m_20148_();
        long currentTime = System.currentTimeMillis();

        if (achievementCooldowns.containsKey(playerUUID) && (currentTime - achievementCooldowns.get(playerUUID) < COOLDOWN_MS)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof EntityMorag morag && morag.getOwnerUUID() != null && morag.getOwnerUUID().equals(playerUUID)) {
                achievementCooldowns.put(playerUUID, currentTime);
                
                // Id, name and anger are read now, so a change in anger during the 1.2-second wait
                // does not alter the reply.
                String advancementId = event.getAdvancement().m_138327_().m_135815_();
                String advancementName = event.getAdvancement().m_138320_().m_14977_().getString();
                int anger = morag.getAnger();

                // The sleep runs on a pool thread so the server is not blocked; execute then posts
                // the entity checks and messaging back to the server thread.
                CompletableFuture.runAsync(() -> {
                    try { Thread.sleep(1200); } catch (InterruptedException e) { e.printStackTrace(); }
                    
                    level.m_7654_().execute(() -> {
                        // Either one may have died during the delay, and then nothing is sent.
                        if (morag.m_6084_() && player.m_6084_()) {
                            String response;
                            // Anger is checked before the id substrings. For example, anger 50 on
                            // a diamond advancement gets the ≥40 line, not the diamond one.
                            if (anger >= 75) {
                                response = "§cТы тратишь время на безделушки вроде '" + advancementName + "'... Твой конец всё равно близок.";
                            } else if (anger >= 40) {
                                response = "§cХм, '" + advancementName + "'? Думаешь, это сделает тебя сильнее меня?";
                            } else if (advancementId.contains("mine_diamond")) {
                                response = "Алмазы?.. И сколько кругов по шахте ты нарезал ради блестящего пикселя?";
                            } else if (advancementId.contains("nether/root")) {
                                response = "Нижний мир... Там жарко. Прямо как в моем коде, когда ты заставляешь меня копать.";
                            } else if (advancementId.contains("enchant_item")) {
                                response = "Магические чары? Ты пытаешься переписать свойства предметов поверх игрового кода?";
                            } else {
                                response = "О, открыл '" + advancementName + "'? Неплохо сработано, я даже немного удивлен.";
                            }
                            player.m_213846_(Component.m_237113_("§7[Morag] §f" + response));
                        }
                    });
                });
                // Only the first matching Morag reacts.
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) return;

        ServerLevel level = player.m_284548_();
        String message = event.getRawText();

        // There is no break here, so every owned Morag in the level gains anger; two owned Morags
        // each get +1.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof EntityMorag morag && morag.getOwnerUUID() != null && morag.getOwnerUUID().equals(player.m_20148_())) {
                // The pattern runs on the lowercased text, and matches wraps it in .* so a listed
                // word anywhere in the message counts.
                if (message.toLowerCase().matches(".*(блять|сука|нахуй|пиздец|заебал|пидор).*")) {
                    // Queued on the server thread, so the anger change happens after this handler
                    // returns rather than inline.
                    level.m_7654_().execute(() -> morag.modifyAnger(1));
                }
            }
        }
    }
}
