// Stand-in for Flywheel's TransformStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;

public class TransformStack<S extends TransformStack<S>> {
    protected final Matrix4f matrix;

    protected TransformStack(Matrix4f matrix) { this.matrix = matrix; }

    /**
     * Wraps one matrix, so normals are not turned or scaled along with positions, unlike
     * Flywheel's stack over a pose.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TransformStack<?> of(PoseStack poseStack) { return new TransformStack(poseStack.last()); }

    public S center() { return translate(0.5f, 0.5f, 0.5f); }
    public S uncenter() { return translate(-0.5f, -0.5f, -0.5f); }

    @SuppressWarnings("unchecked")
    public S translate(float x, float y, float z) {
        matrix.translate(x, y, z);
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public S scale(float x, float y, float z) {
        matrix.scale(x, y, z);
        return (S) this;
    }

    public S rotateXDegrees(float degrees) { return rotate(degrees, 1, 0, 0); }
    public S rotateYDegrees(float degrees) { return rotate(degrees, 0, 1, 0); }
    public S rotateZDegrees(float degrees) { return rotate(degrees, 0, 0, 1); }

    @SuppressWarnings("unchecked")
    private S rotate(float degrees, float x, float y, float z) {
        matrix.rotate((float) Math.toRadians(degrees), x, y, z);
        return (S) this;
    }
}
