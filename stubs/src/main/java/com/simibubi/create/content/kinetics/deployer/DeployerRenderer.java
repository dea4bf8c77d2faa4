// Stand-in for Create's DeployerRenderer (not served here): draws the deployer, then its held item.
package com.simibubi.create.content.kinetics.deployer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

public class DeployerRenderer extends SmartBlockEntityRenderer<DeployerBlockEntity> {
    @Override
    protected void renderSafe(DeployerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay);
        buffer.draw("deployer");
        renderItem(be, partialTicks, ms, buffer, light, overlay);
    }

    protected void renderItem(DeployerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Draws even when nothing is held; Create's renderItem skips an empty held item.
        buffer.draw("deployer-item");
    }
}
