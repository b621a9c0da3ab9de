// Stand-in for Minecraft's Entity: position, facing, tags, synced data and NBT of anything in a level.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private final Set<String> tags = ConcurrentHashMap.newKeySet();
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private volatile double x, y, z;
    private volatile float yRot, xRot;
    private UUID uuid = UUID.randomUUID();
    private volatile boolean removed;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Component customName;
    private boolean customNameVisible, noGravity, silent;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() { }
    public void m_8119_() { }
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * New each call; Minecraft returns the level's shared instance.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Direction m_6350_() { return Direction.fromYRot(yRot); }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Set<String> m_19880_() { return tags; }
    /**
     * No cap here; Minecraft refuses a new tag once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public void m_20242_(boolean value) { noGravity = value; }
    public void m_20225_(boolean value) { silent = value; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_("entity." + type.getKey().getNamespace() + "." + type.getKey().m_135815_());
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Moves the entity into another level's entity list. */
    public void setLevel(Level newLevel) {
        level.removeEntity(this);
        level = newLevel;
        newLevel.m_7967_(this);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    /**
     * Ignores partialTick; Minecraft blends the previous and current rotation by it.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20275_(double px, double py, double pz) { return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only damages, so with the base m_6469_ nothing happens; Minecraft's Entity removes itself,
     * and only living entities take the generic kill damage.
     */
    public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    public void m_146870_() {
        if (removed) return;
        removed = true;
        level.removeEntity(this);
        standin.Host.print("removed", type + " " + m_7755_().getString());
    }

    @Override
    public void m_213846_(Component message) { }

    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, level, 0); }

    /**
     * No empty-stack check or pickup delay; Minecraft returns null for an empty stack and gives
     * the item the default delay.
     */
    public ItemEntity m_19983_(ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    /**
     * Keys and layout differ from Minecraft, which writes Pos, Motion and Rotation lists and a
     * Tags string list; CustomName here is plain text, not JSON.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("UUID", uuid);
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("YRot", yRot);
        tag.putDouble("XRot", xRot);
        tag.putString("Tags", String.join(",", tags));
        if (customName != null) tag.putString("CustomName", customName.getString());
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Silent", silent);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_6034_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setRot((float) tag.getDouble("YRot"), (float) tag.getDouble("XRot"));
        for (String tagName : tag.getString("Tags").split(",")) if (!tagName.isEmpty()) tags.add(tagName);
        if (!tag.getString("CustomName").isEmpty()) customName = Component.m_237113_(tag.getString("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        m_7378_(tag);
    }
}
