// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.ItemLike;

/**
 * No count, and components start empty instead of from the item's defaults as in Minecraft.
 */
public final class ItemStack {
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this.item = item.asItem(); }

    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return (T) components.getOrDefault(type, defaultValue);
    }

    public <T> void set(DataComponentType<? super T> type, T value) { components.put(type, value); }
}
