// Stand-in for Minecraft's ServerLevel: a level on the server, ticked by it.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final BlockPos spawn;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, BlockState[] layers, int minY, Holder<Biome> biome, BlockPos spawn) {
        super(dimension, false, layers, minY, biome);
        this.server = server;
        this.spawn = spawn;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public BlockPos m_220360_() { return spawn; }
    /**
     * New manager per call; Minecraft hands out the server's one shared manager.
     */
    public StructureTemplateManager m_215082_() { return new StructureTemplateManager(); }
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities); }

    /**
     * Returns count; Minecraft returns how many players the particles were sent to.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Host.print("particles", String.format("%s %.1f %.1f %.1f %d", particle, x, y, z, count));
        return count;
    }

    public void tickEntities() {
        for (Entity entity : entities) if (!entity.isRemoved()) entity.m_8119_();
    }
}
