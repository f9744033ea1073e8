// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    /**
     * Discards all properties, unlike Minecraft, which keeps stack size and other settings.
     */
    public Item(Properties properties) {}

    @Override
    public Item asItem() { return this; }

    public String getDescriptionId() {
        var id = RegisterEvent.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        return InteractionResultHolder.pass(player.getItemInHand(usedHand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}
