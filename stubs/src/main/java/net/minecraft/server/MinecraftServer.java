// Stand-in for Minecraft's MinecraftServer: levels, players, commands, and a server thread ticking 20 times a second.
package net.minecraft.server;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.LinkedHashMap;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Host;

public class MinecraftServer implements Executor, CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread;

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, m_129880_(Level.f_46428_), 4); }

    /**
     * Only prints: the stub keeps no difficulty and ignores forced, while Minecraft applies the
     * difficulty to the world.
     */
    public void m_129827_(Difficulty difficulty, boolean forced) { Host.print("difficulty", difficulty.name().toLowerCase()); }

    @Override
    public void m_213846_(Component message) { Host.print("msg Server", message.getString()); }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public boolean isSameThread() { return Thread.currentThread() == serverThread; }

    /** One tick: START event, the tasks queued so far, time, every entity's tick, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (int queued = tasks.size(); queued > 0; queued--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
        for (ServerLevel level : levels.values()) level.tickTime();
        for (ServerLevel level : levels.values()) level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void startThread() {
        serverThread = new Thread(() -> {
            long next = System.nanoTime();
            while (true) {
                try {
                    tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                next += 50_000_000L;
                long sleep = next - System.nanoTime();
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    next = System.nanoTime();
                }
            }
        }, "Server thread");
        serverThread.setDaemon(true);
        serverThread.start();
    }
}
