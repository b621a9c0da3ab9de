// Stand-in for Minecraft's CommandSourceStack: who runs a command and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final CommandSource source;

    public CommandSourceStack(CommandSource source) { this.source = source; }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { source.m_213846_(message.get()); }
}
