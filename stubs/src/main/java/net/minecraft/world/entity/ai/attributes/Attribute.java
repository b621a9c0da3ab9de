// Stand-in for Minecraft's Attribute: an entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

/**
 * Unlike Minecraft's Attribute, this stub has no description id.
 */
public class Attribute {
    final double defaultValue;

    public Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
