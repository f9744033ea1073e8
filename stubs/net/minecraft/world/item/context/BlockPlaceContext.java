// Stand-in for Minecraft's BlockPlaceContext: here only the way the placing player faces.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public record BlockPlaceContext(Direction getHorizontalDirection) {}
