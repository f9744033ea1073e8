// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Registries {
    public static final ResourceKey<Block> BLOCK = key("block");
    public static final ResourceKey<Item> ITEM = key("item");
    public static final ResourceKey<BlockEntityType<?>> BLOCK_ENTITY_TYPE = key("block_entity_type");
    public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = key("creative_mode_tab");

    /**
     * Typed by element here; Minecraft types these as keys of registries.
     */
    private static <T> ResourceKey<T> key(String name) {
        return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
