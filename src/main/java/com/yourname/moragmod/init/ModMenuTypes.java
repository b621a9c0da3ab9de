/*
 * Registers the contract menu type through the MENUS deferred register. The factory given to
 * IForgeMenuType ignores the extra data buffer it receives and builds a ContractMenu from just the
 * window id and the player inventory.
 */
package com.yourname.moragmod.init;

import com.yourname.moragmod.screen.ContractMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = 
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "moragmod");
    
    public static final RegistryObject<MenuType<ContractMenu>> CONTRACT_MENU = MENUS.register("contract_menu",
        () -> IForgeMenuType.create((windowId, inv, data) -> new ContractMenu(windowId, inv)));
}
