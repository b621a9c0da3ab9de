// Stand-in for Minecraft's LocalPlayer: the client's copy of the player; in one JVM it shares the server player's inventory.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_7755_().getString(), serverPlayer.m_20148_());
        this.inventory = serverPlayer.m_150109_();
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
    }
}
