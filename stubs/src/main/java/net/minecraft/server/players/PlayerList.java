// Stand-in for Minecraft's PlayerList: the online players.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) if (player.m_7755_().getString().equalsIgnoreCase(name)) return player;
        return null;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) if (player.m_20148_().equals(uuid)) return player;
        return null;
    }

    /**
     * Prints once and reaches no player's m_213846_; Minecraft sends the message to every player.
     */
    public void m_240416_(Component message, boolean actionBar) { Host.print("broadcast", message.getString()); }
}
