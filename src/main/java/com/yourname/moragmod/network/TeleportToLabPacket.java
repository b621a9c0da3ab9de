package com.yourname.moragmod.network;

import com.yourname.moragmod.world.LabTeleporter;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server message sent when the contract is accepted; it carries nothing.
 */
public class TeleportToLabPacket {

    public TeleportToLabPacket() {
    }

    /**
     * The buffer constructor reads nothing, matching toBytes, which writes nothing.
     */
    public TeleportToLabPacket(FriendlyByteBuf buffer) {
    }

    public void toBytes(FriendlyByteBuf buffer) {
    }

    /**
     * The teleport runs on the server thread, for the player who sent the packet.
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // The sender is read inside the task. A null sender means there is no player to move,
            // so the message is dropped.
            ServerPlayer player = context.get().getSender();
            // Переносим отправителя в лабораторию
            if (player != null) {
                LabTeleporter.teleportToLab(player);
            }
        });
        // Marked handled right away, before the queued teleport has run.
        context.get().setPacketHandled(true);
    }
}
