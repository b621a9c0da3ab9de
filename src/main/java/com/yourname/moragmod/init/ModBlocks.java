/*
 * Registers two blocks under the moragmod namespace through the BLOCKS deferred register. Each
 * block is built inside a supplier, so the ActivationBlock and HeartBlock constructors run only
 * when registration fires. ModItems reads both entries through get() to wrap them as block items.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.block.ActivationBlock;
import com.yourname.moragmod.block.HeartBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * The namespace given here prefixes every entry's id, so the first block becomes
     * moragmod:activation_block.
     */
    public static final DeferredRegister<Block> BLOCKS = 
        DeferredRegister.create(ForgeRegistries.BLOCKS, "moragmod");
    
    // Блок активации
    public static final RegistryObject<Block> ACTIVATION_BLOCK = BLOCKS.register("activation_block",
        () -> new ActivationBlock(BlockBehaviour.Properties.m_284310_()
            .m_60913_(-1.0f, 3600000.0f)
            .m_222994_()));
    
    // Блок сердца
    public static final RegistryObject<Block> HEART_BLOCK = BLOCKS.register("heart_block",
        () -> new HeartBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283913_)
            .m_60913_(5.0f, 1200.0f)
            .m_60999_()
            .m_222994_()));
}
