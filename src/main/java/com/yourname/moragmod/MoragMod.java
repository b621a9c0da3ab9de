/*
 * Entry point of the mod, built once by the loader. The static fields create one shared logger and
 * one network channel. The constructor hooks the item, block, entity, sound and menu registries
 * onto the mod event bus and adds a listener that gives the Morag entity type its attributes. It
 * then subscribes this instance and two handler classes to the game-wide event bus. Last, it
 * registers three packet types on the channel, so sending any of them needs this constructor to
 * have run first.
 */
package com.yourname.moragmod;

import com.mojang.logging.LogUtils;
import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.event.ChatCommandHandler;
import com.yourname.moragmod.event.FinalChoiceHandler;
import com.yourname.moragmod.init.ModBlocks;
import com.yourname.moragmod.init.ModEntities;
import com.yourname.moragmod.init.ModItems;
import com.yourname.moragmod.init.ModMenuTypes;
import com.yourname.moragmod.init.ModSounds;
import com.yourname.moragmod.network.MoragChasePacket;
import com.yourname.moragmod.network.ScreamerPacket;
import com.yourname.moragmod.network.TeleportToLabPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod(MoragMod.MODID)
public class MoragMod {

    public static final String MODID = "moragmod";
    public static final Logger LOGGER = LogUtils.getLogger();

    // === Сеть ===
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both predicates compare the other side's version string with "1", so a client and server
     * connect on this channel only when both report the same PROTOCOL_VERSION.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public MoragMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Реестры
        ModItems.ITEMS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);

        // Регистрация атрибутов
        modEventBus.addListener(this::registerAttributes);

        // Подписка на события Forge
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(ChatCommandHandler.class);
        MinecraftForge.EVENT_BUS.register(FinalChoiceHandler.class);

        // === РЕГИСТРАЦИЯ ПАКЕТОВ ===
        CHANNEL.registerMessage(0, TeleportToLabPacket.class,
                TeleportToLabPacket::toBytes,
                TeleportToLabPacket::new,
                TeleportToLabPacket::handle);

        // Discriminators 0, 1 and 2 tag each packet type on the wire. The receiver uses the tag to
        // pick the decoder and handler, so each id must be unique here and match on client and
        // server.
        CHANNEL.registerMessage(1, ScreamerPacket.class,
                ScreamerPacket::toBytes,
                ScreamerPacket::new,
                ScreamerPacket::handle);

        CHANNEL.registerMessage(2, MoragChasePacket.class,
                MoragChasePacket::toBytes,
                MoragChasePacket::new,
                MoragChasePacket::handle);
    }

    /**
     * Runs on the mod bus during loading and puts the attribute set built from
     * EntityMorag.createAttributes() for the MORAG type.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.MORAG.get(), EntityMorag.createAttributes().m_22265_());
    }
}
