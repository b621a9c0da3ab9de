// Stand-in for Minecraft's EntityType: makes entities of one kind; vanilla types registered under their real ids.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /**
     * Only the registry id is kept here; the MobCategory passed to m_20704_ is dropped, whereas
     * Minecraft keeps it for spawning rules.
     */
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    /**
     * This factory always returns null, so m_20615_ and m_262496_ make no item entity here, unlike
     * Minecraft, whose ITEM type builds one.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    final float width;
    final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public ResourceLocation getKey() { return ForgeRegistries.ENTITY_TYPES.getKey(this); }

    public T m_20615_(Level level) { return factory.create(this, level); }

    /**
     * Only positions and adds the entity; Minecraft also runs a mob's finalizeSpawn step here.
     */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(entity);
        return entity;
    }

    @Override public String toString() { return String.valueOf(getKey()); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
