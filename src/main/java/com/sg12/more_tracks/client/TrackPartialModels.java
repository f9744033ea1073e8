/*
 * Holds the eight partial models used for track rendering. Each one is built from a block/ path in
 * the more_tracks namespace as the static fields initialize, which is what calling init triggers.
 */
package com.sg12.more_tracks.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public class TrackPartialModels {

    public static final PartialModel WHEELS = block("wheels");
    public static final PartialModel COGS = block("cogs");
    public static final PartialModel TRACK_LINK = block("track_link");
    public static final PartialModel TRACK_LINK_DOWN = block("track_link_down");
    public static final PartialModel WRAPPED_LINK = block("wrapped_link");
    public static final PartialModel TRACK_LINK_SHORT = block("track_link_short");
    public static final PartialModel TRACK_LINK_DOWN_SHORT = block("track_link_down_short");
    public static final PartialModel WRAPPED_LINK_SHORT = block("wrapped_link_short");

    private static PartialModel block(String path) {
        // Every name passed in uses only lowercase letters and underscores, which are valid
        // resource-path characters, so tryBuild produces a location for each one.
        return PartialModel.of(ResourceLocation.tryBuild("more_tracks", "block/" + path));
    }

    public static void init() {
        // Calling this loads the class, which registers the partial models above.
    }
}
