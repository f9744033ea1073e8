package com.sg12.more_tracks;

import dev.ryanhcode.sable.platform.SableEventPlatform;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("more_tracks")
public class MoreTracks {
    public MoreTracks(IEventBus modEventBus) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        // Every Sable physics step applies the forces the tracks batched on their last tick.
        SableEventPlatform.INSTANCE.onPhysicsTick(ModEvents::onPhysicsTick);
    }
}
