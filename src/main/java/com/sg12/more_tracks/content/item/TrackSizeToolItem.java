/*
 * Item that resizes the whole track system behind a clicked track block. It grows the system on a
 * normal click and shrinks it while sneaking. Only the server changes state, and feedback follows
 * only when the change took effect. Clicks on any other block pass, so other interactions can
 * still run.
 */
package com.sg12.more_tracks.content.item;

import com.sg12.more_tracks.content.blocks.track.TrackBlockEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TrackSizeToolItem extends Item {
    public TrackSizeToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The block entity's type decides the outcome, not the block, so a track block without its
        // entity falls through to PASS.
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());

        if (!(blockEntity instanceof TrackBlockEntity track)) {
            return InteractionResult.PASS;
        }

        // The client skips this branch yet still returns success below, so the hand swing shows
        // without touching state.
        if (!context.getLevel().isClientSide) {
            // With no player, for example when something other than a player uses the item, the
            // check is false and the size always grows.
            boolean shrink = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
            int delta = shrink ? -1 : 1;

            boolean changed = track.adjustSizeSystem(delta);
            // A false result from the adjustment means no particles and no message, so clicks that
            // change nothing stay silent.
            if (changed && context.getLevel() instanceof ServerLevel serverLevel) {
                double scale = track.getTrackScale();
                serverLevel.sendParticles(
                        ParticleTypes.HAPPY_VILLAGER,
                        context.getClickedPos().getX() + 0.5D,
                        context.getClickedPos().getY() + 0.8D,
                        context.getClickedPos().getZ() + 0.5D,
                        4,
                        0.35D,
                        0.25D,
                        0.35D,
                        0.02D
                );
                if (context.getPlayer() != null) {
                    // The action-bar text shows the scale to two decimals, for example 1.5 becomes
                    // "Track size x1.50".
                    context.getPlayer().displayClientMessage(
                            Component.literal("Track size x" + String.format("%.2f", scale)),
                            true
                    );
                }
            }
        }

        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
