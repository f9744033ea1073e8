/*
 * Item that raises or lowers the stiffness step of the whole track system behind a clicked track
 * block. Sneaking lowers it and a normal click raises it. Only the server applies the change. A
 * successful change shows enchant particles whose count grows with the new step, and the step
 * appears on the action bar. Non-track blocks pass the click on.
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

public class TrackStiffnessToolItem extends Item {
    public TrackStiffnessToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockEntity blockEntity = context.getLevel().getBlockEntity(context.getClickedPos());

        if (!(blockEntity instanceof TrackBlockEntity track)) {
            return InteractionResult.PASS;
        }

        if (!context.getLevel().isClientSide) {
            // A null player counts as not sneaking, so the step goes up.
            boolean decrease = context.getPlayer() != null && context.getPlayer().isShiftKeyDown();
            int delta = decrease ? -1 : 1;

            // The change and its feedback happen only on the server. The client still returns
            // success so the swing animation plays.
            boolean changed = track.adjustStiffnessSystem(delta);
            if (changed && context.getLevel() instanceof ServerLevel serverLevel) {
                // The step is read after the adjustment, so the feedback shows the new value.
                int step = track.getStiffnessStep();
                serverLevel.sendParticles(
                        ParticleTypes.ENCHANT,
                        context.getClickedPos().getX() + 0.5D,
                        context.getClickedPos().getY() + 0.8D,
                        context.getClickedPos().getZ() + 0.5D,
                        2 + step,
                        0.35D,
                        0.25D,
                        0.35D,
                        0.0D
                );
                if (context.getPlayer() != null) {
                    context.getPlayer().displayClientMessage(
                            Component.literal("Track stiffness " + step),
                            true
                    );
                }
            }
        }

        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
