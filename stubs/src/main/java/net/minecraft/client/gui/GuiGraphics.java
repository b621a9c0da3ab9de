// Stand-in for Minecraft's GuiGraphics: prints each drawn line of text.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import standin.Host;

public class GuiGraphics {
    public void m_280653_(Font font, Component text, int x, int y, int color) { Host.print("screen", text.getString()); }
}
