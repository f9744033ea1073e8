// Stand-in for Minecraft's TextureAtlasSprite: a texture and the V range it takes in its atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name, float getV0, float getV1) {}
