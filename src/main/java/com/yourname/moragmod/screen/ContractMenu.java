/*
 * Defines a container menu with no slots for the registered contract menu type. The constructor
 * ignores the inventory argument, m_7648_ returns ItemStack.f_41583_ for any index, and m_6875_
 * returns true for any player.
 */
package com.yourname.moragmod.screen;

import com.yourname.moragmod.init.ModMenuTypes;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ContractMenu extends AbstractContainerMenu {
    public ContractMenu(int id, Inventory inv) {
        super(ModMenuTypes.CONTRACT_MENU.get(), id);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
