/*
 * Stops a mechanical crafter from drawing the items it holds once it is too far from the camera,
 * by cancelling its item pass at the head.
 */
package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystRuntime;

/**
 * Cancels {@link MechanicalCrafterRenderer#renderItems} when
 * {@link CatalystRuntime#machineItemsTooFar()} reports the block entity is
 * too far from the camera.
 */
@Mixin(value = MechanicalCrafterRenderer.class, remap = false)
public class MechanicalCrafterRendererMixin {

	/**
	 * Only renderItems is hooked, so this mixin leaves the crafter's other drawing untouched.
	 */
	@Inject(method = "renderItems", at = @At("HEAD"), cancellable = true)
	private void catalyst$distanceCullItems(MechanicalCrafterBlockEntity be, float partialTicks,
											PoseStack ms, MultiBufferSource buffer, int light,
											int overlay, CallbackInfo ci) {
		// The block entity and the other parameters go unused; the whole decision comes from the
		// argument-free machineItemsTooFar, which the deployer and saw mixins call too.
		if (CatalystRuntime.machineItemsTooFar()) ci.cancel();
	}
}
