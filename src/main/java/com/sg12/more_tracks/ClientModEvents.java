/*
 * Client-only mod-bus listener that initializes the track partial models and sprite shifts when
 * the class loads, then attaches TrackRenderer to the track block entity type during renderer
 * registration.
 */
package com.sg12.more_tracks;

import com.sg12.more_tracks.client.TrackPartialModels;
import com.sg12.more_tracks.client.TrackRenderer;
import com.sg12.more_tracks.client.TrackSpriteShifts;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "more_tracks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    static {
        // A static initializer runs when the class is loaded, which is before its event method can
        // be called, so both holders are ready before renderers are created.
        TrackPartialModels.init();
        TrackSpriteShifts.init();
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(
                ModBlockEntities.TRACK_BLOCK_ENTITY.get(),
                TrackRenderer::new
        );
    }
}
