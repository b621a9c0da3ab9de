// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their real ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_151050_ = register("raw_iron"); // RAW_IRON
    public static final Item f_151051_ = register("raw_copper"); // RAW_COPPER
    public static final Item f_151053_ = register("raw_gold"); // RAW_GOLD
    public static final Item f_41830_ = register("sand"); // SAND
    public static final Item f_41832_ = register("gravel"); // GRAVEL
    public static final Item f_41837_ = register("oak_log"); // OAK_LOG
    public static final Item f_41838_ = register("spruce_log"); // SPRUCE_LOG
    public static final Item f_41839_ = register("birch_log"); // BIRCH_LOG
    public static final Item f_41840_ = register("jungle_log"); // JUNGLE_LOG
    public static final Item f_41841_ = register("acacia_log"); // ACACIA_LOG
    public static final Item f_41842_ = register("dark_oak_log"); // DARK_OAK_LOG
    public static final Item f_41856_ = register("sandstone"); // SANDSTONE
    public static final Item f_41909_ = register("sugar_cane"); // SUGAR_CANE
    public static final Item f_41911_ = register("bamboo"); // BAMBOO
    public static final Item f_41958_ = register("granite"); // GRANITE
    public static final Item f_41982_ = register("cactus"); // CACTUS
    public static final Item f_42048_ = register("netherrack"); // NETHERRACK
    public static final Item f_42049_ = register("soul_sand"); // SOUL_SAND
    public static final Item f_42064_ = register("diorite"); // DIORITE
    public static final Item f_42170_ = register("andesite"); // ANDESITE
    public static final Item f_42192_ = register("prismarine"); // PRISMARINE
    public static final Item f_42252_ = register("red_sandstone"); // RED_SANDSTONE
    public static final Item f_42329_ = register("dirt"); // DIRT
    public static final Item f_42413_ = register("coal"); // COAL
    public static final Item f_42415_ = register("diamond"); // DIAMOND
    public static final Item f_42416_ = register("iron_ingot"); // IRON_INGOT
    public static final Item f_42417_ = register("gold_ingot"); // GOLD_INGOT
    public static final Item f_42451_ = register("redstone"); // REDSTONE
    public static final Item f_42461_ = register("clay_ball"); // CLAY_BALL
    /**
     * Stacks to 64 like every item here, unlike Minecraft's helmet, which stacks to 1.
     */
    public static final Item f_42468_ = register("iron_helmet"); // IRON_HELMET
    public static final Item f_42534_ = register("lapis_lazuli"); // LAPIS_LAZULI
    public static final Item f_42594_ = register("cobblestone"); // COBBLESTONE
    public static final Item f_42616_ = register("emerald"); // EMERALD
    public static final Item f_42692_ = register("quartz"); // QUARTZ
    public static final Item f_42792_ = register("ancient_debris"); // ANCIENT_DEBRIS

    private static Item register(String id) {
        // Every item is a plain Item with a stack size of 64, so blocks such as sand, logs and
        // cobblestone are not BlockItems as they are in Minecraft.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
