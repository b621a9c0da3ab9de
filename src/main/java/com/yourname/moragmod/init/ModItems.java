/*
 * Registers four items in the moragmod namespace: the contract book, a plain burnt board, and
 * block items for the activation and heart blocks. The block items call get() on ModBlocks entries
 * inside their suppliers, so the blocks are looked up only when item registration runs rather than
 * when this class loads.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.item.ContractBookItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = 
        DeferredRegister.create(ForgeRegistries.ITEMS, "moragmod");

    /**
     * The contract book and the burnt board both pass 1 to m_41487_, while the two block items
     * keep default properties.
     */
    public static final RegistryObject<Item> CONTRACT_BOOK = ITEMS.register("contract_book",
        () -> new ContractBookItem(new Item.Properties().m_41487_(1)));

    // Блоки
    public static final RegistryObject<Item> ACTIVATION_BLOCK_ITEM = ITEMS.register("activation_block",
        () -> new BlockItem(ModBlocks.ACTIVATION_BLOCK.get(), new Item.Properties()));

    // Предмет "Сгоревшая доска"
    public static final RegistryObject<Item> BURNT_BOARD = ITEMS.register("burnt_board",
        () -> new Item(new Item.Properties().m_41487_(1)));

    // БЛОК "СЕРДЦЕ"
    public static final RegistryObject<Item> HEART_BLOCK_ITEM = ITEMS.register("heart_block",
        () -> new BlockItem(ModBlocks.HEART_BLOCK.get(), new Item.Properties()));
}
