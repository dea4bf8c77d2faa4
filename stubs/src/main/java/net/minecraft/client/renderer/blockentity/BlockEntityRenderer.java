// Stand-in for Minecraft's BlockEntityRenderer (not served here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);

    /** Within the view distance of the camera. */
    default boolean shouldRender(T be, Vec3 cameraPos) {
        double max = getViewDistance();
        return be.getBlockPos().distToCenterSqr(cameraPos.x, cameraPos.y, cameraPos.z) < max * max;
    }

    default int getViewDistance() {
        return 64;
    }
}
