package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.processing.basin.BasinRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Cancels {@link BasinRenderer#renderItem} (the basin's item visuals) once
 * the block entity is farther from the camera than the configured machine
 * item distance. A non-positive squared distance disables the cull.
 */
@Mixin(value = BasinRenderer.class, remap = false)
public class BasinRendererMixin {

	/**
	 * Injecting at HEAD means a cancel skips every item visual of the basin, not just part of
	 * them.
	 */
	@Inject(method = "renderItem", at = @At("HEAD"), cancellable = true)
	private void catalyst$distanceCullItem(PoseStack ms, MultiBufferSource buffer, int light,
										   int overlay, ItemStack stack, CallbackInfo ci) {
		double maxSq = CatalystConfig.machineItemDistanceSq;
		if (maxSq <= 0) return;
		// Outside a SafeBlockEntityRenderer render pass the current distance is -1, which never
		// exceeds a positive limit, so nothing is culled there.
		if (CatalystRuntime.currentBeDistanceSq() > maxSq) ci.cancel();
	}
}
