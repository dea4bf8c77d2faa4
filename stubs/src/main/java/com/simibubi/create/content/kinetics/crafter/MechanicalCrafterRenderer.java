// Stand-in for Create's MechanicalCrafterRenderer (not served here): draws the crafter, then its items.
package com.simibubi.create.content.kinetics.crafter;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

public class MechanicalCrafterRenderer extends SafeBlockEntityRenderer<MechanicalCrafterBlockEntity> {
    @Override
    protected void renderSafe(MechanicalCrafterBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        buffer.draw("crafter");
        renderItems(be, partialTicks, ms, buffer, light, overlay);
    }

    protected void renderItems(MechanicalCrafterBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Draws even for an empty crafter; Create draws only held items.
        buffer.draw("crafter-item");
    }
}
