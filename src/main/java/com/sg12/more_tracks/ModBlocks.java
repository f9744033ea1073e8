/*
 * Declares the mod's two track blocks in a deferred block register. Each is a TrackBlock that is
 * given its part, suspension or drive, and both share one property set. TRACK_BLOCKS is the list
 * ModBlockEntities reads to decide which blocks may carry the track block entity, so a new track
 * block must be added to it as well.
 */
package com.sg12.more_tracks;

import com.sg12.more_tracks.content.blocks.track.TrackBlock;
import com.sg12.more_tracks.content.blocks.track.TrackPart;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("more_tracks");

    public static final DeferredBlock<TrackBlock> SUSPENSION_TRACK =
            BLOCKS.registerBlock("suspension_track",
                    p -> new TrackBlock(p, TrackPart.SUSPENSION),
                    trackProperties());

    public static final DeferredBlock<TrackBlock> TRACK_DRIVE_WHEEL =
            BLOCKS.registerBlock("track_drive_wheel",
                    p -> new TrackBlock(p, TrackPart.DRIVE),
                    trackProperties());

    /**
     * List.of makes the list immutable. Entries are typed only as Supplier, which is why readers
     * check for DeferredBlock before calling isBound.
     */
    public static final List<Supplier<? extends TrackBlock>> TRACK_BLOCKS = List.of(
            SUSPENSION_TRACK,
            TRACK_DRIVE_WHEEL
    );

    /**
     * A fresh Properties object is built on each call, so no two blocks share one. noOcclusion and
     * noCollission mean the block neither hides neighbouring faces nor stops entities, and it
     * drops only when mined with the correct tool.
     */
    private static BlockBehaviour.Properties trackProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(1.5F, 6.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .noCollission();
    }

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
