// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final Executor receiverThread;

        public Context(ServerPlayer sender, Executor receiverThread) {
            this.sender = sender;
            this.receiverThread = receiverThread;
        }

        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, receiverThread); }

        /**
         * Ignores the flag, which Forge records for the packet.
         */
        public void setPacketHandled(boolean handled) { }
    }
}
