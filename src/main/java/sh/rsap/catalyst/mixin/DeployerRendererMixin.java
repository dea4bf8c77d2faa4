/*
 * Hides the item held by a Create deployer once it is too far from the camera, by cancelling the
 * renderer's item method before it draws anything.
 */
package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystRuntime;

/**
 * Cancels {@link DeployerRenderer#renderItem} when
 * {@link CatalystRuntime#machineItemsTooFar()} reports the block entity is
 * too far from the camera.
 */
@Mixin(value = DeployerRenderer.class, remap = false)
public class DeployerRendererMixin {

	/**
	 * Only the item method is hooked, so this mixin leaves the deployer's other drawing untouched.
	 */
	@Inject(method = "renderItem", at = @At("HEAD"), cancellable = true)
	private void catalyst$distanceCullItem(DeployerBlockEntity be, float partialTicks, PoseStack ms,
										   MultiBufferSource buffer, int light, int overlay,
										   CallbackInfo ci) {
		// No parameter feeds the decision: machineItemsTooFar takes no arguments and reads no
		// config limit here, unlike the basin and depot mixins.
		if (CatalystRuntime.machineItemsTooFar()) ci.cancel();
	}
}
