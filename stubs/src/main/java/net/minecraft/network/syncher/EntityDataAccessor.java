// Stand-in for Minecraft's EntityDataAccessor: the id of one synced data slot.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
