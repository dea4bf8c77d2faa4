// Stand-in for Create's SawRenderer (not served here): draws the saw, then the items it processes.
package com.simibubi.create.content.kinetics.saw;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

public class SawRenderer extends SmartBlockEntityRenderer<SawBlockEntity> {
    @Override
    protected void renderSafe(SawBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay);
        buffer.draw("saw");
        renderItems(be, partialTicks, ms, buffer, light, overlay);
    }

    protected void renderItems(SawBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Draws even when empty; Create draws only the saw's processed items.
        buffer.draw("saw-item");
    }
}
