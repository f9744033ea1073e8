// Stand-in for Catnip's SpriteShiftEntry: a sprite and the one it shifts to.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record SpriteShiftEntry(TextureAtlasSprite getOriginal, TextureAtlasSprite getTarget) {}
