package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

import sh.rsap.catalyst.CatalystRuntime;

/**
 * Defers render-distance checks to {@link CatalystRuntime} and overwrites
 * {@link SafeBlockEntityRenderer#render} so the block entity's measured
 * distance is available to the inner renderers while {@code renderSafe} runs.
 */
@Mixin(value = SafeBlockEntityRenderer.class, remap = false)
public abstract class SafeBlockEntityRendererMixin<T extends BlockEntity> {

	@Shadow
	public abstract boolean isInvalid(T be);

	/**
	 * Uses {@link CatalystRuntime#withinRenderDistance} with the renderer's
	 * own view distance.
	 */
	public boolean shouldRender(T be, Vec3 cameraPos) {
		// Each renderer's own view distance is used, so limits differ per renderer.
		return CatalystRuntime.withinRenderDistance(be, cameraPos, self().getViewDistance());
	}

	@SuppressWarnings("unchecked")
	private BlockEntityRenderer<T> self() {
		// The cast goes through Object because the mixin class does not implement
		// BlockEntityRenderer, though the target class does at runtime.
		return (BlockEntityRenderer<T>) (Object) this;
	}

	@Shadow
	protected abstract void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay);

	/**
	 * Skips invalid block entities, otherwise publishes the distance measured
	 * for this block entity for the duration of {@code renderSafe} and resets
	 * it to {@code -1} afterwards.
	 */
	@Overwrite
	public final void render(T be, float partialTicks, PoseStack ms,
							 MultiBufferSource bufferSource, int light, int overlay) {
		// Invalid block entities return before any distance is published.
		if (isInvalid(be)) return;
		// The measured value is consumed here and published for the inner renderers' cull checks.
		CatalystRuntime.setCurrentBeDistanceSq(CatalystRuntime.consumeMeasuredDistanceSq(be));
		try {
			renderSafe(be, partialTicks, ms, bufferSource, light, overlay);
		} finally {
			// Resetting to -1 in finally means a throwing renderSafe cannot leave a stale distance
			// for renderers outside this pass.
			CatalystRuntime.setCurrentBeDistanceSq(-1);
		}
	}
}
