// Stand-in for Minecraft's BlockEntityRenderDispatcher (not served here): finds a block entity's
// renderer, asks it whether to render from the camera, then renders.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    private final Map<Class<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public <E extends BlockEntity> void register(Class<E> type, BlockEntityRenderer<E> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E be) {
        return (BlockEntityRenderer<E>) renderers.get(be.getClass());
    }

    public <E extends BlockEntity> void render(E be, Vec3 cameraPos, MultiBufferSource buffer) {
        BlockEntityRenderer<E> renderer = getRenderer(be);
        // Light here is one fixed value; Minecraft reads it from the level at the block's
        // position.
        if (renderer != null && renderer.shouldRender(be, cameraPos))
            renderer.render(be, 0f, new PoseStack(), buffer, 0xF000F0, 0);
    }
}
