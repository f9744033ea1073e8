/*
 * Registers a single creative tab with a translatable title, the drive wheel as its icon, and the
 * mod's four items as its contents. The tab is created only after register has been called with
 * the mod bus.
 */
package com.sg12.more_tracks;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "more_tracks");

    public static final Supplier<CreativeModeTab> TRACKS_TAB = CREATIVE_MODE_TABS.register("tracks_tab", () ->
            CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModBlocks.TRACK_DRIVE_WHEEL.get()))
                    .title(Component.translatable("itemGroup.more_tracks.tracks_tab"))
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in this order, and an item shows up only if it
                        // is accepted here.
                        output.accept(ModItems.SUSPENSION_TRACK.get());
                        output.accept(ModItems.TRACK_DRIVE_WHEEL.get());
                        output.accept(ModItems.TRACK_TUNING_TOOL.get());
                        output.accept(ModItems.TRACK_BLOCK_TUNING_TOOL.get());
                    })
                    .build());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
