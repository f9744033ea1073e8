/*
 * Draws one track part each frame. Drive parts first spin a half shaft. Every part then draws a
 * wheel or cog and one or more belt link models, placed using the block entity's interpolated
 * offsets, its suspension extension and information about its neighbours. renderSafe works out all
 * positions, pushes a pose rotated to the block's FACING, and passes each piece to
 * renderWheelPartial or renderBeltPartial, which draw cached partial models into cutout layers.
 * Belt texture scroll comes from the shared track angle through getBeltScroll. wheelVisualSign
 * flips rotation for west and south facings.
 */
package com.sg12.more_tracks.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sg12.more_tracks.content.blocks.track.TrackBlock;
import com.sg12.more_tracks.content.blocks.track.TrackBlockEntity;
import com.sg12.more_tracks.content.blocks.track.TrackPart;
import com.sg12.more_tracks.content.blocks.track.TrackRole;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SpriteShiftEntry;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class TrackRenderer extends KineticBlockEntityRenderer<TrackBlockEntity> {

    public TrackRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(TrackBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer,
                              int light, int overlay) {
        BlockState state = be.getBlockState();
        TrackPart part = be.getEffectivePart();
        TrackRole role = part.role();
        Direction facing = state.getValue(TrackBlock.FACING);

        // Only drive parts show a shaft. It is drawn before the pose is pushed, so the facing
        // rotation below does not apply to it.
        if (role == TrackRole.DRIVE) {
            renderRotatingBuffer(be, getRotatedModel(be, state), ms, buffer.getBuffer(RenderType.cutoutMipped()), light);
        }

        double lateralOffset = be.getLerpedLateralOffset(partialTicks);
        double longitudinalOffset = be.getLerpedLongitudinalOffset(partialTicks);
        double heightOffset = be.getLerpedHeightOffset(partialTicks);
        TrackBlockEntity.TrackPhysicsProfile profile = be.getPhysicsProfile();
        // Clamps the extension to the scaled suspension travel, so the lower run never sinks
        // further than that travel allows.
        double renderExtension = Math.min(be.getLerpedExtension(partialTicks), be.getScaledSuspensionTravel());
        // The lower drop is read from the neighbour on the clockwise side of FACING, which is the
        // direction the track run follows (trackSide below).
        double visualLowerDrop = be.getMaxNeighborVisualLowerDrop(facing.getClockWise()) * TrackRenderTuning.VISUAL_LOWER_DROP_SCALE + TrackRenderTuning.VISUAL_GROUND_DROP;
        double upperVerticalOffset = heightOffset + TrackRenderTuning.UPPER_RUN_Y_OFFSET + TrackRenderTuning.GLOBAL_VISUAL_Y_OFFSET;
        double lowerVerticalOffset = heightOffset - renderExtension - visualLowerDrop;
        double visualRadius = be.getVisualRadius();
        // Light is sampled from the block in front of FACING. If there is no level, the packed
        // light passed in is used instead.
        int partLight = be.getLevel() == null ? light : LevelRenderer.getLightColor(be.getLevel(), be.getBlockPos().relative(facing));
        double slopeDelta = be.getNeighborExtensionDelta(facing, partialTicks);
        // The slope is measured over a one-block run. For example, a delta of 0.5 gives atan2(0.5,
        // 1) ≈ 26.57 degrees added to the base angle, and a stretch of sqrt(1.25) ≈ 1.118. The
        // stretch is capped at 1.65, which is reached once the delta exceeds about 1.31.
        float lowerSlopeAngle = TrackRenderTuning.BASE_SLOPE_DEGREES + (float) Math.toDegrees(Math.atan2(slopeDelta, 1.0d));
        float lowerBeltStretch = (float) Math.min(1.65d, Math.sqrt(1.0d + slopeDelta * slopeDelta));
        float angle = (float) Math.toDegrees(be.getLerpedAngle(partialTicks) * wheelVisualSign(facing));
        float beltScroll = getBeltScroll(be, facing, role, partialTicks);
        Direction trackSide = facing.getClockWise();
        TrackRole nextRole = be.getTrackNeighborRole(trackSide);
        TrackRole previousRole = be.getTrackNeighborRole(trackSide.getOpposite());
        // A front end is a drive part with a track neighbour on only the opposite side. endMirror
        // = -1 then flips its z offsets and belt direction.
        boolean frontEnd = role == TrackRole.DRIVE
                && !be.hasTrackNeighbor(trackSide)
                && be.hasTrackNeighbor(trackSide.getOpposite());
        float endMirror = frontEnd ? -1.0f : 1.0f;

        // Rotates about the block centre so that model offsets can be given for a single facing.
        ms.pushPose();
        TransformStack.of(ms)
                .center()
                .rotateYDegrees(AngleHelper.horizontalAngle(facing.getOpposite()))
                .uncenter();

        TrackRenderTuning.Profile tuning = TrackRenderTuning.profileFor(part, be.getBeltSizeStep());
        // At belt size step -2 or below, the short link models are used and the sprite is null, so
        // the texture does not scroll.
        boolean smallBelt = be.getBeltSizeStep() <= -2;
        PartialModel wheel = role == TrackRole.DRIVE ? TrackPartialModels.COGS : TrackPartialModels.WHEELS;
        PartialModel topBeltModel = smallBelt ? TrackPartialModels.TRACK_LINK_SHORT : TrackPartialModels.TRACK_LINK;
        PartialModel bottomBeltModel = smallBelt ? TrackPartialModels.TRACK_LINK_DOWN_SHORT : TrackPartialModels.TRACK_LINK_DOWN;
        PartialModel wrappedBeltModel = smallBelt ? TrackPartialModels.WRAPPED_LINK_SHORT : TrackPartialModels.WRAPPED_LINK;
        float visualScale = profile.visualScale();
        float wheelVisualScale = role == TrackRole.SUSPENSION
                ? (float) be.getSupportWheelVisualScale()
                : (float) be.getDriveWheelVisualScale();
        float beltMirror = role == TrackRole.DRIVE ? endMirror : 1.0f;
        // At a front end, the straight and wrapped scrolls swap signs, so the belt keeps running
        // the same way around the mirrored end.
        float driveStraightScroll = role == TrackRole.DRIVE && frontEnd ? -beltScroll : beltScroll;
        float driveWrapScroll = role == TrackRole.DRIVE && frontEnd ? beltScroll : -beltScroll;
        SpriteShiftEntry renderedBeltSprite = smallBelt ? null : TrackSpriteShifts.BELT;

        // A drive wheel sits on the upper run. Other wheels hang from the lower offset, moved by
        // the visual radius less half a block.
        double wheelY = role == TrackRole.DRIVE
                ? upperVerticalOffset
                : lowerVerticalOffset + visualRadius - 0.5;
        wheelY += role == TrackRole.DRIVE ? 0.0 : tuning.wheel.y;
        wheelY += role == TrackRole.SUSPENSION ? be.getSupportWheelVisualYOffset() : be.getDriveWheelVisualYOffset();
        double mountX = longitudinalOffset - 1.0;
        double wheelZOffset = role == TrackRole.DRIVE ? be.getDriveWheelVisualZOffset() * endMirror : 0.0;
        double topBeltY = upperVerticalOffset + TrackRenderTuning.STATIC_TOP_BELT_Y_OFFSET;
        // The lower belt sits below the wheel, lowered by the radius times a drop factor and then
        // adjusted by clearance and the profile's own y.
        double lowerBeltY = wheelY - visualRadius * TrackRenderTuning.BOTTOM_BELT_RADIUS_DROP + TrackRenderTuning.BOTTOM_BELT_Y_CLEARANCE + (tuning.bottomBelt.y * TrackRenderTuning.BOTTOM_BELT_PROFILE_Y_SCALE);

        double driveRampY = lowerBeltY + tuning.driveRamp.y;
        double driveRampExitY = topBeltY - visualRadius * TrackRenderTuning.DRIVE_RAMP_EXIT_RADIUS_DROP;
        // The ramp angle is negated so that it tilts from the lower belt height up toward the
        // drive's upper exit height.
        float rampSlopeAngle = -slopeBetween(driveRampY, driveRampExitY);
        float rampStretch = stretchBetween(driveRampY, driveRampExitY, 1.65f);

        renderWheelPartial(wheel, state, ms, buffer, partLight, mountX + tuning.wheel.x, wheelY, lateralOffset + tuning.wheel.z * beltMirror + wheelZOffset, angle, wheelVisualScale, tuning.wheel);
        if (role == TrackRole.DRIVE) {
            renderBeltPartial(wrappedBeltModel, state, ms, buffer, partLight, mountX + tuning.wrapBelt.x, upperVerticalOffset + tuning.wrapBelt.y, lateralOffset + tuning.wrapBelt.z * endMirror, tuning.wrapBelt.slopeDegrees, visualScale, tuning.wrapBelt, 1.0f, frontEnd, driveWrapScroll, renderedBeltSprite);
        }
        renderBeltPartial(topBeltModel, state, ms, buffer, partLight, mountX + tuning.topBelt.x, topBeltY, lateralOffset + tuning.topBelt.z * beltMirror, 0.0f, visualScale, tuning.topBelt, 1.0f, frontEnd, driveStraightScroll, renderedBeltSprite);
        // Drive parts have no straight bottom run. Their belt is the wrapped link drawn above.
        if (role != TrackRole.DRIVE) {
            renderBeltPartial(bottomBeltModel, state, ms, buffer, partLight, mountX + tuning.bottomBelt.x, lowerBeltY, lateralOffset + tuning.bottomBelt.z * beltMirror, lowerSlopeAngle + tuning.bottomBelt.slopeDegrees, visualScale, tuning.bottomBelt, lowerBeltStretch, frontEnd, driveStraightScroll, renderedBeltSprite);
        }
        // A suspension part next to a drive part adds a ramp link. It is mirrored when the drive
        // part is on the previous side, and its scroll is moved by 0.18 in the matching direction.
        if (role == TrackRole.SUSPENSION && (nextRole == TrackRole.DRIVE || previousRole == TrackRole.DRIVE)) {
            boolean mirrorRamp = previousRole == TrackRole.DRIVE;
            float rampScroll = mirrorRamp ? driveStraightScroll - 0.18f : driveStraightScroll + 0.18f;
            renderBeltPartial(bottomBeltModel, state, ms, buffer, partLight, mountX + tuning.driveRamp.x, driveRampY, lateralOffset + tuning.driveRamp.z, rampSlopeAngle, visualScale, tuning.driveRamp, rampStretch, mirrorRamp, rampScroll, renderedBeltSprite);
        }

        ms.popPose();
    }

    /**
     * The spin is applied after the translate, so the wheel turns about its own placed centre. The
     * scale is applied after the spin, so non-uniform tuning scales follow the wheel's rotated
     * axes.
     */
    private static void renderWheelPartial(PartialModel model, BlockState state, PoseStack ms, MultiBufferSource buffer,
                                           int light, double x, double y, double z, float wheelAngle,
                                           float baseScale, TrackRenderTuning.Element tuning) {
        CachedBuffers.partial(model, state)
                .center()
                .rotateYDegrees(90.0f)
                .translate((float) x, (float) y, (float) z)
                .rotateXDegrees(wheelAngle)
                .scale(baseScale * tuning.scaleX, baseScale * tuning.scaleY, baseScale * tuning.scaleZ)
                .uncenter()
                .light(light)
                .renderInto(ms, buffer.getBuffer(RenderType.cutoutMipped()));
    }

    /**
     * Gives the angle of a rise across a unit horizontal run. For example, a rise of 1 gives 45
     * degrees.
     */
    private static float slopeBetween(double fromY, double toY) {
        return (float) Math.toDegrees(Math.atan2(toY - fromY, 1.0d));
    }

    /**
     * Gives the length of the slanted link over a unit run, capped at maxStretch. For example, a
     * rise of 1 gives sqrt(2) ≈ 1.414.
     */
    private static float stretchBetween(double fromY, double toY, float maxStretch) {
        return (float) Math.min(maxStretch, Math.sqrt(1.0d + Math.pow(toY - fromY, 2)));
    }

    /**
     * Only the x scale is multiplied by baseScale. The stretch is applied along z, the link's
     * length axis after the 90 degree turn. Mirroring turns the link 180 degrees about y before
     * the slope tilt.
     */
    private static void renderBeltPartial(PartialModel model, BlockState state, PoseStack ms, MultiBufferSource buffer,
                                          int light, double x, double y, double z, float slopeAngle,
                                          float baseScale, TrackRenderTuning.Element tuning, float stretchScaleX,
                                          boolean mirrored, float scroll, SpriteShiftEntry beltSprite) {
        var partial = CachedBuffers.partial(model, state)
                .center()
                .rotateYDegrees(90.0f)
                .translate((float) x, (float) y, (float) z)
                .rotateYDegrees(mirrored ? 180.0f : 0.0f)
                .rotateXDegrees(slopeAngle)
                .scale(baseScale * tuning.scaleX, tuning.scaleY, tuning.scaleZ * stretchScaleX);
        // The scroll is applied only when the sprite and both of its texture regions exist. It is
        // reduced to its fractional part and multiplied by the frame height, so a scroll of 1.25
        // shifts by a quarter of the frame.
        if (beltSprite != null && beltSprite.getOriginal() != null && beltSprite.getTarget() != null) {
            float normalizedScroll = scroll - (float) Math.floor(scroll);
            float scrollFrameHeight = beltSprite.getOriginal().getV1() - beltSprite.getOriginal().getV0();
            partial.shiftUVScrolling(beltSprite, normalizedScroll * scrollFrameHeight);
        }
        partial.uncenter()
                .light(light)
                .renderInto(ms, buffer.getBuffer(RenderType.cutout()));
    }

    /**
     * Returns the belt position as a fraction of one wheel revolution, in [0, 1). It is zero for
     * roles that do not apply physics and for angles smaller than 1e-4. For example, an angle of
     * 3π gives 1.5 revolutions, which is returned as 0.5.
     */
    private static float getBeltScroll(TrackBlockEntity be, Direction direction, TrackRole role, float partialTicks) {
        if (!role.appliesPhysics())
            return 0;
        float wheelAngle = be.getSharedTrackAngle(direction, partialTicks) * -wheelVisualSign(direction);
        if (Math.abs(wheelAngle) < 1.0E-4f)
            return 0;
        double scroll = wheelAngle / (Math.PI * 2);
        return (float) (scroll - Math.floor(scroll));
    }

    /**
     * Returns -1 for west and south and 1 otherwise. Both the wheel spin and the belt scroll use
     * this sign, so they stay in step.
     */
    private static float wheelVisualSign(Direction direction) {
        return direction == Direction.WEST || direction == Direction.SOUTH ? -1.0f : 1.0f;
    }

    /**
     * Widens the distance at which this renderer still draws, beyond the base renderer's limit.
     */
    public int getViewDistance() {
        return 512;
    }

    /**
     * Makes the rotating model a half shaft facing away from FACING.
     */
    @Override
    protected SuperByteBuffer getRotatedModel(TrackBlockEntity be, BlockState state) {
        return CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, state, state.getValue(TrackBlock.FACING).getOpposite());
    }
}
