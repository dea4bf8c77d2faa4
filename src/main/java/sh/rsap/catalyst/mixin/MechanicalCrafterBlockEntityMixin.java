package sh.rsap.catalyst.mixin;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import sh.rsap.catalyst.CatalystConfig;

/**
 * Throttles {@link MechanicalCrafterBlockEntity#tick}'s
 * {@code level.hasNeighborSignal(pos)} call to once every
 * {@link CatalystConfig#crafterRedstoneInterval} ticks, returning the last
 * result in between.
 * Done <i>only</i> client-side and never for a virtual (ponder) block entity;
 * an interval of 1 or less disables the throttle.
 */
@Mixin(value = MechanicalCrafterBlockEntity.class, remap = false)
public abstract class MechanicalCrafterBlockEntityMixin extends SmartBlockEntity {

	@Unique
	private boolean catalyst$cachedSignal;
	@Unique
	private int catalyst$signalCooldown;

	/**
	 * This constructor exists only so the class can extend SmartBlockEntity and is never called.
	 */
	private MechanicalCrafterBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Redirect(method = "tick",
		at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/Level;hasNeighborSignal(Lnet/minecraft/core/BlockPos;)Z",
			remap = true))
	private boolean catalyst$throttledNeighborSignal(Level level, BlockPos pos) {
		int interval = CatalystConfig.crafterRedstoneInterval;
		// An interval of 1 or below, server-side ticks and ponder block entities all query every
		// tick.
		if (interval <= 1 || !level.isClientSide() || isVirtual()) {
			return level.hasNeighborSignal(pos);
		}
		// The cooldown starts at 0, so the first call queries. With interval 4, queries happen on
		// calls 1, 5 and 9, and the calls in between return the cached value.
		if (--catalyst$signalCooldown <= 0) {
			catalyst$signalCooldown = interval;
			// The returned signal can lag a real change by up to interval minus one ticks.
			catalyst$cachedSignal = level.hasNeighborSignal(pos);
		}
		return catalyst$cachedSignal;
	}
}
