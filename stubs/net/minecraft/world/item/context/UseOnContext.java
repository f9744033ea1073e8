// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, Player getPlayer, InteractionHand hand, BlockPos getClickedPos, Direction clickedFace) {
    /**
     * Reads the hand live, whereas Minecraft stores the stack when the context is built.
     */
    public ItemStack getItemInHand() { return getPlayer.getItemInHand(hand); }
}
