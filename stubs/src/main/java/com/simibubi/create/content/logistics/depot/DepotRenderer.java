// Stand-in for Create's DepotRenderer (not served here): draws the depot, then the items on it.
package com.simibubi.create.content.logistics.depot;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

public class DepotRenderer extends SafeBlockEntityRenderer<DepotBlockEntity> {
    @Override
    protected void renderSafe(DepotBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        buffer.draw("depot");
        renderItemsOf(be, partialTicks, ms, buffer, light, overlay, be.depotBehaviour);
    }

    public static void renderItemsOf(SmartBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay,
                                     DepotBehaviour depotBehaviour) {
        // Ignores depotBehaviour and draws one label; Create draws its held and output stacks.
        buffer.draw("depot-item");
    }
}
