// Stand-in for Minecraft's HumanoidMobRenderer: renders a mob with a humanoid model.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M> extends EntityRenderer<T> {
    private final M model;

    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { this.model = model; }
}
