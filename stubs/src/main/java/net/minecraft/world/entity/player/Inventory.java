// Stand-in for Minecraft's Inventory: a player's 36 slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    public int f_35977_;

    public Inventory(Player player) { java.util.Arrays.fill(items, ItemStack.f_41583_); }

    /**
     * Only the 36 main slots; Minecraft also counts the four armour slots and the offhand, giving
     * 41.
     */
    public int getContainerSize() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * No hotbar check here; Minecraft returns the empty stack when the selected index is not a
     * hotbar slot.
     */
    public ItemStack getSelected() { return items[f_35977_]; }

    /** Fills stacks of the same item first, then empty slots; false if something is left over. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (!items[i].m_41619_() && items[i].getItem() == stack.getItem()) {
                int moved = Math.min(stack.getCount(), stack.getItem().getMaxStackSize() - items[i].getCount());
                items[i].grow(moved);
                stack.grow(-moved);
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(stack.getCount(), stack.getItem().getMaxStackSize());
                items[i] = new ItemStack(stack.getItem(), moved);
                stack.grow(-moved);
            }
        }
        return stack.m_41619_();
    }

    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = items[slot];
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        int removed = Math.min(count, stack.getCount());
        stack.grow(-removed);
        if (stack.m_41619_()) items[slot] = ItemStack.f_41583_;
        return new ItemStack(stack.getItem(), removed);
    }
}
