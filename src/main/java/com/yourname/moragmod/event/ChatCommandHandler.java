/*
 * Lets a player command their own Morag from server chat: lines starting with "morag" or "мораг",
 * in any case, are cancelled and the remaining text is passed to processCommand of a nearby Morag
 * the player owns.
 */
package com.yourname.moragmod.event;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ChatCommandHandler {

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        if (event.getPlayer() == null) return;
        String rawMessage = event.getRawText().trim();
        String lowerMessage = rawMessage.toLowerCase();

        if (!lowerMessage.startsWith("morag") && !lowerMessage.startsWith("мораг")) return;

        // Cancelled even when no Morag is found, so the line never reaches public chat.
        event.setCanceled(true);
        Player player = event.getPlayer();
        EntityMorag morag = findMoragForPlayer(player);

        if (morag == null) {
            player.m_213846_(Component.m_237113_("§cМораг не найден рядом!"));
            return;
        }

        // Both prefixes are five characters long, so "Morag  sit" gives "sit", and "moragsit" also
        // matches and gives "sit".
        String command = rawMessage.substring(5).trim();
        morag.processCommand(player, command);
    }

    private static EntityMorag findMoragForPlayer(Player player) {
        // First EntityMorag in the search box whose stored owner UUID equals the player's, or
        // null.
        return player.m_9236_().m_45976_(EntityMorag.class, player.m_20191_().m_82400_(40.0))
                .stream()
                .filter(m -> m.getOwnerUUID() != null && m.getOwnerUUID().equals(player.m_20148_()))
                .findFirst().orElse(null);
    }
}
