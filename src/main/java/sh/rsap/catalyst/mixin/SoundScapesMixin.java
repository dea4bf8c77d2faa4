package sh.rsap.catalyst.mixin;

import com.simibubi.create.foundation.sound.SoundScapes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;

/**
 * Cancels {@link SoundScapes#play} when there is no camera entity or the
 * camera is not within 16 blocks of the ambience source, if
 * {@link CatalystConfig#soundScapesEarlyExit} is on.
 */
@Mixin(value = SoundScapes.class, remap = false)
public class SoundScapesMixin {

	/**
	 * The handler is static because play is static.
	 */
	@Inject(method = "play", at = @At("HEAD"), cancellable = true)
	private static void catalyst$earlyDistanceExit(SoundScapes.AmbienceGroup group, BlockPos pos,
												 float pitch, CallbackInfo ci) {
		// With the option off, every call reaches play.
		if (!CatalystConfig.soundScapesEarlyExit) return;
		Entity cam = Minecraft.getInstance().cameraEntity;
		// A missing camera entity cancels as well. closerThan is strict, so a block exactly 16
		// away is cut.
		if (cam == null || !cam.blockPosition().closerThan(pos, 16)) ci.cancel();
	}
}
