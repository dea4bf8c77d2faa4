package sh.rsap.catalyst.mixin;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankRenderer;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;

import sh.rsap.catalyst.CatalystRuntime;

/**
 * Only lets a tank's controller render, and only within 64 blocks of the
 * camera as decided by {@link CatalystRuntime#withinRenderDistance}.
 * Non-controller segments never render.
 */
@Mixin(value = FluidTankRenderer.class, remap = false)
public class FluidTankRendererMixin {

	/**
	 * Merged into FluidTankRenderer with the shouldRender signature, so it decides this renderer's
	 * visibility.
	 */
	public boolean shouldRender(BlockEntity be, Vec3 cameraPos) {
		// Non-tank block entities and non-controller segments are always rejected.
		if (!(be instanceof FluidTankBlockEntity tank) || !tank.isController()) return false;
		// The 64-block limit is fixed here and not read from the config.
		return CatalystRuntime.withinRenderDistance(be, cameraPos, 64);
	}
}
