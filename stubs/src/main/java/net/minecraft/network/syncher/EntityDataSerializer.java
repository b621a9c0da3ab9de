// Stand-in for Minecraft's EntityDataSerializer: the value type of a synced data slot.
package net.minecraft.network.syncher;

public class EntityDataSerializer<T> {
}
