// Stand-in for Minecraft's GameRules: the boolean rules the mod sets.
package net.minecraft.world.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import standin.Host;

public class GameRules {
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning");

    private final Map<Key<?>, BooleanValue> rules = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new BooleanValue(k.name)); }

    public static class Key<T> {
        private final String name;

        Key(String name) { this.name = name; }
    }

    public static class BooleanValue {
        private final String name;
        private boolean value = true;

        BooleanValue(String name) { this.name = name; }

        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
            Host.print("gamerule", name + " " + value);
        }
    }
}
