// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public void grow(int amount) { if (this != f_41583_) count += amount; }

    /**
     * Item first, then count; Minecraft writes the count first.
     */
    @Override public String toString() { return m_41619_() ? "minecraft:air 0" : item + " " + count; }
}
