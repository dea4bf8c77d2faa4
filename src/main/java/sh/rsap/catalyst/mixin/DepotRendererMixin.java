package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.content.logistics.depot.DepotRenderer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Cancels {@link DepotRenderer#renderItemsOf} once the block entity is
 * farther from the camera than the configured machine item distance.
 * A non-positive squared distance disables the cull.
 */
@Mixin(value = DepotRenderer.class, remap = false)
public class DepotRendererMixin {

	/**
	 * The handler is static because renderItemsOf is static; the depot's items are skipped as a
	 * whole.
	 */
	@Inject(method = "renderItemsOf", at = @At("HEAD"), cancellable = true)
	private static void catalyst$distanceCullItems(SmartBlockEntity be, float partialTicks, PoseStack ms,
												   MultiBufferSource buffer, int light, int overlay,
												   DepotBehaviour depotBehaviour, CallbackInfo ci) {
		double maxSq = CatalystConfig.machineItemDistanceSq;
		// A limit of zero or below turns the cull off.
		if (maxSq <= 0.0) return;
		// Outside a SafeBlockEntityRenderer render pass the current distance is -1, which never
		// exceeds a positive limit, so nothing is culled there.
		if (CatalystRuntime.currentBeDistanceSq() > maxSq) ci.cancel();
	}
}
