// Stand-in for Minecraft's GoalSelector: runs goals by priority, one per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.m_26015_() != goal) continue;
            if (wrapped.running) wrapped.stop();
            availableGoals.remove(wrapped);
        }
    }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /** Stops goals that may not go on, starts usable ones whose flags are free or held by a lower priority, ticks the running. */
    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) wrapped.stop();
        }
        locks.values().removeIf(holder -> !holder.running);
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            // A running lower-priority holder is always displaced here; Minecraft also requires
            // the holder to be interruptable.
            if (wrapped.running || !wrapped.m_26015_().getFlags().stream().allMatch(flag -> !locks.containsKey(flag) || locks.get(flag).priority > wrapped.priority)) continue;
            if (!wrapped.m_26015_().m_8036_()) continue;
            for (Goal.Flag flag : wrapped.m_26015_().getFlags()) {
                WrappedGoal holder = locks.put(flag, wrapped);
                if (holder != null && holder.running) holder.stop();
            }
            wrapped.start();
        }
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
