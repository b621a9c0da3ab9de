/*
 * Registers the morag entity type in the moragmod namespace through the ENTITIES deferred
 * register. The builder pairs the EntityMorag constructor with the CREATURE category, takes the
 * pair 0.6 and 1.8, and is finished with the id string morag.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.entity.EntityMorag;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = 
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "moragmod");
    
    public static final RegistryObject<EntityType<EntityMorag>> MORAG = ENTITIES.register("morag",
        () -> EntityType.Builder.m_20704_(EntityMorag::new, MobCategory.CREATURE)
            .m_20699_(0.6f, 1.8f)
            .m_20712_("morag"));
}
