/*
 * Defines the contract book item, which opens a ContractBookScreen for the using player. The use
 * override checks the level's f_46443_ flag before touching the Minecraft instance, so the screen
 * is opened only on that side. In every case it returns the stack from the used hand unchanged;
 * removing a book happens in ContractBookScreen when its button is pressed.
 */
package com.yourname.moragmod.item;

import com.yourname.moragmod.screen.ContractBookScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ContractBookItem extends Item {
    public ContractBookItem(Properties properties) {
        super(properties);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Проверка клиентской стороны
        if (level.f_46443_) {
            Minecraft.m_91087_().m_91152_(
                new ContractBookScreen(player)
            );
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
