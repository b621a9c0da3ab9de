// Stand-in for Minecraft's MutableComponent: a literal, or a lang key with its arguments.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /**
     * Ignores the formatting and returns this unchanged; Minecraft applies it to the component's
     * style.
     */
    public MutableComponent m_130940_(ChatFormatting formatting) { return this; }

    @Override
    public String getString() {
        if (args == null) return text;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        return String.format(Language.get(text), resolved);
    }
}
