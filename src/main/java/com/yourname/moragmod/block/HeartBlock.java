/*
 * Breaking this block on the server ends the lab handler and then starts the final choice for the
 * breaking player, in that order. A static flag lets this happen once per game session. Every
 * break, including the first, still goes on to the normal break logic.
 */
package com.yourname.moragmod.block;

import com.yourname.moragmod.event.FinalChoiceHandler;
import com.yourname.moragmod.event.NightmareLabHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class HeartBlock extends Block {
    /**
     * Static, so one flag covers every placed heart block in all worlds. It is never reset or
     * saved.
     */
    private static boolean destroyed = false;

    public HeartBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && !destroyed) {
            destroyed = true;
            NightmareLabHandler.stop();
            FinalChoiceHandler.startChoice((ServerLevel) level, player);
        }
        super.m_5707_(level, pos, state, player);
    }
}
