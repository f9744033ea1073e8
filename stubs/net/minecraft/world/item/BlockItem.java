// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Always places beside the clicked face, while Minecraft places into the clicked block
        // when it can be replaced.
        BlockPos pos = context.getClickedPos().relative(context.clickedFace());
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(context.getPlayer().getDirection()));
        // Only air counts as free here, and the stack is never shrunk, unlike Minecraft.
        if (!context.getLevel().getBlockState(pos).isAir()) return InteractionResult.PASS;
        context.getLevel().setBlock(pos, state, 11);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
