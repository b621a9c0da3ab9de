// Stand-in for Minecraft's StructureTemplateManager: no template files here, so every template is a new empty one.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    /**
     * A new template each call; Minecraft caches one per id.
     */
    public StructureTemplate m_230359_(ResourceLocation id) { return new StructureTemplate(); }
}
