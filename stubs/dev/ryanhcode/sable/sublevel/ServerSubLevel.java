// Stand-in for Sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import net.minecraft.core.BlockPos;

public record ServerSubLevel(BlockPos plotMin, BlockPos plotMax, Pose3d logicalPose) implements SubLevel {
    public boolean plotContains(BlockPos pos) {
        return pos.x() >= plotMin.x() && pos.x() <= plotMax.x() && pos.y() >= plotMin.y() && pos.y() <= plotMax.y()
                && pos.z() >= plotMin.z() && pos.z() <= plotMax.z();
    }
}
