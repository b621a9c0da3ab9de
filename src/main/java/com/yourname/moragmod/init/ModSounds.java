/*
 * Registers one sound event, heart_beat, in the moragmod namespace. The registry name and the
 * ResourceLocation handed to SoundEvent.m_262824_ are both moragmod:heart_beat, so renaming one
 * means renaming the other.
 */
package com.yourname.moragmod.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = 
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "moragmod");
    
    // Звук сердцебиения
    public static final RegistryObject<SoundEvent> HEART_BEAT = SOUNDS.register("heart_beat",
        () -> SoundEvent.m_262824_(new ResourceLocation("moragmod", "heart_beat")));
}
