/*
 * Hides the items a Create saw is processing once the saw is too far from the camera, by
 * cancelling its item pass before anything is drawn.
 */
package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystRuntime;

/**
 * Cancels {@link SawRenderer#renderItems} when
 * {@link CatalystRuntime#machineItemsTooFar()} reports the block entity is
 * too far from the camera.
 */
@Mixin(value = SawRenderer.class, remap = false)
public class SawRendererMixin {

	@Inject(method = "renderItems", at = @At("HEAD"), cancellable = true)
	private void catalyst$distanceCullItems(SawBlockEntity be, float partialTicks, PoseStack ms,
											MultiBufferSource buffer, int light, int overlay,
											CallbackInfo ci) {
		// This is the same argument-free check used by the deployer and crafter mixins, so
		// changing machineItemsTooFar alters the cull for all three.
		if (CatalystRuntime.machineItemsTooFar()) ci.cancel();
	}
}
