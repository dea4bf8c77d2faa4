// Stand-in for Create's FluidTankRenderer (not served here): draws a tank's fluid.
package com.simibubi.create.content.fluids.tank;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

public class FluidTankRenderer extends SafeBlockEntityRenderer<FluidTankBlockEntity> {
    @Override
    protected void renderSafe(FluidTankBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        buffer.draw("tank");
    }
}
