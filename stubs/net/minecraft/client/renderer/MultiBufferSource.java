// Stand-in for Minecraft's MultiBufferSource: what is drawn, as lines.
package net.minecraft.client.renderer;

import java.util.*;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class MultiBufferSource {
    public final List<String> lines = new ArrayList<>();

    public VertexConsumer getBuffer(RenderType type) {
        return line -> lines.add(type.name() + " " + line);
    }
}
