// Stand-in for Catnip's SuperByteBuffer: records model, transform, light, UV scroll.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.*;
import dev.engine_room.flywheel.lib.transform.TransformStack;
import net.minecraft.resources.ResourceLocation;
import org.joml.*;

public class SuperByteBuffer extends TransformStack<SuperByteBuffer> {
    private final ResourceLocation model;
    private int light;
    private String scroll = "";

    public SuperByteBuffer(ResourceLocation model) {
        super(new Matrix4f());
        this.model = model;
    }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float scrollV) {
        scroll = String.format(" scroll %s %.3f", entry.getTarget().name(), scrollV);
        return this;
    }

    /**
     * Unlike Catnip, the transform is not reset after drawing, so a buffer drawn twice keeps its
     * earlier rotations.
     */
    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        Matrix4f m = new Matrix4f(ms.last()).mul(matrix);
        Vector3f at = m.transformPosition(new Vector3f(0.5f, 0.5f, 0.5f));
        Vector3f rot = m.getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f()).mul((float) (180 / java.lang.Math.PI));
        Vector3f scale = m.getScale(new Vector3f());
        consumer.accept(String.format("%s at %.3f %.3f %.3f rot %.1f %.1f %.1f scale %.3f %.3f %.3f light %d%s",
                model, at.x, at.y, at.z, rot.x, rot.y, rot.z, scale.x, scale.y, scale.z, light, scroll));
    }
}
