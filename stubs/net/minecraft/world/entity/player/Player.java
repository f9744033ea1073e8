// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class Player {
    public final List<String> messages = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final BlockPos position;
    private final Direction direction;
    private boolean shiftKeyDown;

    public Player(BlockPos position, Direction direction) {
        this.position = position;
        this.direction = direction;
    }

    public BlockPos blockPosition() { return position; }
    public Direction getDirection() { return direction; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * An unset hand gives null here, whereas Minecraft returns ItemStack.EMPTY.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hands.get(hand); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /**
     * Ignores actionBar and only records and prints the text, unlike Minecraft, which shows it to
     * the player.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println("  message: " + message.getString());
    }
}
