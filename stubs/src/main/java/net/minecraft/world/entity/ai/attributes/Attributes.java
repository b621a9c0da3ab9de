// Stand-in for Minecraft's Attributes: the attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(20.0D); // MAX_HEALTH
    public static final Attribute f_22279_ = new Attribute(0.7D); // MOVEMENT_SPEED
}
