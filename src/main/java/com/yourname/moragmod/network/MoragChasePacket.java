/*
 * Carries a single integer distance and shows it to the client as a red, bold message naming Morag
 * and the number of blocks. The int constructor and toBytes write the value, the buffer
 * constructor reads it back with the matching readInt, and handle queues the display with
 * enqueueWork before marking the packet handled. A distance of 42 is shown as "Мораг: 42 блоков".
 */
package com.yourname.moragmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class MoragChasePacket {
    private final int distance;

    public MoragChasePacket(int distance) {
        this.distance = distance;
    }

    public MoragChasePacket(FriendlyByteBuf buffer) {
        this.distance = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(distance);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // Отображение сообщения о расстоянии до Морага
            Minecraft.m_91087_().f_91065_.m_93063_(
                Component.m_237113_("§c§lМораг: " + distance + " блоков"), false);
        });
        context.get().setPacketHandled(true);
    }
}
