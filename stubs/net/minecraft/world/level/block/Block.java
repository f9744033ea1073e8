// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * Starts as a state with no properties, unlike Minecraft, which builds the default state from
     * the block's state definition.
     */
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(Properties properties) { super(properties); }

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    @Override
    public Item asItem() { return Item.BY_BLOCK.get(this); }

    public String getDescriptionId() {
        var id = RegisterEvent.getKey(this);
        return "block." + id.namespace() + "." + id.path();
    }
}
