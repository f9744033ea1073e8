package com.sg12.more_tracks.client;

import net.createmod.catnip.render.SpriteShiftEntry;
import net.createmod.catnip.render.SpriteShifter;
import net.minecraft.resources.ResourceLocation;

public class TrackSpriteShifts {

    public static final SpriteShiftEntry BELT = SpriteShifter.get(
            ResourceLocation.fromNamespaceAndPath("more_tracks", "block/track_link"),
            ResourceLocation.fromNamespaceAndPath("more_tracks", "block/track_link_scroll")
    );

    /**
     * The static fields above are initialised the first time this method is called.
     */
    public static void init() {
        // Calling this loads the class, which registers the sprite shift above.
    }
}
