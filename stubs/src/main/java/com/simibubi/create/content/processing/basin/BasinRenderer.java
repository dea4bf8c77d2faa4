// Stand-in for Create's BasinRenderer (not served here): draws the basin, then its item.
package com.simibubi.create.content.processing.basin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SmartBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

public class BasinRenderer extends SmartBlockEntityRenderer<BasinBlockEntity> {
    @Override
    protected void renderSafe(BasinBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        super.renderSafe(be, partialTicks, ms, buffer, light, overlay);
        buffer.draw("basin");
        // A fixed stack here; Create draws the basin's actual inventory contents.
        renderItem(ms, buffer, light, overlay, new ItemStack("create:dough", 1));
    }

    protected void renderItem(PoseStack ms, MultiBufferSource buffer, int light, int overlay, ItemStack stack) {
        buffer.draw("basin-item");
    }
}
