// Stand-in for Minecraft's DimensionType: only the type, used in registry keys.
package net.minecraft.world.level.dimension;

public class DimensionType {
}
