/*
 * Combined tuning tool: its mode lives on the item stack and picks whether clicks on a track
 * change size or stiffness. Scope, fixed when the item is built, picks whether the change covers
 * the whole system or one block. Sneak-using the tool in the air cycles the mode and saves it into
 * the stack's custom data. Clicking a track block reads that mode back and calls the matching
 * adjust method, growing the value or, when sneaking, shrinking it. On a change it plays a click
 * and reports the new value.
 */
package com.sg12.more_tracks.content.item;

import com.sg12.more_tracks.content.blocks.track.TrackBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TrackTuningToolItem extends Item {
    /**
     * The mode is stored as an ordinal under this key, so reordering TuningMode changes how saved
     * stacks read back.
     */
    private static final String MODE_TAG = "MoreTracksTuningMode";
    private static final SoundEvent CRAFTER_CLICK = SoundEvent.createVariableRangeEvent(
            ResourceLocation.fromNamespaceAndPath("create", "crafter_click")
    );

    /**
     * Set once per item instance, so the system and block variants are separate items that share
     * this class.
     */
    private final Scope scope;

    public TrackTuningToolItem(Properties properties, Scope scope) {
        super(properties);
        this.scope = scope;
    }

    public static TrackTuningToolItem system(Properties properties) {
        return new TrackTuningToolItem(properties, Scope.SYSTEM);
    }

    public static TrackTuningToolItem block(Properties properties) {
        return new TrackTuningToolItem(properties, Scope.BLOCK);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Only a sneak-use cycles the mode. A plain use passes so other behaviour can run.
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }

        // The mode is cycled on both sides, so the client's copy of the stack follows along. The
        // sound and message come only from the server.
        TuningMode mode = cycleMode(stack);
        if (!level.isClientSide) {
            level.playSound(
                    null,
                    player.blockPosition(),
                    CRAFTER_CLICK,
                    SoundSource.PLAYERS,
                    0.45F,
                    1.0F
            );
            player.displayClientMessage(
                    Component.translatable("item.more_tracks.track_tuning_tool.mode", mode.title())
                            .withStyle(ChatFormatting.GOLD),
                    true
            );
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());
        if (!(blockEntity instanceof TrackBlockEntity track)) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        Player player = context.getPlayer();
        TuningMode mode = getMode(context.getItemInHand());
        // Computed on both sides, but only the server branch below uses it.
        int delta = player != null && player.isShiftKeyDown() ? -1 : 1;

        if (!level.isClientSide) {
            // Each branch calls the adjust method before building the label, since arguments run
            // left to right, so the label shows the value after the change.
            TuningResult result = switch (mode) {
                case SIZE -> scope == Scope.SYSTEM
                        ? new TuningResult(track.adjustSizeSystem(delta), Component.translatable(track.getSizeTranslationKey()))
                        : new TuningResult(track.adjustSizeBlock(delta), Component.translatable(track.getSizeTranslationKey()));
                case STIFFNESS -> scope == Scope.SYSTEM
                        ? new TuningResult(track.adjustStiffnessSystem(delta), Component.literal(String.valueOf(track.getStiffnessStep())))
                        : new TuningResult(track.adjustStiffnessBlock(delta), Component.literal(String.valueOf(track.getStiffnessStep())));
            };

            // Feedback needs both a real change and a player to show the message to. Clicks that
            // change nothing make no sound.
            if (result.changed() && player != null) {
                level.playSound(
                        null,
                        context.getClickedPos(),
                        CRAFTER_CLICK,
                        SoundSource.BLOCKS,
                        0.45F,
                        0.9F + level.random.nextFloat() * 0.2F
                );
                player.displayClientMessage(
                        feedback(mode, result.value()).copy().withStyle(ChatFormatting.GRAY),
                        true
                );
            }
        }

        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    private Component feedback(TuningMode mode, Component value) {
        return Component.translatable("item.more_tracks.track_tuning_tool.tuned", mode.title(), value);
    }

    /**
     * Steps to the next mode and wraps past the last one, so SIZE goes to STIFFNESS and STIFFNESS
     * back to SIZE. The tag is copied, changed and set again so other custom data on the stack is
     * kept.
     */
    private static TuningMode cycleMode(ItemStack stack) {
        var values = TuningMode.values();
        TuningMode mode = values[Math.floorMod(getMode(stack).ordinal() + 1, values.length)];
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(MODE_TAG, mode.ordinal());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return mode;
    }

    /**
     * A missing tag reads as 0, which gives SIZE. floorMod folds stray values into range: with two
     * modes, 5 gives STIFFNESS and -1 gives STIFFNESS.
     */
    public static TuningMode getMode(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        var values = TuningMode.values();
        return values[Math.floorMod(tag.getInt(MODE_TAG), values.length)];
    }

    public enum Scope {
        SYSTEM,
        BLOCK
    }

    public enum TuningMode {
        SIZE("item.more_tracks.track_tuning_tool.mode.size"),
        STIFFNESS("item.more_tracks.track_tuning_tool.mode.stiffness");

        private final String translationKey;

        TuningMode(String translationKey) {
            this.translationKey = translationKey;
        }

        /**
         * A new translatable component is built on each call, so callers may style or wrap it
         * freely.
         */
        public Component title() {
            return Component.translatable(translationKey);
        }
    }

    /**
     * Pairs whether the adjust call changed anything with the label to show for the new value.
     */
    private record TuningResult(boolean changed, Component value) {
    }
}
