// Stand-in for Minecraft's PathNavigation: walks the mob straight toward its target each tick, done within a block.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean m_26571_() { return target == null; }
    public void m_26573_() { target = null; }

    public void tick() {
        if (target == null) return;
        Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_());
        if (target.m_9236_() != mob.m_9236_() || toTarget.length() <= 1.0) {
            m_26573_();
            return;
        }
        // Steps in a straight line through blocks, with no path search as Minecraft does.
        double step = Math.min(toTarget.length() - 1.0, speedModifier * mob.getAttributeValue(Attributes.f_22279_));
        Vec3 direction = toTarget.m_82541_();
        mob.m_6034_(mob.m_20185_() + direction.f_82479_ * step, mob.m_20186_() + direction.f_82480_ * step, mob.m_20189_() + direction.f_82481_ * step);
    }
}
