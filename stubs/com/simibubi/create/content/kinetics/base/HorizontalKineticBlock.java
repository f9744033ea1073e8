// Stand-in for Create's HorizontalKineticBlock.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class HorizontalKineticBlock extends Block implements IRotate {
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");

    public HorizontalKineticBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HORIZONTAL_FACING, Direction.NORTH));
    }
}
