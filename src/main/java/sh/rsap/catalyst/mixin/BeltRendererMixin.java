package sh.rsap.catalyst.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltRenderer;

import java.util.Random;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sh.rsap.catalyst.CatalystConfig;
import sh.rsap.catalyst.CatalystRuntime;

/**
 * Performance mixins on {@link BeltRenderer}.
 *
 * <ul>
 *   <li><b>Belt item distance culling</b> ({@link CatalystConfig#beltItemDistance}):
 *       skips {@link BeltRenderer#renderItems} entirely once the camera is
 *       farther from the controller than the configured distance plus the
 *       belt's length.</li>
 *   <li><b>Stack LOD distance</b> ({@link CatalystConfig#beltItemStackLodDistance}):
 *       replaces the {@code 16.0} constant in {@code renderItem}.</li>
 *   <li><b>Reusable scratch {@link BlockPos.MutableBlockPos}/{@link Random}</b>:
 *       {@code renderItem} gets the same instances on every call instead of
 *       allocating new ones; the random is reseeded with the requested seed.</li>
 *   <li><b>Cached {@link LocalPlayer#getEyePosition(float)}</b>: computed once
 *       per {@code renderItems} call and reused for each item.</li>
 *   <li><b>Last-value cache for {@link LevelRenderer#getLightColor}</b>
 *       ({@link CatalystConfig#beltItemLightCache}): consecutive lookups for
 *       the same position reuse the previous result.</li>
 * </ul>
 *
 * <p>The eye-position and light caches are reset at the start of every
 * {@code renderItems} call.
 */
@Mixin(value = BeltRenderer.class, remap = false)
public abstract class BeltRendererMixin {

	@Unique
	private BlockPos.MutableBlockPos catalyst$scratchPos;
	@Unique
	private Random catalyst$scratchRandom;
	@Unique
	private Vec3 catalyst$eyePosition;
	@Unique
	private long catalyst$lastLightPos = Long.MIN_VALUE;
	@Unique
	private int catalyst$lastLight;

	@Inject(method = "renderItems", at = @At("HEAD"), cancellable = true)
	private void catalyst$distanceCullItems(BeltBlockEntity be, float partialTicks, PoseStack ms,
											MultiBufferSource buffer, int light, int overlay,
											CallbackInfo ci) {
		// Both caches are cleared per call so the eye position and light of one belt are never
		// reused for another belt or a later frame.
		catalyst$eyePosition = null;
		// Long.MIN_VALUE is the sentinel for "no light cached yet".
		catalyst$lastLightPos = Long.MIN_VALUE;
		int max = CatalystConfig.beltItemDistance;
		if (max <= 0) return;
		double distSq = CatalystRuntime.currentBeDistanceSq();
		// A negative distance means no measurement was published for this render, so the cull is
		// skipped rather than guessed.
		if (distSq < 0) return;
		// Items can sit up to the belt's length away from the controller, so
		// the belt length is added on top of the configured distance.
		double slack = max + be.beltLength;
		// The comparison is done in squared space to avoid a square root; e.g. max 32 and a
		// 20-long belt give slack 52, culling beyond 2704.
		if (distSq > slack * slack) ci.cancel();
	}

	@Redirect(method = "renderItem", at = @At(value = "NEW",
		target = "()Lnet/minecraft/core/BlockPos$MutableBlockPos;"), remap = true)
	private BlockPos.MutableBlockPos catalyst$reuseScratchPos() {
		BlockPos.MutableBlockPos pos = catalyst$scratchPos;
		// The instance is created lazily once per renderer and handed out on every call, so
		// renderItem must not keep it past the call that received it.
		if (pos == null) catalyst$scratchPos = pos = new BlockPos.MutableBlockPos();
		return pos;
	}

	@Redirect(method = "renderItem", at = @At(value = "NEW",
		target = "(J)Ljava/util/Random;"))
	private Random catalyst$reuseRandom(long seed) {
		Random random = catalyst$scratchRandom;
		if (random == null) {
			catalyst$scratchRandom = random = new Random(seed);
		} else {
			// Reseeding yields the same sequence a fresh Random(seed) would, so item placement
			// stays unchanged.
			random.setSeed(seed);
		}
		return random;
	}

	@Redirect(method = "renderItem", at = @At(value = "INVOKE",
		target = "Lnet/minecraft/client/player/LocalPlayer;"
			+ "getEyePosition(F)Lnet/minecraft/world/phys/Vec3;"), remap = true)
	private Vec3 catalyst$cachedEyePosition(LocalPlayer player, float partialTicks) {
		Vec3 cached = catalyst$eyePosition;
		if (cached == null) {
			// The first item's eye position, with its partialTicks, is used for every later item
			// until the next renderItems call clears it.
			catalyst$eyePosition = cached = player.getEyePosition(partialTicks);
		}
		return cached;
	}

	/**
	 * This replaces every double literal 16.0 in renderItem, not a single occurrence.
	 */
	@ModifyConstant(method = "renderItem",
		constant = @Constant(doubleValue = 16.0))
	private double catalyst$stackLodDistance(double original) {
		return CatalystConfig.beltItemStackLodDistance;
	}

	@Redirect(method = "renderItem", at = @At(value = "INVOKE",
		target = "Lnet/minecraft/client/renderer/LevelRenderer;"
			+ "getLightColor(Lnet/minecraft/world/level/BlockAndTintGetter;"
			+ "Lnet/minecraft/core/BlockPos;)I"), remap = true)
	private int catalyst$cachedLightColor(BlockAndTintGetter level, BlockPos pos) {
		// With the cache off, the call goes through unchanged and the cached fields are left
		// untouched.
		if (!CatalystConfig.beltItemLightCache) {
			return LevelRenderer.getLightColor(level, pos);
		}
		long key = pos.asLong();
		// Only the most recent position is remembered, so items that alternate between two
		// positions miss every time.
		if (key == catalyst$lastLightPos) return catalyst$lastLight;
		int light = LevelRenderer.getLightColor(level, pos);
		catalyst$lastLightPos = key;
		catalyst$lastLight = light;
		return light;
	}
}
