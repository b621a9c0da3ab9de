// Stand-in for Minecraft's LookControl: turns the mob to face what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Turns at once, ignoring both limits and pitch, unlike Minecraft.
     */
    public void m_24960_(Entity entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dz = entity.m_20189_() - mob.m_20189_();
        mob.setRot((float) Math.toDegrees(Math.atan2(-dx, dz)), mob.m_146909_());
    }
}
