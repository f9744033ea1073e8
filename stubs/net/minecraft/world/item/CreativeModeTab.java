// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public record CreativeModeTab(Component getDisplayName, Supplier<ItemStack> icon, DisplayItemsGenerator displayItems) {
    public static Builder builder() { return new Builder(); }

    public ItemStack getIconItem() { return icon.get(); }

    /**
     * Runs the generator afresh on each call; Minecraft returns items gathered earlier by
     * buildContents.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        displayItems.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private Supplier<ItemStack> icon;
        private Component title;
        private DisplayItemsGenerator displayItems;

        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder title(Component title) { this.title = title; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.displayItems = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, displayItems); }
    }

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public interface Output { void accept(ItemLike item); }

    /**
     * Empty here, unlike Minecraft's, which carries feature flags and registry lookups.
     */
    public record ItemDisplayParameters() {}
}
