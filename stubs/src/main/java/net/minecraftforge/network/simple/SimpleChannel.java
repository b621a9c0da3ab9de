// Stand-in for Forge's SimpleChannel: registered packets; sendToServer encodes, decodes and handles on the server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Forge does not require ids to run 0, 1, 2 in registration order.
        if (messages.containsKey(type) || id != messages.size()) throw new IllegalArgumentException("packet id " + id + " for " + type);
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    public ResourceLocation getName() { return name; }
    public List<Class<?>> getMessageTypes() { return new ArrayList<>(messages.keySet()); }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        M received = registered.decoder().apply(buffer);
        // Forge sends the packet over the connection, whereas here the integrated server's handler
        // runs at once on this thread.
        Minecraft client = Minecraft.m_91087_();
        MinecraftServer server = client.server;
        NetworkEvent.Context context = new NetworkEvent.Context(server.m_6846_().getPlayer(client.player.m_20148_()), server);
        registered.handler().accept(received, () -> context);
    }
}
