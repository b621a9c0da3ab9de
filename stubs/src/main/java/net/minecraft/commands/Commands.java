// Stand-in for Minecraft's Commands: runs the commands mods register; vanilla ones are printed with their level, not run.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import standin.Host;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        if (dispatcher.hasCommand(line.split(" ")[0])) return dispatcher.execute(line, source);
        // Vanilla commands such as summon need permission level 2, which no player or mob has here.
        if (!source.hasPermission(2)) return 0;
        Host.print("command " + source.level().m_46472_(), line);
        return 0;
    }
}
