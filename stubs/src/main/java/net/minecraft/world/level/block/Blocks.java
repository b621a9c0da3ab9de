// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the host's worlds name, registered under their real ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Every entry gets hardness 1.5 except bedrock, dirt and grass_block, whereas vanilla hardness
     * varies (obsidian takes 50, lava 100).
     */
    public static final Block f_49991_ = register("lava", 1.5F, false, true); // LAVA
    public static final Block f_50016_ = register("air", 1.5F, false, true); // AIR
    public static final Block f_50033_ = register("cobweb", 1.5F, false, false); // COBWEB
    public static final Block f_50069_ = register("stone", 1.5F, true, false); // STONE
    public static final Block f_50080_ = register("obsidian", 1.5F, true, false); // OBSIDIAN
    public static final Block f_50086_ = register("oak_stairs", 1.5F, true, false); // OAK_STAIRS
    public static final Block f_50087_ = register("chest", 1.5F, true, false); // CHEST
    public static final Block f_50108_ = register("red_wool", 1.5F, true, false); // RED_WOOL
    public static final Block f_50134_ = register("netherrack", 1.5F, true, false); // NETHERRACK
    public static final Block f_50139_ = register("soul_torch", 1.5F, false, false); // SOUL_TORCH
    public static final Block f_50154_ = register("oak_door", 1.5F, false, false); // OAK_DOOR
    public static final Block f_50183_ = register("iron_bars", 1.5F, true, false); // IRON_BARS
    public static final Block f_50222_ = register("stone_bricks", 1.5F, true, false); // STONE_BRICKS
    public static final Block f_50330_ = register("redstone_block", 1.5F, true, false); // REDSTONE_BLOCK
    public static final Block f_50398_ = register("oak_slab", 1.5F, true, false); // OAK_SLAB
    public static final Block f_50450_ = register("magma_block", 1.5F, true, false); // MAGMA_BLOCK
    public static final Block f_50451_ = register("nether_wart_block", 1.5F, true, false); // NETHER_WART_BLOCK
    public static final Block f_50652_ = register("cobblestone", 1.5F, true, false); // COBBLESTONE
    public static final Block f_50684_ = register("soul_campfire", 1.5F, true, false); // SOUL_CAMPFIRE
    public static final Block f_50705_ = register("oak_planks", 1.5F, true, false); // OAK_PLANKS
    public static final Block f_50734_ = register("polished_blackstone", 1.5F, true, false); // POLISHED_BLACKSTONE
    public static final Block f_50752_ = register("bedrock", -1.0F, true, false); // BEDROCK

    static {
        // dirt and grass_block are registered here without a field, whereas vanilla Blocks exposes
        // both.
        register("dirt", 0.5F, true, false);
        register("grass_block", 0.6F, true, false);
    }

    private static Block register(String id, float strength, boolean solid, boolean replaceable) {
        Block block = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(strength, strength).solid(solid, replaceable));
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
