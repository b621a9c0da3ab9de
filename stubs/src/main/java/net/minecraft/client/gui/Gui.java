// Stand-in for Minecraft's Gui: the in-game HUD; the overlay line is printed.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import standin.Host;

public class Gui {
    public void m_93063_(Component message, boolean animateColor) { Host.print("overlay", message.getString()); }
}
