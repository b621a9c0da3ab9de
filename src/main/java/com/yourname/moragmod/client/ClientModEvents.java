/*
 * On the client only, during client setup, this registers a renderer for the Morag entity that
 * uses the player model. The renderer swaps between two textures based on the entity's client-side
 * anger state.
 */
package com.yourname.moragmod.client;

import com.yourname.moragmod.entity.EntityMorag;
import com.yourname.moragmod.init.ModEntities;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Listens on the mod bus and is loaded only on the client distribution, so render classes never
 * load on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "moragmod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    private static final ResourceLocation NORMAL_SKIN = new ResourceLocation(
            "moragmod", "textures/entity/morag_normal.png"
    );

    private static final ResourceLocation ANGRY_SKIN = new ResourceLocation(
            "moragmod", "textures/entity/morag_angry.png"
    );

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The lambda is a factory that is given a renderer context. It bakes the player model
        // layer and wraps it in a humanoid mob renderer with a shadow radius of 0.5.
        EntityRenderers.m_174036_(
                ModEntities.MORAG.get(),
                context -> {
                    PlayerModel<EntityMorag> model = new PlayerModel<>(
                            context.m_174023_(ModelLayers.f_171162_),
                            false
                    );

                    return new HumanoidMobRenderer<EntityMorag, PlayerModel<EntityMorag>>(
                            context, model, 0.5F
                    ) {
                        @Override
                        public ResourceLocation m_5478_(EntityMorag entity) { // текстура зависит от злости Morag
                            if (entity.isAngryClient()) {
                                return ANGRY_SKIN;
                            }
                            return NORMAL_SKIN;
                        }
                    };
                }
        );
    }
}
