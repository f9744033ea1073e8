// Stand-in for Sable's entry point.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Sable {
    public static final Helper HELPER = new Helper();

    public static class Helper {
        public SubLevel getContaining(BlockEntity blockEntity) {
            SubLevelPhysicsSystem system = SubLevelPhysicsSystem.get(blockEntity.getLevel());
            return system == null ? null : system.getContaining(blockEntity.getBlockPos());
        }
    }
}
