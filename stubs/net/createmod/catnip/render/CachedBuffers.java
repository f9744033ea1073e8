// Stand-in for Catnip's CachedBuffers.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.createmod.catnip.math.AngleHelper;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
    /**
     * A new buffer each call, with state ignored; Catnip caches one per model and state.
     */
    public static SuperByteBuffer partial(PartialModel partial, BlockState state) {
        return new SuperByteBuffer(partial.modelLocation());
    }

    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state, Direction facing) {
        return partial(partial, state).center().rotateYDegrees(AngleHelper.horizontalAngle(facing)).uncenter();
    }
}
