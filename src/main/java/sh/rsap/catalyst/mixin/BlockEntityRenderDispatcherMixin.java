package sh.rsap.catalyst.mixin;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sh.rsap.catalyst.CatalystConfig;

/**
 * Returns no renderer for fluid tank segments that are not the tank's
 * controller, when {@link CatalystConfig#tankSegmentCollectionFix} is on.
 *
 * <p>Only applies to block entities in the client level.
 */
@Mixin(BlockEntityRenderDispatcher.class)
public class BlockEntityRenderDispatcherMixin {
	@Inject(method = "getRenderer", at = @At(value = "HEAD"), cancellable = true)
	private void catalyst$skipNonControllerTanks(BlockEntity blockEntity,
												 CallbackInfoReturnable<BlockEntityRenderer<?>> cir) {
		// Only non-controller tanks are affected while the fix is on; controllers and all other
		// block entities get the normal renderer lookup.
		if (!CatalystConfig.tankSegmentCollectionFix || !(blockEntity instanceof FluidTankBlockEntity tank) || tank.isController()) return;
		// Block entities belonging to any level other than the client's current one keep their
		// renderer.
		if (blockEntity.getLevel() != Minecraft.getInstance().level) return;
		// A null result makes the dispatcher treat the segment as having no renderer.
		cir.setReturnValue(null);
	}
}
