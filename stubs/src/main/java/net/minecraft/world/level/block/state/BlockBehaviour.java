// Stand-in for Minecraft's BlockBehaviour: block properties and the use action.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        float destroyTime;
        boolean solid = true;
        boolean replaceable;
        boolean hasLoot = true;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * Ignores explosionResistance, which Minecraft stores alongside destroy time.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_222994_() {
            hasLoot = false;
            return this;
        }

        /**
         * Ignores the map colour.
         */
        public Properties m_284180_(MapColor color) { return this; }
        /**
         * Does nothing here, whereas Minecraft makes drops need the right tool.
         */
        public Properties m_60999_() { return this; }

        public Properties solid(boolean solid, boolean replaceable) {
            this.solid = solid;
            this.replaceable = replaceable;
            return this;
        }
    }
}
