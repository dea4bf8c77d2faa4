package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.redstone.link.LinkRenderer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Distance-culls the {@code renderOnBlockEntity} output of
 * {@link FilteringRenderer} and {@link LinkRenderer} once their block entity
 * is farther from the camera than the configured value box distance.
 * A non-positive squared distance disables the cull.
 */
@Mixin(value = { FilteringRenderer.class, LinkRenderer.class }, remap = false)
public class ValueBoxRenderersMixin {

	// The handler is static because renderOnBlockEntity is static on both FilteringRenderer and
	// LinkRenderer.
	@Inject(method = "renderOnBlockEntity", at = @At("HEAD"), cancellable = true)
	private static void catalyst$distanceCull(SmartBlockEntity be, float partialTicks, PoseStack ps,
											  MultiBufferSource buffer, int light, int overlay,
											  CallbackInfo ci) {
		double maxSq = CatalystConfig.valueBoxDistanceSq;
		// A limit of zero or below, or a null block entity, leaves the original rendering
		// untouched.
		if (maxSq <= 0.0 || be == null) return;
		double distSq = CatalystRuntime.currentBeDistanceSq();
		// Outside a SafeBlockEntityRenderer render pass the distance is -1, and the non-negative
		// check keeps that from ever culling.
		if (distSq >= 0.0 && distSq > maxSq) ci.cancel();
	}
}
