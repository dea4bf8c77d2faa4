package sh.rsap.catalyst.mixin;

import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Caches the result of {@link GogglesItem#isWearingGoggles} per player via
 * {@link CatalystRuntime} when {@link CatalystConfig#gogglesCache} is on:
 * a cached value is returned right away, otherwise the computed result is
 * stored on return.
 */
@Mixin(value = GogglesItem.class, remap = false)
public class GogglesItemMixin {

	@Inject(method = "isWearingGoggles", at = @At("HEAD"), cancellable = true)
	private static void catalyst$cachedLookup(Player player, CallbackInfoReturnable<Boolean> cir) {
		// With the cache off, the original method runs and nothing is stored.
		if (!CatalystConfig.gogglesCache) return;
		Boolean cached = CatalystRuntime.gogglesLookup(player);
		// A null result means no cached value, so the original body runs and the RETURN hook
		// stores its result.
		if (cached != null) cir.setReturnValue(cached);
	}

	/**
	 * This fires only when the original body ran; a value returned from the HEAD hook exits before
	 * any return in the method body.
	 */
	@Inject(method = "isWearingGoggles", at = @At("RETURN"))
	private static void catalyst$storeLookup(Player player, CallbackInfoReturnable<Boolean> cir) {
		if (CatalystConfig.gogglesCache) {
			// getReturnValueZ reads the primitive boolean directly without unboxing.
			CatalystRuntime.gogglesStore(player, cir.getReturnValueZ());
		}
	}
}
