/*
 * Moves a server player into the lab dimension. teleportToLab looks up the level for
 * ModDimensions.LAB_KEY, places the morag_lab structure template at a fixed origin, sets the
 * activation block at a fixed spot and then teleports the player onto it. The structure and block
 * are placed again on every call.
 */
package com.yourname.moragmod.world;

import com.yourname.moragmod.MoragMod;
import com.yourname.moragmod.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class LabTeleporter {
    // Центр структуры в измерении лаборатории
    private static final BlockPos STRUCTURE_CENTER = new BlockPos(0, 100, 0);
    
    // Позиция активационного блока
    private static final BlockPos ACTIVATION_BLOCK_POS = new BlockPos(10, 121, 14);

    /**
     * The order matters: the template goes down first so the activation block set afterwards at
     * (10, 121, 14) is not replaced by it, and both happen before the move. The player lands at x
     * and z plus 0.5, that is (10.5, 121, 14.5), keeping their current yaw and pitch.
     */
    public static void teleportToLab(ServerPlayer player) {
        // Получаем серверный мир
        ServerLevel targetLevel = player.m_20194_().m_129880_(ModDimensions.LAB_KEY);
        // A missing lab level logs an error and returns before anything is placed or the player is
        // moved.
        if (targetLevel == null) {
            MoragMod.LOGGER.error("Не удалось загрузить измерение лаборатории!");
            return;
        }
        
        // Загружаем структуру в позицию
        loadLabStructure(targetLevel, STRUCTURE_CENTER);
        
        // Ставим активационный блок в специальную позицию
        targetLevel.m_7731_(ACTIVATION_BLOCK_POS, 
            ModBlocks.ACTIVATION_BLOCK.get().m_49966_(), 3);
        
        // Телепортируем игрока
        player.m_8999_(targetLevel, 
            ACTIVATION_BLOCK_POS.m_123341_() + 0.5, 
            ACTIVATION_BLOCK_POS.m_123342_(), 
            ACTIVATION_BLOCK_POS.m_123343_() + 0.5, 
            player.m_146908_(), 
            player.m_146909_());
    }
    
    /**
     * center is passed as both position arguments of the template placement, with the level's own
     * random source and a final flag of 2.
     */
    private static void loadLabStructure(ServerLevel level, BlockPos center) {
        // StructureTemplate загружается через StructureTemplateManager
        StructureTemplateManager structureManager = level.m_215082_();
        
        // Загружаем структуру из ресурсов
        StructureTemplate template = structureManager.m_230359_(
            new ResourceLocation("moragmod", "morag_lab"));
        
        // A null template only logs an error; teleportToLab still sets the activation block and
        // moves the player.
        if (template != null) {
            // Настройки размещения
            StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74392_(false);
            
            // Размещаем структуру
            template.m_230328_(level, center, center, settings, level.f_46441_, 2);
        } else {
            MoragMod.LOGGER.error("Структура лаборатории не найдена! Файл: assets/moragmod/structures/morag_lab.nbt");
        }
    }
}
