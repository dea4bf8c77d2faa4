// Stand-in for Create's BeltRenderer (not served here): draws the belt, then each item on it, two
// items to a belt segment along +x.
package com.simibubi.create.content.kinetics.belt;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import java.util.Locale;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BeltRenderer extends SafeBlockEntityRenderer<BeltBlockEntity> {
    @Override
    protected void renderSafe(BeltBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        buffer.draw("belt");
        renderItems(be, partialTicks, ms, buffer, light, overlay);
    }

    protected void renderItems(BeltBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        for (int i = 0; i < be.items.size(); i++) renderItem(be, be.items.get(i), i, partialTicks, buffer);
    }

    private void renderItem(BeltBlockEntity be, ItemStack stack, int index, float partialTicks, MultiBufferSource buffer) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        pos.set(be.getBlockPos().getX() + index / 2, be.getBlockPos().getY(), be.getBlockPos().getZ());
        // A small random offset per item, the same every frame.
        Random random = new Random(be.getBlockPos().asLong() + index);
        double offset = random.nextDouble() * 0.25;
        Vec3 eye = Minecraft.getInstance().player.getEyePosition(partialTicks);
        // Beyond the stack LOD distance a stack is drawn as a single item.
        boolean single = Math.sqrt(pos.distToCenterSqr(eye.x, eye.y, eye.z)) > 16.0;
        int light = LevelRenderer.getLightColor(be.getLevel(), pos);
        buffer.draw(String.format(Locale.ROOT, "belt-item %s x%d at %.3f light %d",
                stack.id, single ? 1 : stack.count, pos.getX() + offset, light));
    }
}
