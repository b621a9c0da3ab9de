// Stand-in for Minecraft's CommandSource: what command feedback is sent to.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
