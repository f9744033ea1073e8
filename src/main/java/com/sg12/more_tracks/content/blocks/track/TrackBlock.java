/*
 * A Create horizontal kinetic block shared by every track part, each instance fixed to one
 * TrackPart. On placement it faces away from the player, it turns about its facing axis, and only
 * a drive wheel takes a shaft, on its back face. Its block entity is always the registered track
 * type, so a TrackBlock that type does not list is refused when it is set in a level.
 */
package com.sg12.more_tracks.content.blocks.track;

import com.sg12.more_tracks.ModBlockEntities;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class TrackBlock extends HorizontalKineticBlock implements IBE<TrackBlockEntity> {
    /**
     * An alias of the inherited horizontal facing, so the block entity, renderer and tests read
     * the same property as the kinetic base class.
     */
    public static final Property<Direction> FACING = HORIZONTAL_FACING;

    /**
     * Fixed when the block is constructed; TrackBlockEntity.getEffectivePart reads it to pick the
     * radius, travel, drive and grip figures.
     */
    private final TrackPart part;

    public TrackBlock(Properties properties, TrackPart part) {
        super(properties);
        this.part = part;
    }

    public TrackPart getPart() {
        return part;
    }

    /**
     * The track faces the player who places it, so its drive shaft points away from them.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking north places a track facing SOUTH, as the test checks.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Only a drive wheel takes a shaft, on its back, where the renderer draws the half shaft.
     */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // For a drive facing SOUTH this is true only for the NORTH face; suspension tracks answer
        // false for every face.
        return part == TrackPart.DRIVE && face == state.getValue(FACING).getOpposite();
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        // A SOUTH-facing track turns about the Z axis, the same axis as its back shaft.
        return state.getValue(FACING).getAxis();
    }

    @Override
    public BlockEntityType<? extends TrackBlockEntity> getBlockEntityType() {
        return ModBlockEntities.TRACK_BLOCK_ENTITY.get();
    }
}
