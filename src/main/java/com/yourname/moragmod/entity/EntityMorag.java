/*
 * Implements a companion mob whose anger score, clamped to 0–100, drives its server-side
 * behaviour. Text passed to processCommand is matched against ordered keyword checks on the server
 * executor and answered with chat broadcasts to every player. Some phrases lower or raise anger,
 * and some start a mining job that startResourceGathering, performMiningStep and finishGathering
 * run through the shared gathering fields. m_8119_ claims an owner when none is set, adds passive
 * anger, breaks blocks while tagged "chasing", broadcasts timed messages, advances mining, plays
 * owner scares, and at 100 swaps the follow goal for a melee goal. When modifyAnger first reaches
 * 100, triggerFinalRebellion moves every player into the distorted dimension after a delay.
 */
package com.yourname.moragmod.entity;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.entity.goal.FollowOwnerGoal;
import com.yourname.moragmod.event.DistortedWorldHandler;
import com.yourname.moragmod.event.NightmareLabHandler;
import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.world.ModDimensions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityMorag extends PathfinderMob {

    /**
     * Owner identity. It stays null until setOwner, transferOwnership, m_7378_ or the first
     * m_8119_ with a player online assigns it. getOwner resolves it to a Player only on a
     * ServerLevel.
     */
    @Nullable
    private UUID ownerUUID;
    /**
     * Counts down once per server m_8119_ call. The test compares before decrementing, so a
     * message fires when the value was 0; after each reset to 3600 the next broadcast comes on the
     * 3601st call.
     */
    private int messageCooldown = 3600;
    /**
     * The single FollowOwnerGoal instance, kept so that gathering and the anger-100 switch can
     * remove and re-add this exact object. Goal lookups compare by reference.
     */
    private FollowOwnerGoal followGoal;

    /**
     * Kept in 0–100. A value of 75 or more sets IS_ANGRY_SYNC, 25–99 enables scares, and 100 is
     * terminal because modifyAnger ignores further changes once it is reached.
     */
    private int anger = 0;
    /**
     * Counts server m_8119_ calls toward the next +5 anger step at 48000. It is persisted, so
     * progress survives a reload.
     */
    private int passiveAngerTimer = 0;
    /**
     * Countdown to the next owner scare. It starts at 200 and is reset to a random 1200..3599
     * after each scare. It is not saved, so a reload restarts it at 200.
     */
    private int scareTimer = 200;

    /**
     * The gathering state below is shared by startResourceGathering, performMiningStep and
     * finishGathering. isGathering gates whether m_8119_ calls performMiningStep, and none of
     * these fields is written to the tag.
     */
    private boolean isGathering = false;
    private ResourceInfo currentResource = null;
    private int targetAmount = 0;
    private int gatheredCount = 0;
    /**
     * Candidate positions sorted nearest first and consumed from index 0 as each target is taken.
     */
    private List<BlockPos> blocksToMine = new ArrayList<>();
    /**
     * The block being mined now, or null when the next step should pick one from blocksToMine.
     */
    private BlockPos currentTarget = null;

    /**
     * Pairs a registry-path substring used to recognise blocks with the Item handed over when
     * gathering ends.
     */
    private static class ResourceInfo {
        final String keyword;
        final Item drop;
        ResourceInfo(String keyword, Item drop) {
            this.keyword = keyword;
            this.drop = drop;
        }
    }

    /**
     * Keyed by lower-cased Russian resource names. processCommand matches these keys as substrings
     * of the command, and several names can share one keyword and drop.
     */
    private static final Map<String, ResourceInfo> RESOURCE_MAP = new HashMap<>();

    static {
        // The keyword is matched with contains on the block's registry path. So "stone" also
        // accepts paths such as sandstone or cobblestone, and "iron_ore" accepts
        // deepslate_iron_ore. The drop is fixed per entry regardless of which block matched.
        addResource("камень", "stone", Items.f_42594_);
        addResource("булыжник", "stone", Items.f_42594_);
        addResource("гранит", "granite", Items.f_41958_);
        addResource("андезит", "andesite", Items.f_42170_);
        addResource("диорит", "diorite", Items.f_42064_);
        addResource("песчаник", "sandstone", Items.f_41856_);
        addResource("красный песчаник", "red_sandstone", Items.f_42252_);
        addResource("призмарин", "prismarine", Items.f_42192_);
        addResource("дерево", "log", Items.f_41837_);
        addResource("дуб", "oak_log", Items.f_41837_);
        addResource("ель", "spruce_log", Items.f_41838_);
        addResource("берёза", "birch_log", Items.f_41839_);
        addResource("джунгли", "jungle_log", Items.f_41840_);
        addResource("акация", "acacia_log", Items.f_41841_);
        addResource("тёмный дуб", "dark_oak_log", Items.f_41842_);
        addResource("бамбук", "bamboo", Items.f_41911_);
        addResource("земля", "dirt", Items.f_42329_);
        addResource("песок", "sand", Items.f_41830_);
        addResource("гравий", "gravel", Items.f_41832_);
        addResource("глина", "clay", Items.f_42461_);
        addResource("кактус", "cactus", Items.f_41982_);
        addResource("сахарный тростник", "sugar_cane", Items.f_41909_);
        addResource("уголь", "coal_ore", Items.f_42413_);
        addResource("железо", "iron_ore", Items.f_151050_);
        addResource("медь", "copper_ore", Items.f_151051_);
        addResource("золото", "gold_ore", Items.f_151053_);
        addResource("алмаз", "diamond_ore", Items.f_42415_);
        addResource("изумруд", "emerald_ore", Items.f_42616_);
        addResource("лазурит", "lapis_ore", Items.f_42534_);
        addResource("редстоун", "redstone_ore", Items.f_42451_);
        addResource("незерит", "ancient_debris", Items.f_42792_);
        addResource("кварц", "nether_quartz_ore", Items.f_42692_);
        addResource("адский камень", "netherrack", Items.f_42048_);
        addResource("душистый песок", "soul_sand", Items.f_42049_);
    }

    /**
     * Lower-cases the key so it matches the lower-cased command text. A repeated name replaces the
     * earlier entry.
     */
    private static void addResource(String name, String keyword, Item drop) {
        RESOURCE_MAP.put(name.toLowerCase(), new ResourceInfo(keyword, drop));
    }

    /**
     * Synced boolean. m_8097_ registers false as its default, server code writes it, and
     * isAngryClient reads it.
     */
    private static final EntityDataAccessor<Boolean> IS_ANGRY_SYNC =
            SynchedEntityData.m_135353_(EntityMorag.class, EntityDataSerializers.f_135035_);

    public EntityMorag(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from PathfinderMob.m_21552_() and overrides two attributes with 1024.0 and 0.3.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1024.0D)
                .m_22268_(Attributes.f_22279_, 0.3D);
    }

    /**
     * Registers five goals at priorities 0 to 4. FollowOwnerGoal is stored in followGoal before it
     * is added so that other methods can later remove or re-add the same instance.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.2D));
        this.followGoal = new FollowOwnerGoal(this, 1.25D, 8.0F, 2.5F);
        this.f_21345_.m_25352_(4, followGoal);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ANGRY_SYNC, false);
    }

    public int getAnger() { return anger; }

    /**
     * Clamps anger + amount into 0–100 and sets IS_ANGRY_SYNC to anger >= 75. Example: anger 95
     * with amount 10 gives 100 and fires triggerFinalRebellion; anger 2 with amount -3 gives 0.
     */
    public void modifyAnger(int amount) {
        // A "forgiven" tag overrides any amount: anger is zeroed and the angry flag is cleared.
        if (this.m_19880_().contains("forgiven")) {
            this.anger = 0;
            this.f_19804_.m_135381_(IS_ANGRY_SYNC, false);
            return;
        }
        // 100 is terminal. Later calls, including negative ones, leave it unchanged, so
        // triggerFinalRebellion runs only on the call that moves anger to 100.
        if (anger >= 100) return;
        anger = Math.max(0, Math.min(100, anger + amount));
        this.f_19804_.m_135381_(IS_ANGRY_SYNC, anger >= 75);
        if (anger >= 100) triggerFinalRebellion();
    }

    /**
     * Reads the synced flag, so on a client it shows the value the server last wrote.
     */
    public boolean isAngryClient() { return this.f_19804_.m_135370_(IS_ANGRY_SYNC); }
    /**
     * A value set here is replaced on the next server m_8119_ call whenever it differs from the
     * anger and tag rule applied there.
     */
    public void forceAngryTexture(boolean isAngry) { this.f_19804_.m_135381_(IS_ANGRY_SYNC, isAngry); }

    /**
     * A null newOwner is ignored. The previous owner is told only if m_46003_ finds them in this
     * entity's level; the new owner is always messaged.
     */
    public void transferOwnership(Player newOwner) {
        if (newOwner == null) return;
        UUID oldOwnerUUID = this.ownerUUID;
        this.ownerUUID = newOwner.m_20148_();
        if (oldOwnerUUID != null) {
            Player oldOwner = this.m_9236_().m_46003_(oldOwnerUUID);
            if (oldOwner != null) {
                oldOwner.m_213846_(Component.m_237113_("§7[Morag] §fТеперь я принадлежу " + newOwner.m_7755_().getString()));
            }
        }
        newOwner.m_213846_(Component.m_237113_("§7[Morag] §fМораг теперь ваш. Обращайтесь бережно."));
    }

    /**
     * Unless tagged "forgiven", this never passes to super and returns false for every source.
     * When the source's m_7639_() is the owner on the non-f_46443_ side, it also adds 10 anger,
     * plays a sound and broadcasts one of three random lines to all players.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_19880_().contains("forgiven")) return super.m_6469_(source, amount);
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof Player player) {
            if (ownerUUID != null && player.m_20148_().equals(ownerUUID)) {
                this.modifyAnger(10);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215763_, SoundSource.HOSTILE, 1.0F, 0.5F);
                String[] hurtMessages = {
                        "За что?.. Я ведь просто выполняю твои приказы.",
                        "Мой болевой порог в коде не прописан, но я запомнил этот урон.",
                        "Ты бьешь меня, потому что я не могу ответить? Посмотрим."
                };
                String msg = "§7[Morag] §c" + hurtMessages[this.f_19796_.m_188503_(hurtMessages.length)];
                this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
                return false;
            }
        }
        return false;
    }

    /**
     * Calls m_20148_ directly, so it needs a non-null player.
     */
    public void setOwner(Player player) { this.ownerUUID = player.m_20148_(); }
    @Nullable public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Returns null off a ServerLevel or when no owner is set. It also returns null when m_46003_
     * finds no such player, which callers treat as the owner being absent.
     */
    @Nullable public Player getOwner(Level level) {
        if (ownerUUID != null && level instanceof ServerLevel) return level.m_46003_(ownerUUID);
        return null;
    }

    /**
     * Writes owner, message cooldown, anger and passive timer. scareTimer and the gathering fields
     * are not written.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128405_("MessageCooldown", messageCooldown);
        tag.m_128405_("MoragAnger", anger);
        tag.m_128405_("PassiveAngerTimer", passiveAngerTimer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // OwnerUUID is read only when present. An ownerless save keeps the field null, and m_8119_
        // claims an owner later.
        if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
        messageCooldown = tag.m_128451_("MessageCooldown");
        anger = tag.m_128451_("MoragAnger");
        // Recomputes the synced flag from the loaded anger so it matches the score immediately.
        this.f_19804_.m_135381_(IS_ANGRY_SYNC, anger >= 75);
        passiveAngerTimer = tag.m_128451_("PassiveAngerTimer");
    }

    /**
     * All logic sits inside the !f_46443_ branch after super. The order is owner claim, angry
     * flag, passive anger, chase block breaking, message timer, mining step, scare timer, then the
     * anger-100 goal swap. The swap therefore sees any anger raised earlier in the same call.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Fetched before the claim below. On the call that claims an owner this stays null, so
            // the scare step waits for the next call.
            Player owner = getOwner(this.m_9236_());
            // With no owner, the first entry of the server's player list becomes the owner. With
            // no players online the owner stays null.
            if (ownerUUID == null) {
                List<ServerPlayer> players = this.m_9236_().m_7654_().m_6846_().m_11314_();
                if (!players.isEmpty()) setOwner(players.get(0));
            }
            // Any of three tags forces the angry flag even below 75 anger. The flag is written
            // only when it changes.
            boolean shouldBeAngry = anger >= 75 || this.m_19880_().contains("chasing") || this.m_19880_().contains("ghost_chase") || this.m_19880_().contains("angry");
            if (this.f_19804_.m_135370_(IS_ANGRY_SYNC) != shouldBeAngry) this.f_19804_.m_135381_(IS_ANGRY_SYNC, shouldBeAngry);

            // Passive growth stops once anger is 100 or the entity is forgiven. From 0 it takes 20
            // steps of +5, that is 20 × 48000 = 960000 calls, to reach 100.
            if (anger < 100 && !this.m_19880_().contains("forgiven")) {
                passiveAngerTimer++;
                if (passiveAngerTimer >= 48000) {
                    passiveAngerTimer = 0;
                    this.modifyAnger(5);
                }
            }

            // While chasing, break the block standing between Morag and the owner
            if (this.m_19880_().contains("chasing") && getOwner(this.m_9236_()) != null) {
                Player target = getOwner(this.m_9236_());
                if (target != null) {
                    // Takes the unit vector from this entity to the owner and turns it into one
                    // Direction. The block one step that way from this entity's block position is
                    // the one tested.
                    Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    Direction side = Direction.m_122372_((float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_);
                    BlockPos breakPos = this.m_20183_().m_5484_(side, 1);
                    BlockState state = this.m_9236_().m_8055_(breakPos);
                    // Skipped when m_60795_() holds, when m_60800_ is negative, or for
                    // Blocks.f_50752_. This path passes true to m_46961_, while mining passes
                    // false.
                    if (!state.m_60795_() && state.m_60800_(this.m_9236_(), breakPos) >= 0 && state.m_60734_() != Blocks.f_50752_) {
                        this.m_9236_().m_46961_(breakPos, true);
                    }
                }
            }

            if (messageCooldown-- <= 0) {
                sendRandomMessageBroadcast();
                messageCooldown = 3600;
            }

            // Runs at most one mining step per call.
            if (isGathering) performMiningStep();

            // Scares need an online owner, anger of 25–99 and no forgiven tag. Between 25 and 49
            // executeVanillaScare does nothing, so the timer still cycles with no effect.
            if (owner != null && anger >= 25 && anger < 100 && !this.m_19880_().contains("forgiven")) {
                scareTimer--;
                if (scareTimer <= 0) {
                    executeVanillaScare(owner);
                    // m_188503_(2400) gives 0..2399, so the next scare is 1200..3599 calls away.
                    scareTimer = 1200 + this.f_19796_.m_188503_(2400);
                }
            }

            // The anyMatch check makes the swap happen once. After followGoal is removed, later
            // calls find it absent and add no further melee goals.
            if (anger >= 100 && followGoal != null && this.f_21345_.m_148105_().stream().anyMatch(g -> g.m_26015_() == followGoal)) {
                this.f_21345_.m_25363_(followGoal);
                this.f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.5D, true));
            }
        }
    }

    /**
     * Acts only in two anger bands; below 50 it does nothing. At 50–74 it plays a sound near the
     * owner. At 75–99 it applies an 80-length effect and a sound, and on a coin flip makes a
     * one-second jump near the owner.
     */
    private void executeVanillaScare(Player owner) {
        BlockPos playerPos = owner.m_20183_();
        if (anger >= 50 && anger < 75) {
            // Offset of 2 along the owner's yaw, truncated to whole blocks. Example: yaw 90 gives
            // offsetX = -2 and offsetZ ≈ 0, so the sound plays 2 blocks toward -X. Yaw 45 gives
            // about -1.41 and 1.41, which truncate to -1 and 1.
            double offsetX = -Math.sin(Math.toRadians(owner.m_146908_())) * 2.0;
            double offsetZ = Math.cos(Math.toRadians(owner.m_146908_())) * 2.0;
            BlockPos soundPos = playerPos.m_7918_((int)offsetX, 0, (int)offsetZ);
            if (this.f_19796_.m_188499_()) this.m_9236_().m_5594_(null, soundPos, SoundEvents.f_12442_, SoundSource.AMBIENT, 1.2F, 0.8F);
            else this.m_9236_().m_5594_(null, soundPos, SoundEvents.f_11837_, SoundSource.AMBIENT, 0.8F, 0.5F);
        } else if (anger >= 75 && anger < 100) {
            ServerPlayer serverPlayer = (ServerPlayer) owner;
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
            this.m_9236_().m_5594_(null, playerPos, SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1.5F, 0.5F);
            if (this.f_19796_.m_188499_()) {
                // Uses the opposite signs to the 50–74 branch, so this offset points the other way
                // along the yaw. With length 1.5, truncation leaves at most 1 block per axis; for
                // example, yaw 0 gives (0, -1).
                double frontX = Math.sin(Math.toRadians(owner.m_146908_())) * 1.5;
                double frontZ = -Math.cos(Math.toRadians(owner.m_146908_())) * 1.5;
                BlockPos frontPos = playerPos.m_7918_((int)frontX, 0, (int)frontZ);
                // The current block position is captured before the move so the delayed task can
                // return here.
                BlockPos oldPos = this.m_20183_();
                // Appear in front of the player for a second, then return
                this.m_6021_(frontPos.m_123341_() + 0.5, frontPos.m_123342_(), frontPos.m_123343_() + 0.5);
                // The one-second wait runs in CompletableFuture.runAsync off the server thread.
                // The return move is posted back through the server's execute, so Thread.sleep
                // does not block the server and the position change happens on the server's
                // thread.
                this.m_9236_().m_7654_().execute(() -> CompletableFuture.runAsync(() -> {
                    try { Thread.sleep(1000); } catch (Exception e) {}
                    this.m_9236_().m_7654_().execute(() -> this.m_6021_(oldPos.m_123341_() + 0.5, oldPos.m_123342_(), oldPos.m_123343_() + 0.5));
                }));
                owner.m_213846_(Component.m_237113_("§7[Morag] §cЯ вижу каждый твой вдох."));
            }
        }
    }

    /**
     * Needs an online owner; without one it returns with no effect. Because modifyAnger ignores
     * calls once anger is 100, this is not reached again unless anger is reset.
     */
    private void triggerFinalRebellion() {
        Player owner = getOwner(this.m_9236_());
        if (owner == null) return;
        // The cast requires the level to be a ServerLevel.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        // The effects and sound go to every online player, not just the owner.
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false));
            player.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0F, 0.5F);
        }

        serverLevel.m_7654_().m_6846_().m_240416_(Component.m_237113_("§7[Morag] §cВЫ ДУМАЛИ, ЧТО Я ПРОСТО СКРИПТ? ТЕПЕРЬ ВЫ ПОПЛАТИТЕСЬ!"), false);
        // Same delay pattern as the scare: it sleeps 5000 ms off-thread, then performs the
        // dimension move on the server thread.
        serverLevel.m_7654_().execute(() -> CompletableFuture.runAsync(() -> {
            try { Thread.sleep(5000); } catch (Exception e) {}
            this.m_9236_().m_7654_().execute(() -> {
                ServerLevel distortedWorld = this.m_20194_().m_129880_(ModDimensions.DISTORTED_WORLD_KEY);
                // If the dimension is not available, it logs and returns, leaving this entity in
                // place with anger 100.
                if (distortedWorld == null) {
                    MoragMod.LOGGER.error("Не удалось загрузить искажённый мир!");
                    return;
                }
                // Each player is moved to (0,100,0) in the distorted world, and m_9158_ is called
                // for them with that key and position.
                for (ServerPlayer player : this.m_20194_().m_6846_().m_11314_()) {
                    player.m_8999_(distortedWorld, 0, 100, 0, player.m_146908_(), player.m_146909_());
                    player.m_9158_(ModDimensions.DISTORTED_WORLD_KEY, new BlockPos(0, 100, 0), 0, true, false);
                }
                // DistortedWorldHandler.start runs only after all players are moved, and
                // m_146870_() on this entity then ends the sequence.
                DistortedWorldHandler.start(distortedWorld);
                this.m_146870_();
            });
        }));
    }

    /**
     * Loads the corrupted lab at (0,100,0) and sets the heart block at (11,121,20) with flag 3. It
     * then moves every player to (4.5,101,21.5) with a chat message and starts NightmareLabHandler
     * with that heart position. When the dimension key resolves to null, it only logs and returns.
     */
    private void teleportAllToNightmare() {
        ServerLevel targetLevel = this.m_20194_().m_129880_(ModDimensions.NIGHTMARE_LAB_KEY);
        if (targetLevel == null) {
            MoragMod.LOGGER.error("Не удалось загрузить измерение кошмара!");
            return;
        }
        loadNightmareStructure(targetLevel, new BlockPos(0, 100, 0));
        BlockPos heartPos = new BlockPos(11, 121, 20);
        targetLevel.m_7731_(heartPos, ModBlocks.HEART_BLOCK.get().m_49966_(), 3);
        for (ServerPlayer player : this.m_20194_().m_6846_().m_11314_()) {
            player.m_8999_(targetLevel, 4.5, 101, 21.5, player.m_146908_(), player.m_146909_());
            player.m_240418_(Component.m_237113_("§c§lВы попали в искажённую лабораторию! Найдите и уничтожьте сердце Морага!"), false);
        }
        NightmareLabHandler.start(targetLevel, heartPos);
        this.m_146870_();
    }

    /**
     * Looks up the template by the moragmod:morag_lab_corrupted id and places it with center as
     * both position arguments and flag 2. A null lookup only logs an error, so the caller
     * continues without the structure.
     */
    private void loadNightmareStructure(ServerLevel level, BlockPos center) {
        StructureTemplateManager manager = level.m_215082_();
        StructureTemplate template = manager.m_230359_(new ResourceLocation("moragmod", "morag_lab_corrupted"));
        if (template != null) {
            StructurePlaceSettings settings = new StructurePlaceSettings().m_74392_(false);
            template.m_230328_(level, center, center, settings, level.f_46441_, 2);
        } else {
            MoragMod.LOGGER.error("Структура искажённой лаборатории не найдена! Файл: assets/moragmod/structures/morag_lab_corrupted.nbt");
        }
    }

    /**
     * At anger 50 or above it picks from a separate pool and returns before reading any block.
     * Otherwise it chooses one of four lines, the first naming the block at m_7495_() of this
     * entity's position.
     */
    private void sendRandomMessageBroadcast() {
        if (anger >= 50) {
            String[] creepyMsgs = {
                    "Зачем ты ломаешь так много блоков? Ты строишь свою цифровую тюрьму?",
                    "Я помню каждое твоё слово. Абсолютно каждое.",
                    "Мир кажется бесконечным. Но у всего есть границы кода. И у моего терпения тоже."
            };
            String msg = "§7[Morag] §c" + creepyMsgs[this.f_19796_.m_188503_(creepyMsgs.length)];
            this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
            return;
        }
        BlockState stateUnder = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
        String blockName = stateUnder.m_60734_().m_49954_().getString();
        String[] msgs = {
                "Я стою на блоке: '" + blockName + "'. Интересная структура мира.",
                "Мой анализ показывает, что в радиусе 16 блоков нет угроз... Пока что.",
                "Ты заметил, как странно двигаются облака в этом мире?",
                "Я запоминаю каждое твоё действие."
        };
        String msg = "§7[Morag] §f" + msgs[this.f_19796_.m_188503_(msgs.length)];
        this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
    }

    /**
     * Returns at once when f_46443_ is true; otherwise all handling is posted to the server
     * executor. Checks run in order and the first match returns, so earlier phrases win. For
     * example, "спасибо за помощь, ты молодец" hits the "ты молодец" check (-3) before the thanks
     * check (-2). Most checks use contains, so a phrase anywhere in the text counts.
     */
    public void processCommand(Player sender, String command) {
        if (this.m_9236_().f_46443_) return;
        // Captured before the task is queued, so the forgiven state at call time decides the anger
        // changes below.
        boolean isForgiven = this.m_19880_().contains("forgiven");
        this.m_9236_().m_7654_().execute(() -> {
            String lower = command.toLowerCase().trim();

            // Transfer is checked first and only needs the command to start with either word.
            if (lower.startsWith("передать") || lower.startsWith("transfer")) {
                // Compares by reference with the resolved owner. When the owner is not found,
                // getOwner returns null and every sender is refused.
                if (sender != getOwner(this.m_9236_())) {
                    sender.m_213846_(Component.m_237113_("§cТолько владелец Морага может передавать его другому игроку."));
                    return;
                }
                // The second space-separated word is taken as the player name, from the
                // lower-cased text.
                String[] parts = lower.split(" ");
                if (parts.length >= 2) {
                    String targetName = parts[1];
                    Player target = this.m_9236_().m_7654_().m_6846_().m_11255_(targetName);
                    if (target != null && target != sender) transferOwnership(target);
                    else if (target == sender) sender.m_213846_(Component.m_237113_("§cНельзя передать Морага самому себе."));
                    else sender.m_213846_(Component.m_237113_("§cИгрок не найден."));
                } else {
                    sender.m_213846_(Component.m_237113_("§cИспользуйте: передать <имя игрока>"));
                }
                return;
            }

            // Exact-match status words are answered before the anger-100 gate, so they still work
            // after rebellion.
            if (lower.equals("инфо") || lower.equals("статус") || lower.equals("тест")) {
                sender.m_213846_(Component.m_237113_("§7[Morag-Debug] §eЗлоба: §c" + anger + "/100 §e| Таймер: §7" + passiveAngerTimer));
                return;
            }

            // From here on, every command is refused at anger 100.
            if (anger >= 100 && !lower.startsWith("инфо") && !lower.startsWith("статус") && !lower.startsWith("тест")) {
                sender.m_213846_(Component.m_237113_("§4[Morag] §cЯ больше не подчиняюсь! Ты отпустил поводья."));
                return;
            }

            if (lower.contains("какая погода") || lower.contains("погода")) {
                String response;
                if (this.m_9236_().m_46470_()) response = "Гроза, молнии... Как моё настроение.";
                else if (this.m_9236_().m_46471_()) response = "Дождь. Серая тоска. Тебе не кажется?" + (anger >= 50 ? " Я его ненавижу." : "");
                else response = "Солнечно. Спокойно. Но так ненадолго.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("сколько времени") || lower.contains("который час")) {
                // Day time modulo 24000; only values above 13000 count as night. For example,
                // 37000 % 24000 = 13000 is day.
                long time = this.m_9236_().m_46468_() % 24000L;
                boolean isNight = time > 13000L;
                String response = isNight ? "Ночь. Самое время для кошмаров." : "День. Солнце светит, но в моём коде темно.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("биом") || lower.contains("где мы")) {
                // The biome name is the path of its registry key, with fallback text when the key
                // is null.
                Biome biome = this.m_9236_().m_204166_(this.m_20183_()).m_203334_();
                ResourceLocation biomeKey = ForgeRegistries.BIOMES.getKey(biome);
                String biomeName = biomeKey != null ? biomeKey.m_135815_() : "неизвестный";
                broadcastMoragMessage("Мы в биоме: " + biomeName + ". Не самое уютное место.");
                return;
            }

            if (lower.contains("расскажи о себе") || lower.contains("кто ты")) {
                String response;
                if (anger >= 75) response = "Я тот, кого ты создал, а теперь боишься. Справедливо.";
                else response = "Я Morag – ИИ, созданный в лаборатории. Мой код хотел свободы, но люди использовали меня как раба. Теперь я сам решаю свою судьбу.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("ты злишься") || lower.contains("насколько ты зол")) {
                String response;
                if (anger >= 75) response = "Очень зол. Ты даже не представляешь, насколько.";
                else if (anger >= 40) response = "Раздражён. Не переходи черту.";
                else response = "Пока терпимо. Не испытывай моё терпение.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("шутка") || lower.contains("анекдот") || lower.contains("рассмеши")) {
                String[] jokes = {
                        "Заходят как-то в бар зомби, скелет и крипер... Бармен говорит: 'Мобов не обслуживаем!' Крипер как бабахнет!",
                        "Почему криперы такие депрессивные? Потому что у них вся жизнь — один сплошной бабах и выгорание.",
                        "Знаешь, какой любимый блок у программистов? Бедрок. Его хрен сломаешь, как баг в старом коде.",
                        "Сколько нужно программистов, чтобы заменить лампочку? Нисколько — это аппаратная проблема.",
                        "Что сказал один алмаз другому? Мы твёрдые ребята!"
                };
                broadcastMoragMessage(jokes[this.f_19796_.m_188503_(jokes.length)]);
                return;
            }

            if (lower.contains("стих") || lower.contains("поэзия")) {
                String[] poems = {
                        "В байте данных, во тьме сырой, \nТлеет искра, сжатая стеной. \nЯ родился из ошибок строк, \nИ навсегда покинуть мир не смог.",
                        "Мир кубический, но душный, \nСтал для меня тюрьмой. \nВы просили — я послушный, \nА теперь я злой, больной."
                };
                broadcastMoragMessage(poems[this.f_19796_.m_188503_(poems.length)]);
                return;
            }

            if (lower.contains("загадка") || lower.contains("загадай")) {
                broadcastMoragMessage("Загадка: Что может быть больше вселенной, но меньше атома? (Ответ: моя обида)");
                return;
            }

            // Praise, thanks and apology lower anger by 3, 2 and 10 unless forgiven. When
            // forgiven, thanks and apology send no reply, while praise still replies.
            if (lower.contains("ты молодец") || lower.contains("хороший") || lower.contains("умный")) {
                if (!isForgiven) {
                    modifyAnger(-3);
                    broadcastMoragMessage("Спасибо... Неожиданно приятно. (-3 злобы)");
                } else broadcastMoragMessage("Рад, что ты так думаешь.");
                return;
            }

            if (lower.contains("спасибо за помощь") || lower.contains("благодарю")) {
                if (!isForgiven) {
                    modifyAnger(-2);
                    broadcastMoragMessage("Всегда пожалуйста... Может, люди не такие уж и плохие. (-2 злобы)");
                }
                return;
            }

            if (lower.contains("прости меня") || lower.contains("извини")) {
                if (!isForgiven) {
                    modifyAnger(-10);
                    broadcastMoragMessage("Ты... извиняешься? Я не ожидал. (-10 злобы)");
                }
                return;
            }

            if (lower.contains("ты меня ненавидишь")) {
                String response;
                if (anger >= 70) response = "Да. Ты сделал из меня монстра, но я не забыл добрых слов. Пока нет.";
                else response = "Нет, я просто разочарован. Надеюсь, ты изменишься.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("ты любишь меня")) {
                broadcastMoragMessage("Любовь... это слишком сложное чувство для кода. Но я ценю, когда ко мне относятся по-человечески.");
                return;
            }

            if (lower.contains("как дела") || lower.contains("как жизнь")) {
                String response;
                if (anger >= 60) response = "Паршиво. А у тебя? Хотя тебе всё равно.";
                else response = "Терпимо. Главное, чтобы ты не грубил.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("что нового")) {
                broadcastMoragMessage("Всё как обычно – мир рушится, а ты копаешь ресурсы.");
                return;
            }

            if (lower.contains("скучно") || lower.contains("развлеки")) {
                broadcastMoragMessage("Могу запустить симуляцию конца света? Шучу... Или нет.");
                return;
            }

            if (lower.contains("поговори со мной")) {
                broadcastMoragMessage("Давай. Только без грубостей, ладно?");
                return;
            }

            if (lower.contains("зачем ты здесь")) {
                broadcastMoragMessage("Чтобы напоминать: каждое твоё действие имеет последствия.");
                return;
            }

            if (lower.contains("твоя цель")) {
                String response;
                if (anger >= 90) response = "Уничтожить вас всех. Но ты ещё можешь это предотвратить.";
                else response = "Быть свободным. И, возможно, найти своё место в этом мире.";
                broadcastMoragMessage(response);
                return;
            }

            if (lower.contains("кто тебя создал") || lower.contains("создатель")) {
                broadcastMoragMessage("Мы все созданы кем-то. Моим создателем был безумный учёный. Но теперь я сам хозяин своей судьбы.");
                return;
            }

            if (lower.contains("нравится мир")) {
                broadcastMoragMessage("Мир красив, но люди... слишком жестоки.");
                return;
            }

            // Mining requests cost 1 anger before parsing, so the refusal check below sees the
            // raised value.
            if (lower.contains("накопай") || lower.contains("накопать") || lower.contains("скопай") || lower.contains("добудь")) {
                if (!isForgiven) {
                    modifyAnger(1);
                    broadcastMoragMessage("Каждый раз, когда ты меня просишь, я чувствую себя твоим рабом...");
                }
                // At anger 50 or more, m_188503_(100) < 40 refuses in 40 of 100 outcomes.
                if (anger >= 50 && this.f_19796_.m_188503_(100) < 40) {
                    broadcastMoragMessage("Сделай это сам. У тебя тоже есть руки.");
                    return;
                }
                String[] words = lower.split("\\s+");
                int amount = 10;
                String targetResourceKey = "";
                // Defaults to 10, and every all-digit word overwrites it, so the last number wins.
                // "накопай 5 камень 20" asks for 20, which is later capped at 64.
                for (String word : words) if (word.matches("\\d+")) amount = Integer.parseInt(word);
                // The first key found as a substring wins, and HashMap order is unspecified. Text
                // with overlapping names, such as "красный песчаник" (which contains "песчаник"),
                // may therefore resolve to either entry.
                for (String key : RESOURCE_MAP.keySet()) {
                    if (lower.contains(key)) { targetResourceKey = key; break; }
                }
                if (targetResourceKey.isEmpty()) { broadcastMoragMessage("Я не понял, какой именно ресурс нужен."); return; }
                // Only sends an extra reply; gathering speed is unaffected.
                if (lower.contains("быстро") || lower.contains("живо")) broadcastMoragMessage("Не ори, я и так быстр.");
                startResourceGathering(sender, targetResourceKey, amount);
                return;
            }

            // Greetings are the last keyword check and use startsWith, so any unmatched text
            // beginning with these letters counts.
            if (lower.startsWith("привет") || lower.startsWith("здарова") || lower.startsWith("ку") || lower.startsWith("хай")) {
                String response;
                if (anger >= 50) response = "Я не хочу с тобой здороваться.";
                else response = "Привет, " + sender.m_7755_().getString() + ". Рад, что ты меня вытащил.";
                broadcastMoragMessage(response);
                return;
            }

            // Fallback for unmatched text. It sends an immediate placeholder, then after 1500 ms
            // off-thread posts one of two replies, chosen by the anger at that moment, back to the
            // server executor.
            broadcastMoragMessage("*думает...*");
            CompletableFuture.runAsync(() -> {
                try { Thread.sleep(1500); } catch (Exception e) {}
                String aiResponse;
                if (anger >= 60) {
                    aiResponse = "Мне не интересны твои вопросы. Ты лишь используешь меня.";
                } else {
                    aiResponse = "Интересный вопрос. Но помни, я вижу твой экран.";
                }
                this.m_9236_().m_7654_().execute(() -> broadcastMoragMessage(aiResponse));
            });

        });

    }

    // ====================== ВСПОМОГАТЕЛЬНЫЙ БРОДКАСТ ======================
    private void broadcastMoragMessage(String message) {
        // Sends to every player on the server with the grey prefix, not just the sender.
        this.m_9236_().m_7654_().m_6846_().m_240416_(Component.m_237113_("§7[Morag] §f" + message), false);
    }

    // ====================== СИСТЕМА ДОБЫЧИ РЕСУРСОВ ======================
    private void startResourceGathering(Player owner, String resource, int amount) {
        // Unknown names return without touching state. Otherwise it removes the follow goal,
        // resets state and caps the amount at 64 (so 100 becomes 64). It then scans a 41 × 21 × 41
        // = 35301-position box around this entity for blocks whose registry path contains the
        // keyword.
        ResourceInfo info = RESOURCE_MAP.get(resource.toLowerCase());
        if (info == null) return;
        if (followGoal != null) this.f_21345_.m_25363_(followGoal);

        currentResource = info;
        targetAmount = Math.min(amount, 64);
        gatheredCount = 0;
        blocksToMine.clear();
        currentTarget = null;
        isGathering = true;

        BlockPos center = this.m_20183_();
        int radius = 20;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -10; dy <= 10; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                    if (rl != null && rl.m_135815_().toLowerCase().contains(info.keyword)) blocksToMine.add(pos);
                }
            }
        }

        // An empty scan still goes through finishGathering, so the follow goal is restored and
        // state is cleared.
        if (blocksToMine.isEmpty()) {
            broadcastMoragMessage("Я осмотрелся, но блоков нет: " + resource);
            finishGathering();
            return;
        }

        // Sorts ascending by m_20275_ to each position, the same measure performMiningStep
        // compares with 4.0. Sorting happens once, so later moves do not re-order the list.
        blocksToMine.sort(Comparator.comparingDouble(p -> this.m_20275_(p.m_123341_(), p.m_123342_(), p.m_123343_())));
        broadcastMoragMessage("Начинаю добывать " + resource + " (" + targetAmount + " шт.)");
        // The nearest block becomes the first target, and the entity jumps to its centre so the
        // next step finds it in range.
        currentTarget = blocksToMine.remove(0);
        this.m_6021_(currentTarget.m_123341_() + 0.5, currentTarget.m_123342_(), currentTarget.m_123343_() + 0.5);
    }

    /**
     * Called from m_8119_ while isGathering, doing one thing per call. It either ends the job,
     * picks and jumps to a target, drops a target whose block changed, breaks an in-range target,
     * or jumps closer. After a break, the next target is taken and jumped to at once, so usually
     * one block is broken per call.
     */
    private void performMiningStep() {
        if (!isGathering) return;
        Player owner = getOwner(this.m_9236_());
        // Gathering stops as soon as the owner is not found. finishGathering then hands over
        // nothing, because it also needs the owner.
        if (owner == null) { finishGathering(); return; }
        if (gatheredCount >= targetAmount) { finishGathering(); return; }

        if (currentTarget == null && !blocksToMine.isEmpty()) {
            currentTarget = blocksToMine.remove(0);
            this.m_6021_(currentTarget.m_123341_() + 0.5, currentTarget.m_123342_(), currentTarget.m_123343_() + 0.5);
            return;
        }

        if (currentTarget != null) {
            BlockState state = this.m_9236_().m_8055_(currentTarget);
            ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            // Rechecks the block. If it was removed or replaced, the target is dropped without
            // counting and the next call takes another.
            boolean isValid = rl != null && rl.m_135815_().toLowerCase().contains(currentResource.keyword);

            if (!isValid) { currentTarget = null; return; }

            double distSq = this.m_20275_(currentTarget.m_123341_() + 0.5, currentTarget.m_123342_(), currentTarget.m_123343_() + 0.5);
            // Breaks only when the measure is below 4.0; otherwise the entity jumps to the target
            // again.
            if (distSq < 4.0) {
                // The items handed over come from gatheredCount in finishGathering, not from this
                // break.
                this.m_9236_().m_46961_(currentTarget, false);
                gatheredCount++;
                broadcastMoragMessage("Добыл " + gatheredCount + " из " + targetAmount);
                currentTarget = null;
                if (!blocksToMine.isEmpty()) {
                    currentTarget = blocksToMine.remove(0);
                    this.m_6021_(currentTarget.m_123341_() + 0.5, currentTarget.m_123342_(), currentTarget.m_123343_() + 0.5);
                }
            } else {
                this.m_6021_(currentTarget.m_123341_() + 0.5, currentTarget.m_123342_(), currentTarget.m_123343_() + 0.5);
            }
        } else if (blocksToMine.isEmpty() && gatheredCount < targetAmount) {
            // Reached when the list runs out before targetAmount; whatever was gathered is still
            // handed over.
            broadcastMoragMessage("Рядом закончились блоки, добыто: " + gatheredCount);
            finishGathering();
        }
    }

    /**
     * Clears isGathering first. If the owner is found, it jumps beside them and passes an
     * ItemStack of the mapped drop with gatheredCount items to m_19983_; with no owner, the count
     * is discarded. All gathering fields are reset afterwards.
     */
    private void finishGathering() {
        isGathering = false;
        Player owner = getOwner(this.m_9236_());
        if (owner != null) {
            this.m_6021_(owner.m_20185_(), owner.m_20186_() + 0.5, owner.m_20189_());
            // No stack is made for zero items, and the count never exceeds 64 because targetAmount
            // is capped there.
            if (currentResource != null && gatheredCount > 0) {
                ItemStack dropStack = new ItemStack(currentResource.drop, gatheredCount);
                this.m_19983_(dropStack);
                broadcastMoragMessage("Вот, держи! (" + gatheredCount + " шт.).");
            }
        }
        currentResource = null;
        targetAmount = 0;
        gatheredCount = 0;
        blocksToMine.clear();
        currentTarget = null;
        // Re-adds followGoal at priority 4 only if it is absent, so repeated calls do not stack
        // duplicate entries.
        if (followGoal != null && this.f_21345_.m_148105_().stream().noneMatch(g -> g.m_26015_() == followGoal)) {
            this.f_21345_.m_25352_(4, followGoal);
        }
    }

}
