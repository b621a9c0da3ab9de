// Stand-in for Minecraft's Level: flat layers plus placed blocks, entities, time, weather and game rules.
package net.minecraft.world.level;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final BlockState[] layers;
    private final int minY;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> placed = new ConcurrentHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new ConcurrentHashMap<>();
    protected final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final GameRules gameRules = new GameRules();
    private volatile long dayTime, gameTime;
    private volatile boolean raining, thundering;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, BlockState[] layers, int minY, Holder<Biome> biome) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.layers = layers;
        this.minY = minY;
        this.biome = biome;
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this(dimension, clientSide, new BlockState[0], 0, null); }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public MinecraftServer m_7654_() { return null; }
    public int minY() { return minY; }
    /**
     * The same biome is returned for every position, unlike Minecraft.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return biome; }
    public GameRules m_46469_() { return gameRules; }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    public boolean m_46471_() { return raining; }
    public boolean m_46470_() { return thundering; }
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) return state;
        int layer = pos.m_123342_() - minY;
        return layer >= 0 && layer < layers.length ? layers[layer] : Blocks.f_50016_.m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or block callbacks run as in Minecraft;
        // only a chest gets a block entity.
        placed.put(pos, state);
        if (state.m_60734_() == Blocks.f_50087_) blockEntities.put(pos, new ChestBlockEntity(pos));
        else blockEntities.remove(pos);
        if (!f_46443_) Host.print("block " + dimension, pos + " " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Makes the block air; with drops, the block's item (if it has a loot table and an item) is dropped. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // A single item whose id matches the block is dropped, instead of the loot table roll
        // Minecraft uses.
        Item item = drop && state.hasLoot() ? ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(state.m_60734_())) : null;
        if (item != null) {
            // Placed at the block centre with no random offset or motion, unlike Minecraft's
            // drops.
            m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, new ItemStack(item)));
        }
        return true;
    }

    /** The first y above the highest non-air block at x z. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = minY + layers.length;
        for (Map.Entry<BlockPos, BlockState> entry : placed.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.m_123341_() == x && pos.m_123343_() == z && !entry.getValue().m_60795_()) top = Math.max(top, pos.m_123342_() + 1);
        }
        while (top > minY && m_8055_(new BlockPos(x, top - 1, z)).m_60795_()) top--;
        return top;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        if (!f_46443_) Host.printSpawn(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> entities() { return entities; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).filter(e -> !e.isRemoved() && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    public Player m_46003_(UUID uuid) {
        for (Entity entity : entities) if (entity instanceof Player player && player.m_20148_().equals(uuid)) return player;
        return null;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints the sound; the except player and the volume and pitch are not used, unlike
        // Minecraft, which sends it to nearby players.
        Host.print(String.format("sound @%.1f %.1f %.1f", x, y, z), sound.toString());
    }
}
