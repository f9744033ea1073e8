// Stand-in for Catnip's SpriteShiftEntry.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record SpriteShiftEntry(TextureAtlasSprite getOriginal, TextureAtlasSprite getTarget) {}
