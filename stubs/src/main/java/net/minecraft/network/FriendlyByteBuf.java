// Stand-in for Minecraft's FriendlyByteBuf: wraps a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readInt() { return source.readInt(); }
    public ByteBuf writeInt(int value) { return source.writeInt(value); }
}
