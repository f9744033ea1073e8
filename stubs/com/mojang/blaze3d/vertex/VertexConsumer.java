// Stand-in for Minecraft's VertexConsumer: takes one line for each model drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void accept(String drawn);
}
