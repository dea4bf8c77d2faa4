package sh.rsap.catalyst.mixin;

import com.simibubi.create.AllSoundEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the {@code attenuationDistance} field of Create's {@code SoundEntry}. */
@Mixin(value = AllSoundEvents.SoundEntry.class, remap = false)
public interface SoundEntryAccessor {
	/**
	 * Mixin generates this getter, giving read access to the field without reflection.
	 */
	@Accessor("attenuationDistance")
	int catalyst$attenuationDistance();
}
