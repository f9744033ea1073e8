// Stand-in for Create's KineticBlockEntityRenderer.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.*;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        renderSafe(be, partialTicks, ms, buffer, light, overlay);
    }

    protected abstract void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);

    protected abstract SuperByteBuffer getRotatedModel(T be, BlockState state);

    /**
     * Unlike Create, the angle uses whole game ticks with no partial tick or per-position offset,
     * so every shaft at one speed turns in step.
     */
    public static void renderRotatingBuffer(KineticBlockEntity be, SuperByteBuffer superBuffer, PoseStack ms, VertexConsumer buffer, int light) {
        // RPM turned into degrees over the ticks the level has run.
        float angle = be.getLevel().getGameTime() * be.getSpeed() * 0.3f % 360;
        superBuffer.center();
        switch (((IRotate) be.getBlockState().getBlock()).getRotationAxis(be.getBlockState())) {
            case X -> superBuffer.rotateXDegrees(angle);
            case Y -> superBuffer.rotateYDegrees(angle);
            case Z -> superBuffer.rotateZDegrees(angle);
        }
        superBuffer.uncenter().light(light).renderInto(ms, buffer);
    }
}
