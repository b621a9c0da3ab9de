// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a vanilla goal, which does nothing in the stand-in.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { }

    /**
     * Never runs here, unlike Minecraft's goal.
     */
    @Override
    public boolean m_8036_() { return false; }
}
