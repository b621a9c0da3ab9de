/*
 * Moves an EntityMorag toward its player owner once the gap passes a start distance, and keeps it
 * going until it is within a stop distance or navigation is done. m_8056_ caches the owner only
 * when it is a Player. m_8045_ and m_8037_ treat a null cache as a reason to stop or do nothing.
 * Each call of m_8037_ turns the mob to look at the owner; every tenth call it re-paths or, past
 * 20 blocks, tries to teleport.
 */
package com.yourname.moragmod.entity.goal;

import com.yourname.moragmod.entity.EntityMorag;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FollowOwnerGoal extends Goal {
    private final EntityMorag mob;
    /**
     * Set in m_8056_ and cleared in m_8041_; a non-Player owner leaves it null, so m_8045_ returns
     * false at once.
     */
    private Player owner;
    private final Level level;
    private final double speedModifier;
    private final PathNavigation navigation;
    /**
     * Reset to 0 on start, so the first m_8037_ call drops it to -1 and paths immediately.
     */
    private int timeToRecalcPath;
    private final float stopDistance;
    private final float startDistance;

    public FollowOwnerGoal(EntityMorag mob, double speed, float startDist, float stopDist) {
        this.mob = mob;
        this.level = mob.m_9236_();
        this.speedModifier = speed;
        this.navigation = mob.m_21573_();
        this.startDistance = startDist;
        this.stopDistance = stopDist;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = mob.getOwner(level);
        if (owner == null || owner.m_5833_()) return false;
        // Squared distance against a squared threshold: with startDist 10 the owner must be more
        // than 100 squared units away.
        return mob.m_20280_(owner) > startDistance * startDistance;
    }

    @Override
    public boolean m_8045_() {
        if (this.owner == null || navigation.m_26571_()) return false;
        return mob.m_20280_(owner) > stopDistance * stopDistance;
    }

    @Override
    public void m_8056_() {
        LivingEntity owner = mob.getOwner(level);
        if (owner instanceof Player) this.owner = (Player) owner;
        this.timeToRecalcPath = 0;
    }

    @Override
    public void m_8041_() {
        this.owner = null;
        navigation.m_26573_();
    }

    @Override
    public void m_8037_() {
        if (owner == null) return;
        mob.m_21563_().m_24960_(owner, 10.0F, mob.m_8132_());
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            // Beyond 20 blocks the mob skips pathing; a failed teleport is retried 10 calls later.
            if (mob.m_20280_(owner) >= 400.0) { // 20 blocks
                teleportToOwner();
            } else {
                navigation.m_5624_(owner, speedModifier);
            }
        }
    }

    private void teleportToOwner() {
        Vec3 pos = owner.m_20182_();
        // Tries up to 10 random spots within a few blocks of the owner, at the owner's height,
        // stopping at the first one m_20984_ accepts; if none is accepted the mob stays where it
        // is.
        for (int i = 0; i < 10; i++) {
            double x = pos.m_7096_() + (mob.m_217043_().m_188500_() - 0.5) * 4.0;
            double y = pos.m_7098_();
            double z = pos.m_7094_() + (mob.m_217043_().m_188500_() - 0.5) * 4.0;
            if (mob.m_20984_(x, y, z, true)) break;
        }
    }
}
