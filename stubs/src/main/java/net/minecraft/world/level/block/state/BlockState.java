// Stand-in for Minecraft's BlockState: a block with its properties (no state properties here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;
    private final BlockBehaviour.Properties properties;

    public BlockState(Block block, BlockBehaviour.Properties properties) {
        this.block = block;
        this.properties = properties;
    }

    public Block m_60734_() { return block; }
    /**
     * Unlike Minecraft, cave air isn't air here.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public float m_60800_(Level level, BlockPos pos) { return properties.destroyTime; }
    public boolean m_247087_() { return properties.replaceable; }
    public boolean m_280296_() { return properties.solid; }
    public boolean hasLoot() { return properties.hasLoot; }
}
