package com.yourname.moragmod.event;

import com.yourname.moragmod.init.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SpawnHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The flag is kept in the player's persistent NBT, so the book is handed out only on the
        // first login.
        Player player = event.getEntity();
        
        // Проверяем, получал ли игрок книгу раньше
        if (!player.getPersistentData().m_128471_("morag_contract_given")) {
            // Даем контракт в инвентарь, а если он полон — бросаем под ноги
            ItemStack book = new ItemStack(ModItems.CONTRACT_BOOK.get());
            if (!player.m_150109_().m_36054_(book)) player.m_36176_(book, false);
            
            // Помечаем, что книга выдана
            player.getPersistentData().m_128379_("morag_contract_given", true);
            
            // Сообщение в чат
            player.m_213846_(Component.m_237113_("§aВам выдан Контракт Морага. Прочитайте его правой кнопкой мыши."));
        }
    }
}
