// Stand-in for Catnip's SpriteShifter: a sprite exists when its texture ships.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class SpriteShifter {
    public static SpriteShiftEntry get(ResourceLocation original, ResourceLocation target) {
        // A new entry each call; Catnip keeps one per pair of names.
        return new SpriteShiftEntry(sprite(original), sprite(target));
    }

    private static TextureAtlasSprite sprite(ResourceLocation name) {
        String path = "/assets/" + name.namespace() + "/textures/" + name.path() + ".png";
        return SpriteShifter.class.getResource(path) == null ? null : new TextureAtlasSprite(name, 0, 1);
    }
}
