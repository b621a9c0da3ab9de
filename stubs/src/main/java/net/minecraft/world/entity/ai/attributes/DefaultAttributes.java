// Stand-in for Minecraft's DefaultAttributes: attributes per living entity type, vanilla ones from the start.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();

    static {
        put(EntityType.PLAYER, Mob.m_21552_().m_22265_());
        // Zombies get only max health and speed, without Minecraft's follow range, attack damage
        // and armour.
        put(EntityType.f_20501_, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.23D).m_22265_());
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return supplier;
    }
}
