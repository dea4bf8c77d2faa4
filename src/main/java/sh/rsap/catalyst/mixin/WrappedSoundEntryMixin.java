/*
 * Silences a Create wrapped sound entry on the client when the runtime gate says to skip it, by
 * cancelling playAt before anything plays.
 */
package sh.rsap.catalyst.mixin;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Gates client-side {@code playAt} calls of Create's {@code WrappedSoundEntry}
 * through {@link CatalystRuntime#shouldSkipSound} when
 * {@link CatalystConfig#soundGate} is on.
 */
@Mixin(targets = "com.simibubi.create.AllSoundEvents$WrappedSoundEntry", remap = false)
public class WrappedSoundEntryMixin {
	/**
	 * The full descriptor picks the playAt overload taking a level, a position, volume, pitch and
	 * a fade flag.
	 */
	@Inject(method = "playAt(Lnet/minecraft/world/level/Level;DDDFFZ)V",
			at = @At("HEAD"), cancellable = true)
	private void catalyst$gateSound(Level world, double x, double y, double z, float volume,
								   float pitch, boolean fadeOut, CallbackInfo ci) {
		// With the gate off, a null level or a server-side level, the sound plays as usual.
		if (!CatalystConfig.soundGate || world == null || !world.isClientSide()) return;
		// The mixin instance is the sound entry itself, so shouldSkipSound receives the entry
		// being played.
		if (CatalystRuntime.shouldSkipSound(this)) ci.cancel();
	}
}
