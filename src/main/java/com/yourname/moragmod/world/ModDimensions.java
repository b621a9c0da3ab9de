/*
 * Holds resource keys for three custom dimensions in the moragmod namespace, each as a pair: a
 * level key under Registries.f_256858_ and a dimension type key under Registries.f_256787_. The
 * keys only name entries, so matching dimension data must exist for a lookup such as
 * LabTeleporter's to return a level.
 */
package com.yourname.moragmod.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ModDimensions {
    public static final ResourceKey<Level> LAB_KEY = ResourceKey.m_135785_(
        Registries.f_256858_, new ResourceLocation("moragmod", "lab_dimension"));
    public static final ResourceKey<DimensionType> LAB_TYPE_KEY = ResourceKey.m_135785_(
            Registries.f_256787_, new ResourceLocation("moragmod", "lab_type"));
    
    public static final ResourceKey<Level> DISTORTED_WORLD_KEY = ResourceKey.m_135785_(
            Registries.f_256858_, new ResourceLocation("moragmod", "distorted_world"));
    /**
     * The distorted world uses the same path for its level and type keys, which does not clash
     * because the two keys belong to different registries.
     */
    public static final ResourceKey<DimensionType> DISTORTED_WORLD_TYPE_KEY = ResourceKey.m_135785_(
            Registries.f_256787_, new ResourceLocation("moragmod", "distorted_world"));
    
    // Ключи для лаборатории кошмаров
    public static final ResourceKey<Level> NIGHTMARE_LAB_KEY = ResourceKey.m_135785_(
            Registries.f_256858_, new ResourceLocation("moragmod", "nightmare_lab"));
    public static final ResourceKey<DimensionType> NIGHTMARE_LAB_TYPE_KEY = ResourceKey.m_135785_(
            Registries.f_256787_, new ResourceLocation("moragmod", "nightmare_lab"));
}
