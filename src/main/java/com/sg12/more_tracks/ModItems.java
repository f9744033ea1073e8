/*
 * Registers block items for both track blocks, plus two tuning tools that stack to one, in the
 * mod's item register. Both tools are TrackTuningToolItem instances and differ only in which
 * factory builds them: system or block.
 */
package com.sg12.more_tracks;

import com.sg12.more_tracks.content.item.TrackTuningToolItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("more_tracks");

    public static final Supplier<BlockItem> SUSPENSION_TRACK = ITEMS.registerSimpleBlockItem("suspension_track", ModBlocks.SUSPENSION_TRACK);

    public static final Supplier<BlockItem> TRACK_DRIVE_WHEEL = ITEMS.registerSimpleBlockItem("track_drive_wheel", ModBlocks.TRACK_DRIVE_WHEEL);

    /**
     * The registry id here is track_size_tool, not the field name. Models, translations and
     * anything else keyed by item id must use this string.
     */
    public static final Supplier<Item> TRACK_TUNING_TOOL = ITEMS.registerItem(
            "track_size_tool",
            TrackTuningToolItem::system,
            new Item.Properties().stacksTo(1)
    );

    public static final Supplier<Item> TRACK_BLOCK_TUNING_TOOL = ITEMS.registerItem(
            "track_stiffness_tool",
            TrackTuningToolItem::block,
            new Item.Properties().stacksTo(1)
    );

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
