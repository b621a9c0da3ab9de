// Stand-in for Minecraft's MeleeAttackGoal: a vanilla goal, which does nothing in the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) { }

    /**
     * Never runs here, unlike Minecraft's goal.
     */
    @Override
    public boolean m_8036_() { return false; }
}
