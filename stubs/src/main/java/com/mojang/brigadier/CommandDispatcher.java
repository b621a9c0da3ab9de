// Stand-in for Brigadier's CommandDispatcher: literal commands by name.
package com.mojang.brigadier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new ConcurrentHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command.getCommand()); }

    public boolean hasCommand(String name) { return commands.containsKey(name); }

    public int execute(String input, S source) {
        // Only the first word is matched; Brigadier parses the whole input.
        Command<S> command = commands.get(input.split(" ")[0]);
        if (command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
