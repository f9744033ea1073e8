// Stand-in for Minecraft's LevelRenderer: full light in air, none in a block.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
    public static int getLightColor(Level level, BlockPos pos) {
        return level.getBlockState(pos).isAir() ? 0xF000F0 : 0;
    }
}
