/*
 * Starts Host once and looks up each registration by mod id and path. It covers two blocks, four
 * items including the two block items, the Morag entity type with a 1024 default attribute, a
 * sound and a menu type. It also checks the main channel with its three message classes, a server
 * command, and a client renderer for Morag.
 */
package com.yourname.moragmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.moragmod.init.ModEntities;
import com.yourname.moragmod.network.MoragChasePacket;
import com.yourname.moragmod.network.ScreamerPacket;
import com.yourname.moragmod.network.TeleportToLabPacket;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Job 1: the host loads the mod and everything it registers is in place. */
class LoadTest {

    @Test
    void hostLoadsTheModAndItsRegistrations() throws Exception {
        Host.start();
        for (String block : List.of("activation_block", "heart_block")) {
            assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(MoragMod.MODID, block)), block);
        }
        for (String item : List.of("contract_book", "burnt_board", "activation_block", "heart_block")) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(MoragMod.MODID, item)), item);
        }
        assertEquals(ModEntities.MORAG.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(MoragMod.MODID, "morag")));
        // The default for Attributes.f_22276_ must be 1024.0, matching the health the other tests
        // read.
        assertEquals(1024.0, DefaultAttributes.getSupplier(ModEntities.MORAG.get()).getValue(Attributes.f_22276_));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(MoragMod.MODID, "heart_beat")));
        assertNotNull(ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation(MoragMod.MODID, "contract_menu")));
        assertEquals(new ResourceLocation(MoragMod.MODID, "main"), MoragMod.CHANNEL.getName());
        // The comparison is ordered, so the three message classes must be registered in exactly
        // this order.
        assertEquals(List.of(TeleportToLabPacket.class, ScreamerPacket.class, MoragChasePacket.class), MoragMod.CHANNEL.getMessageTypes());
        // The command must be present in the running server's dispatcher, not just declared.
        assertTrue(Host.server().m_129892_().getDispatcher().hasCommand("morag_status"));
        assertNotNull(EntityRenderers.get(ModEntities.MORAG.get()));
    }
}
