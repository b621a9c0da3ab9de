// Stand-in for Minecraft's CommandSourceStack: who runs a command, in which level, at what permission level, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class CommandSourceStack {
    private final CommandSource source;
    private final Level level;
    private final int permission;

    public CommandSourceStack(CommandSource source, Level level, int permission) {
        this.source = source;
        this.level = level;
        this.permission = permission;
    }

    public Level level() { return level; }
    public boolean hasPermission(int required) { return permission >= required; }

    public CommandSourceStack m_81325_(int permission) { return new CommandSourceStack(source, level, permission); }
    public CommandSourceStack m_81327_(ServerLevel level) { return new CommandSourceStack(source, level, permission); }

    /**
     * broadcastToOps is ignored here; Minecraft can also relay the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { source.m_213846_(message.get()); }
}
