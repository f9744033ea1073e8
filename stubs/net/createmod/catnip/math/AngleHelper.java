// Stand-in for Catnip's AngleHelper.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public class AngleHelper {
    public static float horizontalAngle(Direction facing) {
        if (facing.getAxis() == Direction.Axis.Y) return 0;
        return facing.getAxis() == Direction.Axis.X ? -facing.toYRot() : facing.toYRot();
    }
}
