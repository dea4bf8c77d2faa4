package sh.rsap.catalyst;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Per-tick performance gating for Catalyst's mixins. All state is client-thread only.
 */
public final class CatalystRuntime {

    private CatalystRuntime() {
    }

    /**
     * Memos compare against tickId only for equality, so their stored tick goes stale as soon as
     * this increments.
     */
    private static int tickId;
    private static int soundsThisTick;
    private static int blazeCracklesThisTick;

    // Number of starts per sound key this tick, used to dedupe repeated starts of the same sound.
    private static final Reference2IntOpenHashMap<Object> SOUND_STARTS = new Reference2IntOpenHashMap<>();

    // Goggles check result, memoized per player and tick.
    private static Player gogglesPlayer;
    private static int gogglesTick = -1;
    private static boolean gogglesValue;

    // Flywheel's supportsVisualization result, memoized per level and tick.
    private static LevelAccessor visLevel;
    private static int visTick = -1;
    private static boolean visValue;

    // Squared distance of the block entity currently being rendered; -1 when unknown.
    private static double currentBeDistanceSq = -1;

    // The last block entity measured by withinRenderDistance and its squared distance.
    private static BlockEntity measuredBe;
    private static double measuredDistanceSq = -1;

    /**
     * Resets the per-tick counters so the sound budgets count per client tick.
     */
    public static void onClientTick() {
        tickId++;
        soundsThisTick = 0;
        blazeCracklesThisTick = 0;
        if (!SOUND_STARTS.isEmpty()) SOUND_STARTS.clear();
        // Drop references to the old world once it is gone.
        if (Minecraft.getInstance().level == null) {
            gogglesPlayer = null;
            visLevel = null;
            measuredBe = null;
            currentBeDistanceSq = -1;
        }
    }

    /**
     * @return true when a blaze burner crackle may play this tick; false once this tick's
     * blaze burner sound budget is spent.
     */
    public static boolean tryBlazeCrackle() {
        // Budget 0 refuses every crackle.
        if (blazeCracklesThisTick >= CatalystConfig.blazeBurnerSoundBudget)
            return false;
        blazeCracklesThisTick++;
        return true;
    }

    /**
     * Counts only calls that succeed, so soundsThisTick never exceeds soundBudget.
     */
    public static boolean trySpendSoundBudget() {
        if (soundsThisTick >= CatalystConfig.soundBudget)
            return false;
        soundsThisTick++;
        return true;
    }

    /**
     * With {@code soundDedupLimit ≤ 0} the dedup gate is off and only the budget decides.
     */
    public static boolean shouldSkipSound(Object key) {
        int limit = CatalystConfig.soundDedupLimit;
        if (limit > 0) {
            // Absent keys read as 0. Keys match by identity, so equal but distinct key objects are
            // counted separately.
            int starts = SOUND_STARTS.getInt(key);
            if (starts >= limit)
                return true;
            // The start is counted before the budget check. A sound refused by the budget still
            // uses a dedup slot, e.g. with limit 2 and the budget spent, two attempts exhaust that
            // key for the tick.
            SOUND_STARTS.put(key, starts + 1);
        }
        return !trySpendSoundBudget();
    }

    /**
     * Memoized goggles answer for the current tick; {@code null} means compute (and store) it.
     */
    public static Boolean gogglesLookup(Player player) {
        // Matches the player by identity; a different Player instance misses and must be
        // recomputed.
        return gogglesTick == tickId && gogglesPlayer == player ? gogglesValue : null;
    }

    public static void gogglesStore(Player player, boolean value) {
        gogglesPlayer = player;
        gogglesTick = tickId;
        gogglesValue = value;
    }

    public static boolean cachedSupportsVisualization(LevelAccessor level) {
        // Level matched by identity; at most one level is memoized, so alternating levels
        // recompute each time.
        if (visTick == tickId && visLevel == level)
            return visValue;
        boolean value = VisualizationManager.supportsVisualization(level);
        visLevel = level;
        visTick = tickId;
        visValue = value;
        return value;
    }

    /**
     * True when the BE currently being rendered is beyond the machine item render distance.
     * Cheap — reads the last published current BE distance.
     */
    public static boolean machineItemsTooFar() {
        double max = CatalystConfig.machineItemDistanceSq;
        // The -1 "unknown" distance never exceeds a positive cap, so unknown never culls, and a 0
        // cap disables the check.
        return max > 0 && currentBeDistanceSq > max;
    }

    /**
     * Computes the squared distance from the camera to the BE's center and records it as the
     * measured distance for {@link #consumeMeasuredDistanceSq}.
     *
     * @return true when the BE should be rendered (within both view distance and cap).
     */
    public static boolean withinRenderDistance(BlockEntity be, Vec3 cameraPos, int effectiveDist) {
        double distSquared = be.getBlockPos().distToCenterSqr(cameraPos.x, cameraPos.y, cameraPos.z);
        measuredBe = be;
        measuredDistanceSq = distSquared;
        // For example, an effectiveDist of 64 gives 4096.0, and a 48 cap (2304.0) replaces it
        // because it is smaller.
        double effectiveDistSq = (double) effectiveDist * effectiveDist;
        double maxSq = CatalystConfig.beRenderDistanceSq;
        if (maxSq > 0 && maxSq < effectiveDistSq)
            effectiveDistSq = maxSq;
        // The boundary is inclusive: a BE exactly at the limit still renders.
        return distSquared <= effectiveDistSq;
    }

    /**
     * Returns the measured distance if {@code be} is the last BE measured by
     * {@link #withinRenderDistance} and clears it; otherwise -1, and the caller should measure itself.
     */
    public static double consumeMeasuredDistanceSq(BlockEntity be) {
        // One-shot: a match clears measuredBe, so a second call for the same BE returns -1.
        if (measuredBe != be)
            return -1;
        measuredBe = null;
        return measuredDistanceSq;
    }

    public static double currentBeDistanceSq() {
        return currentBeDistanceSq;
    }

    public static void setCurrentBeDistanceSq(double distSq) {
        currentBeDistanceSq = distSq;
    }
}
