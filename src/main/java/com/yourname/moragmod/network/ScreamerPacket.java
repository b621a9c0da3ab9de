/*
 * Encoding and decoding are both no-ops, so the message travels with an empty body. handle defers
 * the on-screen line to the work queue and marks the packet handled straight away.
 */
package com.yourname.moragmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client message that shows the screamer; it carries nothing.
 */
public class ScreamerPacket {

    public ScreamerPacket() {
    }

    public ScreamerPacket(FriendlyByteBuf buffer) {
    }

    public void toBytes(FriendlyByteBuf buffer) {
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        // The overlay call runs later on the main thread, not inside the network callback.
        context.get().enqueueWork(() -> {
            // Скример на экране
            Minecraft.m_91087_().f_91065_.m_93063_(
                Component.m_237113_("§4§lМОРАГ СМОТРИТ НА ТЕБЯ"), false);
        });
        context.get().setPacketHandled(true);
    }
}
