// Stand-in for Minecraft's client: the open screen, the HUD, the local player and the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui f_91065_ = new Gui();
    public LocalPlayer player;
    public MinecraftServer server;
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Opens a screen the size of the default window at GUI scale 2. */
    public void m_91152_(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, 427, 240);
    }
}
