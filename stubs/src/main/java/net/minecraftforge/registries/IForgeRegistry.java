// Stand-in for Forge's IForgeRegistry: ids to objects and back.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new ConcurrentHashMap<>();
    private final Map<T, ResourceLocation> byValue = new ConcurrentHashMap<>();

    public void register(ResourceLocation id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public ResourceLocation getKey(T value) { return value == null ? null : byValue.get(value); }
    /**
     * Unknown ids give null; Forge returns a defaulted registry's default.
     */
    public T getValue(ResourceLocation id) { return byId.get(id); }
}
