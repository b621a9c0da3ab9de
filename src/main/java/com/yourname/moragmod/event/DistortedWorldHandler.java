/*
 * Runs a five-day survival phase on one server level, then hands the players on to a lab phase.
 * start records the level and deadline, changes game settings, announces the goal and launches a
 * background loop. Every 500 ms that loop queues a task on the server thread. The task announces
 * each new day, sometimes fires one of 28 random scares on a player in the distorted dimension,
 * and every 12000 ticks builds a structure near a player and starts MoragChaseHandler. At the
 * deadline, survivalComplete ends the phase, prepares the lab level and moves every player there.
 * All state is static and shared by start, the loop, the event handlers and the status command.
 */
package com.yourname.moragmod.event;

import com.mojang.brigadier.CommandDispatcher;
import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.init.ModEntities;
import com.yourname.moragmod.world.ModDimensions;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DistortedWorldHandler {

    /**
     * True from start until survivalComplete. The loop thread, every queued task, onBlockBreak,
     * the distorted branch of onPlayerDeath and the status command all read it. While it is true,
     * a second call to start returns at once.
     */
    private static boolean active = false;
    /**
     * Set by start and used by every later step. It stays null until the first start; broadcast is
     * the one method that checks for null, and the status command reads it only while active.
     */
    private static ServerLevel distortedLevel;
    /**
     * Level time at which survival ends: the time read in start plus REQUIRED_TICKS.
     */
    private static long targetDayTime = 0;

    private static final int DAYS_TO_SURVIVE = 5;
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * 5 * 24000 = 120000 ticks; the int times long product is computed in long.
     */
    private static final long REQUIRED_TICKS = DAYS_TO_SURVIVE * TICKS_PER_DAY;

    /**
     * Half a day between structures, so the first one is due 12000 ticks after start.
     */
    private static final int STRUCTURE_SPAWN_INTERVAL_TICKS = 12000;
    /**
     * Level time at which the next structure is due. After each build it is reset to the current
     * time plus the interval.
     */
    private static long nextStructureTick = 0;

    /**
     * Day index last announced. Computed days start at 0, so -1 makes the first pass always
     * announce.
     */
    private static int lastDay = -1;

    /**
     * Does nothing if a phase is already running. Every time read and block edit afterwards uses
     * the level passed in here.
     */
    public static void start(ServerLevel level) {
        if (active) return;
        active = true;
        distortedLevel = level;
        // The deadline and the first structure time are both offsets from this one reading. A
        // start at time 1000 ends at 121000, and its first structure is due at 13000.
        long startTime = level.m_46468_();
        targetDayTime = startTime + REQUIRED_TICKS;
        nextStructureTick = startTime + STRUCTURE_SPAWN_INTERVAL_TICKS;
        // Reset so that a later phase, started after survivalComplete cleared active, announces
        // day 0 again.
        lastDay = -1;

        BlockPos spawnPoint = new BlockPos(0, 100, 0);
        // Runs for every online player, whatever dimension they are in, passing the distorted
        // dimension key and (0,100,0). onPlayerDeath passes the same values again when such a
        // player dies.
        for (ServerPlayer p : distortedLevel.m_7654_().m_6846_().m_11314_()) {
            p.m_9158_(ModDimensions.DISTORTED_WORLD_KEY, spawnPoint, 0.0F, true, false);
        }

        // Sets the rule held in GameRules.f_46134_ to true, passing the server along with the
        // value.
        distortedLevel.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(true, distortedLevel.m_7654_());
        // Passes Difficulty.HARD with true as the second argument.
        distortedLevel.m_7654_().m_129827_(Difficulty.HARD, true);

        broadcast("§4§lИСКАЖЁННЫЙ МИР АКТИВИРОВАН!");
        broadcast("§cВы должны продержаться 5 дней.");
        broadcast("§cМораг наблюдает за вами и разрушает реальность...");

        // Must run after active is set, or the loop would exit on its first check.
        scheduleHorrorLoop();
    }

    /**
     * The common-pool thread only sleeps and checks active. All world work is queued onto the
     * server with execute, and each queued task checks active again, because survivalComplete may
     * run between queueing and running. start is the only caller, and its guard keeps a second
     * loop from starting while one runs.
     */
    private static void scheduleHorrorLoop() {
        CompletableFuture.runAsync(() -> {
            while (active) {
                try { Thread.sleep(500); } catch (InterruptedException ignored) {}
                // Checked again after the sleep, so a phase that ended during the wait queues no
                // more work.
                if (!active) break;
                distortedLevel.m_7654_().execute(() -> {
                    if (!active) return;

                    long currentTime = distortedLevel.m_46468_();
                    long remainingTicks = targetDayTime - currentTime;
                    // Clamp at zero so that time past the deadline counts as the deadline rather
                    // than a day beyond it.
                    if (remainingTicks < 0) remainingTicks = 0;

                    // Example: with start at 0 and current time 30000, remaining is 90000, elapsed
                    // is 30000 and currentDay is 1. At or past the deadline, elapsed is 120000 and
                    // currentDay is 5.
                    long elapsed = REQUIRED_TICKS - remainingTicks;
                    int currentDay = (int) (elapsed / TICKS_PER_DAY);

                    // Runs once per change of day index. On day 0, remaining is 5, so the
                    // many-days message is sent.
                    if (currentDay != lastDay) {
                        lastDay = currentDay;
                        // On the fifth day (currentDay 4) remaining is 1 and the "last day" message
                        // is sent. Nothing is sent at the deadline, where remaining is 0.
                        long remaining = DAYS_TO_SURVIVE - currentDay;
                        if (remaining > 1) {
                            broadcast("§7[Qor5151] §fОсталось выжить: §c" + remaining + " §fдней.");
                        } else if (remaining == 1) {
                            broadcast("§7[Qor5151] §fСегодня последний день! Держитесь.");
                        }
                    }

                    // Acts only when the time mod 100 falls in 0 to 9, and then only on a 1 in 2
                    // roll. At 20 ticks per second a pass comes about every 10 ticks, so about one
                    // pass in ten lands in the window and half of those act.
                    if ((currentTime % 100 >= 0 && currentTime % 100 < 10) && new Random().nextInt(2) == 0) {
                        performRandomHorror();
                    }

                    // The upper bound stops a build on the final pass. With start at 0, builds
                    // fall due from 12000 up to 108000, so at most nine are built in one phase.
                    if (currentTime >= nextStructureTick && currentTime < targetDayTime) {
                        generateRandomScaryStructure();
                        // Counted from the current time, not the old due time, so small delays add
                        // up. It also advances when generateRandomScaryStructure found no player
                        // and built nothing.
                        nextStructureTick = currentTime + STRUCTURE_SPAWN_INTERVAL_TICKS;
                    }

                    // This check comes last, so the final pass still runs the day and horror steps
                    // before the phase ends. It builds no structure, so no chase follows players
                    // into the lab.
                    if (currentTime >= targetDayTime) {
                        survivalComplete();
                    }
                });
            }
        });
    }

    /**
     * Runs on the server thread from the loop. It targets a random player in the distorted
     * dimension and picks one of 28 equally likely actions. Actions that need a delay sleep on a
     * common-pool thread and queue their world changes back through execute.
     */
    private static void performRandomHorror() {
        List<ServerPlayer> players = distortedLevel.m_7654_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_9236_().m_46472_() == ModDimensions.DISTORTED_WORLD_KEY)
                .toList();

        // If no player is in the dimension, nothing happens; players in other dimensions are never
        // targeted.
        if (players.isEmpty()) return;

        ServerPlayer target = players.get(new Random().nextInt(players.size()));
        Random rand = new Random();
        // nextInt(28) gives 0 to 27, one value per case below.
        int action = rand.nextInt(28);

        switch (action) {
            case 0 -> {
                target.m_6330_(SoundEvents.f_12450_, SoundSource.AMBIENT, 1, 0.8f);
                target.m_213846_(Component.m_237113_("§cВы слышите шаги за спиной, но никого нет..."));
            }
            case 1 -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, false));
                target.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 1, 0.5f);
            }
            case 2 -> {
                // Takes the block below the player's block position. It is swapped only when
                // m_60795_ is false for its state, and the message is sent only then.
                BlockPos feet = target.m_20183_().m_7495_();
                BlockState state = distortedLevel.m_8055_(feet);
                if (!state.m_60795_()) {
                    distortedLevel.m_7731_(feet, Blocks.f_49991_.m_49966_(), 3);
                    target.m_213846_(Component.m_237113_("§cПол превращается в лаву!"));
                }
            }
            case 3 -> {
                // Runs the summon command from the player's command source, raised with
                // m_81325_(2). The relative ~ ~-1 ~ position therefore comes from the player, one
                // block below.
                target.m_20194_().m_129892_().m_230957_(
                        target.m_20203_().m_81325_(2),
                        "summon minecraft:zombie ~ ~-1 ~ {IsBaby:1b}");
                target.m_213846_(Component.m_237113_("§cИз-под земли выползает мертвец!"));
            }
            case 4 -> {
                // Only a non-empty slot 0 is taken. The stack reference is kept before the slot is
                // set to the empty stack, then that same object is passed to m_36176_ with true.
                if (!target.m_150109_().m_8020_(0).m_41619_()) {
                    ItemStack stolen = target.m_150109_().m_8020_(0);
                    target.m_150109_().m_6836_(0, ItemStack.f_41583_);
                    target.m_36176_(stolen, true);
                    target.m_213846_(Component.m_237113_("§cМораг выхватил предмет из ваших рук и отбросил его!"));
                }
            }
            case 5 -> {
                // Each offset lies in [-15, 15). For example, a player at x 100 with a roll of 0.9
                // gets x = 100 + 0.4 * 30 = 112. The y value comes from the WORLD_SURFACE
                // heightmap at the truncated x and z.
                double x = target.m_20185_() + (rand.nextDouble() - 0.5) * 30;
                double z = target.m_20189_() + (rand.nextDouble() - 0.5) * 30;
                int y = distortedLevel.m_6924_(Heightmap.Types.WORLD_SURFACE, (int) x, (int) z);
                target.m_6021_(x, y, z);
                target.m_6330_(SoundEvents.f_11852_, SoundSource.HOSTILE, 1, 0.8f);
                target.m_213846_(Component.m_237113_("§cМораг телепортировал вас в неизвестное место!"));
            }
            case 6 -> {
                String[] msgs = {
                        "§7[Мораг] §cЯ вижу каждый твой шаг.",
                        "§7[Мораг] §cТвои ресурсы тают... как твоя надежда.",
                        "§7[Мораг] §cСкоро ты сам станешь частью этого кошмара.",
                        "§7[Мораг] §cЗемля под тобой плачет кровью.",
                        "§7[Мораг] §cНе оборачивайся."
                };
                // Picks one of the five lines with equal chance.
                target.m_213846_(Component.m_237113_(msgs[rand.nextInt(msgs.length)]));
            }
            case 7 -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200, 1, false, false));
                target.m_6330_(SoundEvents.f_12644_, SoundSource.AMBIENT, 0.5f, 0.5f);
            }
            case 8 -> {
                target.m_6330_(SoundEvents.f_11837_, SoundSource.HOSTILE, 2, 0.6f);
                target.m_213846_(Component.m_237113_("§cТшшшш... Оглянись!"));
            }
            case 9 -> {
                // Builds a 3 wide, 3 high grid two blocks from the player along dir. When dir lies
                // on the X axis the width runs along z, otherwise along x, so the grid always
                // stands across dir. Only positions whose state passes m_247087_ are replaced.
                Direction dir = target.m_6350_();
                BlockPos front = target.m_20183_().m_5484_(dir, 2);
                boolean isXAxis = dir.m_122434_() == Direction.Axis.X;
                for (int h = 0; h < 3; h++) {
                    for (int w = -1; w <= 1; w++) {
                        BlockPos pos = isXAxis ? front.m_7918_(0, h, w) : front.m_7918_(w, h, 0);
                        if (distortedLevel.m_8055_(pos).m_247087_()) {
                            distortedLevel.m_7731_(pos, Blocks.f_50080_.m_49966_(), 3);
                        }
                    }
                }
                target.m_6330_(SoundEvents.f_11669_, SoundSource.BLOCKS, 1, 0.5f);
                target.m_213846_(Component.m_237113_("§cСтена из обсидиана преграждает путь!"));
            }
            case 10 -> {
                // Covers the 13 by 13 layer one below the feet. Each cell is skipped on a 1 in 3
                // roll, so about 113 of 169 are tried. A tried cell changes only if m_280296_
                // holds and its block is neither of the two excluded ones, and it gets one of two
                // blocks at even odds.
                for (int dx = -6; dx <= 6; dx++) {
                    for (int dz = -6; dz <= 6; dz++) {
                        if (rand.nextInt(3) != 0) {
                            BlockPos pos = target.m_20183_().m_7918_(dx, -1, dz);
                            BlockState state = distortedLevel.m_8055_(pos);
                            if (state.m_280296_() && state.m_60734_() != Blocks.f_50080_ && state.m_60734_() != Blocks.f_50752_) {
                                distortedLevel.m_7731_(pos, rand.nextBoolean() ? Blocks.f_50134_.m_49966_() : Blocks.f_50450_.m_49966_(), 3);
                            }
                        }
                    }
                }
                target.m_6330_(SoundEvents.f_12494_, SoundSource.BLOCKS, 1.5f, 0.5f);
                target.m_213846_(Component.m_237113_("§cЗемля вокруг превращается в пылающий ад!"));
            }
            case 11 -> {
                target.m_6330_(SoundEvents.f_12630_, SoundSource.AMBIENT, 1.2f, 0.8f);
                target.m_213846_(Component.m_237113_("§cКто-то ломает блоки совсем рядом..."));
            }
            case 12 -> {
                // The offset is -2 to 2 on x and z at the player's level, and the chest is placed
                // only where m_60795_ holds. After 2.5 s the follow-up acts only if that position
                // still holds the same block type, so a chest already broken or replaced is left
                // alone.
                BlockPos chestPos = target.m_20183_().m_7918_(rand.nextInt(5) - 2, 0, rand.nextInt(5) - 2);
                if (distortedLevel.m_8055_(chestPos).m_60795_()) {
                    distortedLevel.m_7731_(chestPos, Blocks.f_50087_.m_49966_(), 3);
                    target.m_213846_(Component.m_237113_("§cСундук? Или ловушка?"));
                    CompletableFuture.runAsync(() -> {
                        try { Thread.sleep(2500); } catch (InterruptedException ignored) {}
                        distortedLevel.m_7654_().execute(() -> {
                            if (distortedLevel.m_8055_(chestPos).m_60734_() == Blocks.f_50087_) {
                                distortedLevel.m_46961_(chestPos, false);
                                target.m_6330_(SoundEvents.f_11922_, SoundSource.HOSTILE, 0.8f, 1.2f);
                            }
                        });
                    });
                }
            }
            case 13 -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 1, false, false));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 300, 1, false, false));
                target.m_213846_(Component.m_237113_("§cВаши руки наливаются свинцом..."));
            }
            case 14 -> {
                // Thirty particles spread over a 3 by 3 area, from foot level up to 2 blocks
                // higher.
                for (int i = 0; i < 30; i++) {
                    double x = target.m_20185_() + (rand.nextDouble() - 0.5) * 3;
                    double y = target.m_20186_() + rand.nextDouble() * 2;
                    double z = target.m_20189_() + (rand.nextDouble() - 0.5) * 3;
                    distortedLevel.m_8767_(ParticleTypes.f_123755_, x, y, z, 1, 0, 0, 0, 0);
                }
                target.m_6330_(SoundEvents.f_11937_, SoundSource.AMBIENT, 1, 0.8f);
            }
            case 15 -> {
                // Five separate summon commands, each one block above the player.
                for (int i = 0; i < 5; i++) {
                    target.m_20194_().m_129892_().m_230957_(
                            target.m_20203_().m_81325_(2),
                            "summon minecraft:bat ~ ~1 ~");
                }
                target.m_6330_(SoundEvents.f_11735_, SoundSource.HOSTILE, 1.5f, 0.8f);
            }
            case 16 -> {
                // Fills the player's own block and the one above it.
                BlockPos pos = target.m_20183_();
                distortedLevel.m_7731_(pos, Blocks.f_50033_.m_49966_(), 3);
                distortedLevel.m_7731_(pos.m_7494_(), Blocks.f_50033_.m_49966_(), 3);
                target.m_6330_(SoundEvents.f_12435_, SoundSource.HOSTILE, 1, 1);
                target.m_213846_(Component.m_237113_("§cВы увязли в паутине..."));
            }
            case 17 -> {
                target.m_6330_(SoundEvents.f_12635_, SoundSource.AMBIENT, 1.5f, 0.8f);
                // The same sound plays twice: now, and again 500 ms later at pitch 0.7.
                CompletableFuture.runAsync(() -> {
                    try { Thread.sleep(500); } catch (InterruptedException e) {}
                    distortedLevel.m_7654_().execute(() -> target.m_6330_(SoundEvents.f_12635_, SoundSource.AMBIENT, 1.5f, 0.7f));
                });
            }
            case 18 -> {
                target.m_6330_(SoundEvents.f_11851_, SoundSource.HOSTILE, 1.5f, 0.5f);
                target.m_213846_(Component.m_237113_("§cОно смотрит на тебя."));
            }
            case 19 -> {
                target.m_213846_(Component.m_237113_("§7[Qor5151] §cЯ не могу вам помочь... Он слишком силен."));
            }
            case 20 -> {
                // Deals 2 through m_6469_, using the source built by m_269291_().m_269425_().
                target.m_6469_(target.m_269291_().m_269425_(), 2);
                target.m_6330_(SoundEvents.f_11915_, SoundSource.PLAYERS, 1, 1);
                target.m_213846_(Component.m_237113_("§cНевидимые когти царапают вашу спину!"));
            }
            case 21 -> {
                target.m_20194_().m_129892_().m_230957_(
                        target.m_20203_().m_81325_(2),
                        "summon minecraft:phantom ~ ~10 ~");
                target.m_6330_(SoundEvents.f_12232_, SoundSource.HOSTILE, 1.5f, 1);
                target.m_213846_(Component.m_237113_("§cСмерть спускается с небес..."));
            }
            case 22 -> {
                // Queues six sounds 350 ms apart, each up to 2 blocks off on x and z from where
                // the player is when that task runs, so the steps follow a moving player. The
                // message below goes out at once, before any of the sounds.
                CompletableFuture.runAsync(() -> {
                    try {
                        for (int i = 0; i < 6; i++) {
                            distortedLevel.m_7654_().execute(() -> {
                                double ox = target.m_20185_() + (rand.nextDouble() * 4 - 2);
                                double oz = target.m_20189_() + (rand.nextDouble() * 4 - 2);
                                distortedLevel.m_6263_(null, ox, target.m_20186_(), oz,
                                        SoundEvents.f_12450_, SoundSource.HOSTILE,
                                        1.5f, 0.8f);
                            });
                            Thread.sleep(350);
                        }
                    } catch (InterruptedException ignored) {}
                });
                target.m_213846_(Component.m_237113_("§cКто-то ходит прямо возле вас..."));
            }
            case 23 -> {
                // One sound now and a second one 1.5 s later.
                target.m_6330_(SoundEvents.f_11837_, SoundSource.HOSTILE, 2, 1);
                CompletableFuture.runAsync(() -> {
                    try { Thread.sleep(1500); } catch (InterruptedException e) {}
                    distortedLevel.m_7654_().execute(() -> target.m_6330_(SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5f, 1));
                });
            }
            case 24 -> {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0, false, false));
                target.m_6330_(SoundEvents.f_12286_, SoundSource.AMBIENT, 0.8f, 0.5f);
                target.m_213846_(Component.m_237113_("§cГолова кружится... Реальность искажается."));
            }
            case 25 -> {
                // Sends the plain message and a 60-tick effect at once. The sound and the second
                // message follow 2.5 s later.
                target.m_213846_(Component.m_237113_("Connection lost: Timed out"));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
                CompletableFuture.runAsync(() -> {
                    try { Thread.sleep(2500); } catch (InterruptedException e) {}
                    distortedLevel.m_7654_().execute(() -> {
                        target.m_6330_(SoundEvents.f_11922_, SoundSource.HOSTILE, 2, 0.5f);
                        target.m_213846_(Component.m_237113_("§4[Morag] §cТы никуда не уйдёшь."));
                    });
                });
            }
            case 26 -> {
                // The spot is 15 to 20 blocks along m_6350_ at the player's own height. Nothing
                // spawns unless that block passes m_60795_.
                BlockPos spawnPos = target.m_20183_().m_5484_(target.m_6350_(), 15 + rand.nextInt(6));
                if (distortedLevel.m_8055_(spawnPos).m_60795_()) {
                    Zombie clone = EntityType.f_20501_.m_20615_(distortedLevel);
                    if (clone != null) {
                        clone.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                        clone.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                        clone.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 9999, 0, false, false));
                        clone.m_20225_(true);
                        distortedLevel.m_7967_(clone);

                        // Polls every 50 ms, up to 200 times (about 10 s), while m_6084_ holds for
                        // both entities. Each poll queues particles at the clone. Once m_20270_ to
                        // the player is under 5, it applies an effect, plays a sound and calls
                        // m_146870_ on the clone, which stops the loop at a later check.
                        CompletableFuture.runAsync(() -> {
                            try {
                                int ticks = 0;
                                while (ticks < 200 && clone.m_6084_() && target.m_6084_()) {
                                    Thread.sleep(50);
                                    ticks++;
                                    distortedLevel.m_7654_().execute(() -> {
                                        distortedLevel.m_8767_(ParticleTypes.f_123762_, clone.m_20185_(), clone.m_20186_() + 1, clone.m_20189_(), 2, 0.2, 0.5, 0.2, 0);
                                        if (clone.m_20270_(target) < 5) {
                                            target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
                                            target.m_6330_(SoundEvents.f_11850_, SoundSource.HOSTILE, 2, 0.8f);
                                            clone.m_146870_();
                                        }
                                    });
                                }
                                // Runs after the loop ends for any reason, calling m_146870_ on
                                // the clone if m_6084_ still holds.
                                distortedLevel.m_7654_().execute(() -> { if (clone.m_6084_()) clone.m_146870_(); });
                            } catch (Exception ignored) {}
                        });
                    }
                }
            }
            case 27 -> {
                // Fifteen blocks from the player along the direction m_122424_ returns for
                // m_6350_. The entity spawns only if that block passes m_60795_.
                BlockPos spawnPos = target.m_20183_().m_5484_(target.m_6350_().m_122424_(), 15);
                if (distortedLevel.m_8055_(spawnPos).m_60795_()) {
                    EntityMorag angelMorag = ModEntities.MORAG.get().m_20615_(distortedLevel);
                    if (angelMorag != null) {
                        angelMorag.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                        angelMorag.m_20242_(true);
                        angelMorag.m_21557_(true);
                        angelMorag.forceAngryTexture(true);
                        distortedLevel.m_7967_(angelMorag);

                        // Steps closer each time the player looks away; strikes on the fourth time
                        CompletableFuture.runAsync(() -> {
                            try {
                                boolean wasLooking = false;
                                int lookAways = 0;
                                int ticks = 0;
                                // Up to 600 polls of 50 ms, about 30 s, while both entities pass
                                // m_6084_.
                                while (ticks < 600 && angelMorag.m_6084_() && target.m_6084_()) {
                                    Thread.sleep(50);
                                    ticks++;

                                    // The one-element array lets the server-thread lambda hand
                                    // back its result. join makes that write visible before the
                                    // read below.
                                    final boolean[] isLookingWrapper = new boolean[1];
                                    // Computed on the server thread; wait for it before reading the result
                                    CompletableFuture.runAsync(() -> {
                                        Vec3 view = target.m_20252_(1.0F).m_82541_();
                                        Vec3 toEntity = angelMorag.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                                        double dot = view.m_82526_(toEntity);
                                        // Both vectors are passed through m_82541_ first. For unit
                                        // vectors, a dot product above 0.3 means an angle under
                                        // about 72.5 degrees.
                                        isLookingWrapper[0] = dot > 0.3;
                                    }, distortedLevel.m_7654_()).join();

                                    boolean isLooking = isLookingWrapper[0];

                                    // A look-away counts only on a change from looking to not
                                    // looking. wasLooking starts false, so not looking on the
                                    // first poll never counts. Example: looking on polls 1 and 2
                                    // and away on poll 3 gives one look-away.
                                    if (wasLooking && !isLooking) {
                                        lookAways++;
                                        // The first three look-aways each move the entity 3.5
                                        // blocks toward the player. The fourth queues the strike
                                        // and breaks out, which skips the wasLooking update.
                                        if (lookAways >= 4) {
                                            distortedLevel.m_7654_().execute(() -> {
                                                angelMorag.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                                                target.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
                                                target.m_6330_(SoundEvents.f_215769_, SoundSource.HOSTILE, 2, 0.5f);
                                                target.m_6469_(target.m_269291_().m_269425_(), 4.0f);
                                                angelMorag.m_146870_();
                                            });
                                            break;
                                        } else {
                                            distortedLevel.m_7654_().execute(() -> {
                                                Vec3 moveDir = target.m_20182_().m_82546_(angelMorag.m_20182_()).m_82541_();
                                                // Only x and z advance along the direction; y is set
                                                // to the player's height.
                                                angelMorag.m_6021_(angelMorag.m_20185_() + moveDir.f_82479_ * 3.5, target.m_20186_(), angelMorag.m_20189_() + moveDir.f_82481_ * 3.5);
                                                target.m_6330_(SoundEvents.f_12450_, SoundSource.HOSTILE, 1, 0.5f);
                                            });
                                        }
                                    }

                                    wasLooking = isLooking;
                                }
                                // Runs after either the break or the timeout, calling m_146870_ if
                                // m_6084_ still holds.
                                distortedLevel.m_7654_().execute(() -> { if (angelMorag.m_6084_()) angelMorag.m_146870_(); });
                            } catch (Exception ignored) {}
                        });
                    }
                }
            }
        }
    }

    /**
     * Uses only the first player found in the distorted dimension as the anchor. With none, it
     * returns before building, announcing or starting the chase. The center is a random offset of
     * -60 to 59 on x and z, at the WORLD_SURFACE height there.
     */
    private static void generateRandomScaryStructure() {
        Random rand = new Random();
        ServerPlayer player = distortedLevel.m_7654_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_9236_().m_46472_() == ModDimensions.DISTORTED_WORLD_KEY)
                .findFirst().orElse(null);
        if (player == null) return;

        int x = (int)player.m_20185_() + (rand.nextInt(120) - 60);
        int z = (int)player.m_20189_() + (rand.nextInt(120) - 60);
        int y = distortedLevel.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        BlockPos center = new BlockPos(x, y, z);

        // 0 and 1 pick the first two builders and 2 falls to default, one third each.
        int type = rand.nextInt(3);
        String structureName;

        switch (type) {
            case 0 -> {
                buildAbandonedHouse(center);
                structureName = "Заброшенный дом";
            }
            case 1 -> {
                buildBloodAltar(center);
                structureName = "Кровавый алтарь";
            }
            default -> {
                buildCorruptedShaft(center);
                structureName = "Искажённая шахта";
            }
        }
        // The announcement includes the exact center coordinates.
        broadcast("§7[Qor5151] §fГде-то рядом (§b" + center.m_123341_() + " " + center.m_123342_() + " " + center.m_123343_() + "§f) появилась постройка: §c" + structureName);

        // Called after every build, so each structure also starts MoragChaseHandler on this level.
        MoragChaseHandler.start(distortedLevel);
    }

    /**
     * The footprint is 7 by 7, from -3 to 3 with integer halving, and 5 layers tall from the
     * center up. Layer 0 is all floor. The outer ring is wall on layers 1 to 3 and another block
     * on layer 4. Inside, only layer 4 is filled, so layers 1 to 3 inside keep whatever was there.
     */
    private static void buildAbandonedHouse(BlockPos center) {
        int width = 7, height = 5, depth = 7;
        for (int i = -width/2; i <= width/2; i++) {
            for (int j = 0; j < height; j++) {
                for (int k = -depth/2; k <= depth/2; k++) {
                    BlockPos pos = center.m_7918_(i, j, k);
                    if (j == 0) {
                        distortedLevel.m_7731_(pos, Blocks.f_50652_.m_49966_(), 2);
                    } else if (i == -width/2 || i == width/2 || k == -depth/2 || k == depth/2) {
                        if (j < height - 1) {
                            distortedLevel.m_7731_(pos, Blocks.f_50705_.m_49966_(), 2);
                        } else {
                            distortedLevel.m_7731_(pos, Blocks.f_50086_.m_49966_(), 2);
                        }
                    } else {
                        if (j == height - 1) {
                            distortedLevel.m_7731_(pos, Blocks.f_50398_.m_49966_(), 2);
                        }
                    }
                }
            }
        }
        // These placements run after the shell loop, so the two at x -3 replace wall blocks.
        distortedLevel.m_7731_(center.m_7918_(-width/2, 1, 0), Blocks.f_50154_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(-width/2, 2, 0), Blocks.f_50154_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(2, 2, 2), Blocks.f_50033_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(-2, 2, -2), Blocks.f_50033_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(1, 1, -2), Blocks.f_50139_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(0, 1, 0), Blocks.f_50087_.m_49966_(), 2);
        // Read right after the chest is set. If the block entity there is not a ChestBlockEntity,
        // no items are added.
        BlockEntity chest = distortedLevel.m_7702_(center.m_7918_(0, 1, 0));
        if (chest instanceof ChestBlockEntity chestBe) {
            // Slot 0 gets 3 items and slot 1 gets 10.
            chestBe.m_6836_(0, new ItemStack(Items.f_42416_, 3));
            chestBe.m_6836_(1, new ItemStack(Items.f_42413_, 10));
        }
    }

    private static void buildBloodAltar(BlockPos center) {
        distortedLevel.m_7731_(center, Blocks.f_50330_.m_49966_(), 2);
        // The eight cells around the center at y-1. The cell straight below the center is skipped
        // and keeps its block.
        for (int i = -1; i <= 1; i++) {
            for (int k = -1; k <= 1; k++) {
                if (i != 0 || k != 0) {
                    distortedLevel.m_7731_(center.m_7918_(i, -1, k), Blocks.f_50734_.m_49966_(), 2);
                }
            }
        }
        distortedLevel.m_7731_(center.m_7918_(0, 1, 0), Blocks.f_50451_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(0, 2, 0), Blocks.f_50684_.m_49966_(), 2);
        for (int i = -2; i <= 2; i++) {
            for (int k = -2; k <= 2; k++) {
                // True only for the four corners (±2, 0, ±2).
                if (Math.abs(i) == 2 && Math.abs(k) == 2) {
                    distortedLevel.m_7731_(center.m_7918_(i, 0, k), Blocks.f_50108_.m_49966_(), 2);
                }
            }
        }
        distortedLevel.m_7731_(center.m_7918_(2, 1, 2), Blocks.f_50183_.m_49966_(), 2);
        distortedLevel.m_7731_(center.m_7918_(2, 2, 2), Blocks.f_50183_.m_49966_(), 2);
        // The summon uses the server's source, set to this level by m_81327_. The coordinates are
        // absolute and built into the string, so they do not depend on where that source is.
        distortedLevel.m_7654_().m_129892_().m_230957_(
                distortedLevel.m_7654_().m_129893_().m_81327_(distortedLevel),
                "summon minecraft:skeleton " + (center.m_123341_() + 2) + " " + (center.m_123342_() + 1) + " " + (center.m_123343_() + 2));
    }

    /**
     * Disc of radius 4. Layer 0 is the floor, layers 1 to 4 are cleared, and layer 5 is the cap.
     * The sqrt test keeps the cells within radius 4, so (3,3), at about 4.24, is out.
     */
    private static void buildCorruptedShaft(BlockPos center) {
        int radius = 4;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (Math.sqrt(x * x + z * z) <= radius) {
                    for (int y = 0; y < 6; y++) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        if (y == 0) {
                            distortedLevel.m_7731_(pos, Blocks.f_50069_.m_49966_(), 2);
                        } else if (y < 5) {
                            distortedLevel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                        } else {
                            distortedLevel.m_7731_(pos, Blocks.f_50183_.m_49966_(), 2);
                        }
                    }
                }
            }
        }
        // Stepping by 2 from -3 gives -3, -1, 1, 3 on each axis: 16 cells on layer 1.
        for (int i = -3; i <= 3; i += 2) {
            for (int k = -3; k <= 3; k += 2) {
                distortedLevel.m_7731_(center.m_7918_(i, 1, k), Blocks.f_50033_.m_49966_(), 2);
            }
        }
        // Layer 2 above the center was cleared by the loop above, and the chest's three slots are
        // then filled.
        distortedLevel.m_7731_(center.m_7918_(0, 2, 0), Blocks.f_50087_.m_49966_(), 2);
        BlockEntity chest = distortedLevel.m_7702_(center.m_7918_(0, 2, 0));
        if (chest instanceof ChestBlockEntity chestBe) {
            chestBe.m_6836_(0, new ItemStack(Items.f_42415_, 1));
            chestBe.m_6836_(1, new ItemStack(Items.f_42616_, 2));
            chestBe.m_6836_(2, new ItemStack(Items.f_42417_, 4));
        }
        // Summons at the center one block above the floor, with absolute coordinates.
        distortedLevel.m_7654_().m_129892_().m_230957_(
                distortedLevel.m_7654_().m_129893_().m_81327_(distortedLevel),
                "summon minecraft:silverfish " + center.m_123341_() + " " + (center.m_123342_() + 1) + " " + center.m_123343_());
    }

    /**
     * Runs on the server thread during the loop's last pass. active is cleared first, which stops
     * the loop thread and any queued task. If the lab level can't be fetched, it logs and returns:
     * the phase has ended and players stay where they are. Otherwise the heart block is placed and
     * NightmareLabHandler is started before any player is moved.
     */
    private static void survivalComplete() {
        active = false;
        broadcast("§7[Qor5151] §fВыжили... Вы сделали это!");
        broadcast("§7[Qor5151] §fЯ пробил брешь в его коде. Это его Ядро... Лаборатория кошмаров.");
        broadcast("§7[Qor5151] §c§lРазрушьте его сердце, и этот ад закончится. Телепортирую!");

        // m_129880_ with the lab key; a null result takes the error path below.
        ServerLevel labLevel = distortedLevel.m_7654_().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY);
        if (labLevel == null) {
            MoragMod.LOGGER.error("Не удалось загрузить лабораторию!");
            return;
        }

        loadLabStructure(labLevel, new BlockPos(0, 100, 0));

        BlockPos heartPos = new BlockPos(11, 121, 20);
        // Set after loadLabStructure so that the template cannot overwrite the heart block.
        labLevel.m_7731_(heartPos, ModBlocks.HEART_BLOCK.get().m_49966_(), 3);

        NightmareLabHandler.start(labLevel, heartPos);

        // Covers every online player, not only those in the distorted dimension.
        for (ServerPlayer p : distortedLevel.m_7654_().m_6846_().m_11314_()) {
            // The position is the center of block (4,101,21), and each player keeps their own
            // m_146908_ and m_146909_ values. The next call passes that same block with the lab
            // key, matching onPlayerDeath.
            p.m_8999_(labLevel, 4.5, 101.0, 21.5, p.m_146908_(), p.m_146909_());
            p.m_9158_(ModDimensions.NIGHTMARE_LAB_KEY, new BlockPos(4, 101, 21), 0.0F, true, false);
            p.m_6330_(SoundEvents.f_11860_, SoundSource.MASTER, 1.0f, 1.0f);
        }
    }

    /**
     * Looks up moragmod:morag_lab_corrupted through the level's template manager. If found, it is
     * placed with center used for both positions, m_74392_(false) settings and the level's random
     * source. If not, the file path is logged and a fallback is built from one block: an 11 by 11
     * floor and a 5-high wall ring from -5 to 5, open at the top.
     */
    private static void loadLabStructure(ServerLevel level, BlockPos center) {
        StructureTemplateManager manager = level.m_215082_();
        ResourceLocation structLoc = new ResourceLocation("moragmod", "morag_lab_corrupted");
        StructureTemplate template = manager.m_230359_(structLoc);
        if (template != null) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(false);
            template.m_230328_(level, center, center, settings, level.f_46441_, 2);
        } else {
            MoragMod.LOGGER.error("Структура лаборатории не найдена. Убедитесь, что файл находится в: src/main/resources/data/moragmod/structures/morag_lab_corrupted.nbt");
            for (int i = -5; i <= 5; i++) {
                for (int j = 0; j <= 5; j++) {
                    for (int k = -5; k <= 5; k++) {
                        BlockPos pos = center.m_7918_(i, j, k);
                        if (j == 0) {
                            level.m_7731_(pos, Blocks.f_50222_.m_49966_(), 2);
                        } else if (Math.abs(i) == 5 || Math.abs(k) == 5) {
                            level.m_7731_(pos, Blocks.f_50222_.m_49966_(), 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends to every player through the server's player list, with false as the second argument.
     * It does nothing before start has set the level.
     */
    private static void broadcast(String msg) {
        if (distortedLevel != null && distortedLevel.m_7654_() != null) {
            distortedLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
        }
    }

    /**
     * Handles server players only. While active, a death in the distorted dimension passes the
     * distorted key and (0,100,0) again. A death in the lab passes the lab key and (4,101,21);
     * that branch does not check active, so it still applies after the survival phase ends.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.m_9236_().m_46472_() == ModDimensions.DISTORTED_WORLD_KEY && active) {
                player.m_9158_(ModDimensions.DISTORTED_WORLD_KEY,
                        new BlockPos(0, 100, 0), 0.0F, true, false);
            } else if (player.m_9236_().m_46472_() == ModDimensions.NIGHTMARE_LAB_KEY) {
                player.m_9158_(ModDimensions.NIGHTMARE_LAB_KEY,
                        new BlockPos(4, 101, 21), 0.0F, true, false);
            }
        }
    }

    /**
     * Handles only breaks by a player in the distorted dimension while active, and never cancels
     * the break. A 1 in 8 roll plays a sound. Within that, a 1 in 3 roll summons a silverfish at
     * the player, so any one break summons one with chance 1/24.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!active) return;
        if (event.getPlayer().m_9236_().m_46472_() != ModDimensions.DISTORTED_WORLD_KEY) return;

        if (new Random().nextInt(8) == 0) {
            event.getPlayer().m_6330_(SoundEvents.f_12404_, SoundSource.AMBIENT, 1.0f, 0.8f);
            if (new Random().nextInt(3) == 0) {
                event.getPlayer().m_20194_().m_129892_().m_230957_(
                        event.getPlayer().m_20203_().m_81325_(2),
                        "summon minecraft:silverfish ~ ~ ~");
            }
        }
    }

    /**
     * Registers morag_status, which always returns 1. Hours are the leftover ticks divided by
     * 1000. For example, 30500 remaining ticks shows 1 day and 6 hours; past the deadline, the
     * clamp shows 0 and 0.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("morag_status")
                .executes(context -> {
                    if (!active) {
                        context.getSource().m_288197_(() -> Component.m_237113_("Мораг не активен"), false);
                        return 1;
                    }
                    long currentTime = distortedLevel.m_46468_();
                    long remainingTicks = targetDayTime - currentTime;
                    if (remainingTicks < 0) remainingTicks = 0;
                    long remainingDays = remainingTicks / TICKS_PER_DAY;
                    long remainingHours = (remainingTicks % TICKS_PER_DAY) / 1000;
                    context.getSource().m_288197_(() -> Component.m_237113_("Осталось выжить: " + remainingDays + " дней, " + remainingHours + " часов"), false);
                    return 1;
                }));
    }
}
