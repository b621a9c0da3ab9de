/*
 * Draws the contract book screen: a yellow title, five translated description lines and one accept
 * button near the bottom. Pressing the button sends a TeleportToLabPacket over MoragMod.CHANNEL,
 * removes one item from the player's selected slot and closes the screen. m_7043_ is overridden to
 * return false.
 */
package com.yourname.moragmod.screen;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.network.TeleportToLabPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Клиентский GUI для книги договоров.
 */
public class ContractBookScreen extends Screen {
    private final Player player;

    public ContractBookScreen(Player player) {
        super(Component.m_237115_("item.moragmod.contract_book.title"));
        this.player = player;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int buttonWidth = 100;
        int buttonHeight = 20;
        // Centres the button horizontally; on a screen 400 wide, x is (400 - 100) / 2 = 150, and y
        // sits 40 pixels above the bottom edge.
        int x = (this.f_96543_ - buttonWidth) / 2;
        int y = this.f_96544_ - 40;

        this.m_142416_(Button.m_253074_(
            Component.m_237115_("contract.accept"),
            button -> {
                // A null player skips the packet and the item removal, but the screen still closes
                // below.
                if (player != null) {
                    // Шлём на сервер пакет телепортации.
                    MoragMod.CHANNEL.sendToServer(new TeleportToLabPacket());
                    // Убираем один предмет из активного слота.
                    player.m_150109_().m_7407_(player.m_150109_().f_35977_, 1);
                }
                this.m_7379_();
            })
            .m_252987_(x, y, buttonWidth, buttonHeight)
            .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFF00);

        int y = 60;
        // Reads keys contract.description.line1 to line5, each 12 pixels below the last, so the
        // lines land at y 60, 72, 84, 96 and 108.
        for (int i = 1; i <= 5; i++) {
            Component line = Component.m_237115_("contract.description.line" + i);
            graphics.m_280653_(this.f_96547_, line, this.f_96543_ / 2, y, 0xFFFFFF);
            y += 12;
        }

        // Calling super last draws the button over the background and text already rendered.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
