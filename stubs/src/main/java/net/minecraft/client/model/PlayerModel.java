// Stand-in for Minecraft's PlayerModel: the player-shaped model (wide or slim arms).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    private final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) { this.slim = slim; }
}
