/*
 * Builds a three-section spec (sounds, rendering, misc) once in a static initializer, then copies
 * every spec value into public volatile statics each time refresh is called by the load and reload
 * listeners. The field initializers match the spec defaults, so readers get default behaviour
 * before the first refresh. Four distances are stored squared as doubles so callers can compare
 * squared distances without a square root, while the belt distances and every other value are
 * copied unchanged.
 */
package sh.rsap.catalyst;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client config for all catalyst patches. Every value is also cached into a plain field
 * ({@code soundGate}, {@code soundBudget}, …) so hot render/tick paths read volatile statics instead
 * of walking the config tree.
 */
public class CatalystConfig {

    /**
     * Assigned last in the static block; refresh matches an incoming config against this exact
     * instance by reference.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Spec handles, read only inside refresh; each get() returns the currently loaded value.
     */
    private static final ModConfigSpec.BooleanValue SOUND_GATE;
    private static final ModConfigSpec.IntValue SOUND_BUDGET;
    private static final ModConfigSpec.IntValue SOUND_DEDUP_LIMIT;
    private static final ModConfigSpec.BooleanValue GATE_REPEATING_SOUNDS;
    private static final ModConfigSpec.BooleanValue FLUID_VERTEX_FIX;
    private static final ModConfigSpec.IntValue BE_RENDER_DISTANCE;
    private static final ModConfigSpec.IntValue VALUE_BOX_DISTANCE;
    private static final ModConfigSpec.IntValue BELT_ITEM_DISTANCE;
    private static final ModConfigSpec.IntValue BELT_ITEM_STACK_LOD_DISTANCE;
    private static final ModConfigSpec.BooleanValue BELT_ITEM_LIGHT_CACHE;
    private static final ModConfigSpec.IntValue MACHINE_ITEM_DISTANCE;
    private static final ModConfigSpec.IntValue FLUID_LOD_DISTANCE;
    private static final ModConfigSpec.BooleanValue TANK_SEGMENT_COLLECTION_FIX;
    private static final ModConfigSpec.BooleanValue CACHE_VISUALIZATION_CHECK;
    private static final ModConfigSpec.BooleanValue GOGGLES_CACHE;
    private static final ModConfigSpec.IntValue CRAFTER_REDSTONE_INTERVAL;
    private static final ModConfigSpec.BooleanValue SABLE_LIGHT_ENGINE_FIX;
    private static final ModConfigSpec.BooleanValue SABLE_SCALABLELUX_OVERRIDE;
    private static final ModConfigSpec.BooleanValue SOUNDSCAPES_EARLY_EXIT;
    private static final ModConfigSpec.IntValue BLAZE_BURNER_SOUND_BUDGET;
    private static final ModConfigSpec.BooleanValue BLAZE_BURNER_SMOKE_CULLING;
    private static final ModConfigSpec.DoubleValue BLAZE_BURNER_SMOKE_DENSITY;

    // Cached config values read by the hot-path gates in CatalystRuntime. Primitive volatiles:
    // near-free reads, and a config reload simply updates them.
    public static volatile boolean soundGate = true;
    public static volatile int soundBudget = 12;
    public static volatile int soundDedupLimit = 2;
    public static volatile boolean gateRepeatingSounds = true;
    public static volatile boolean fluidVertexFix = true;
    /**
     * Squared blocks: the default of 48 gives 2304.0.
     */
    public static volatile double beRenderDistanceSq = 48.0 * 48.0;
    public static volatile double valueBoxDistanceSq = 20.0 * 20.0;
    /**
     * Kept in plain blocks, unsquared, unlike the squared distance fields.
     */
    public static volatile int beltItemDistance = 32;
    public static volatile int beltItemStackLodDistance = 8;
    public static volatile boolean beltItemLightCache = true;
    public static volatile double machineItemDistanceSq = 32.0 * 32.0;
    public static volatile double fluidLodDistanceSq = 24.0 * 24.0;
    public static volatile boolean tankSegmentCollectionFix = true;
    public static volatile boolean cacheVisualizationCheck = true;
    public static volatile boolean gogglesCache = true;
    public static volatile int crafterRedstoneInterval = 8;
    public static volatile boolean sableLightEngineFix = true;
    public static volatile boolean sableScalableLuxOverride = true;
    public static volatile boolean soundScapesEarlyExit = true;
    public static volatile int blazeBurnerSoundBudget = 2;
    public static volatile boolean blazeBurnerSmokeCulling = true;
    /**
     * Fraction kept within 0.0 to 1.0 by the spec range.
     */
    public static volatile double blazeBurnerSmokeDensity = 0.5;

    static {
        // Each push opens a TOML section and the matching pop closes it, so entries in between sit
        // under that key, e.g. sounds.soundBudget.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("sounds");
        SOUND_GATE = b.define("soundGate", true);
        // The minimum of 1 means at least one sound per tick passes the budget check, which allows
        // a sound while the count is below the budget.
        SOUND_BUDGET = b.defineInRange("soundBudget", 12, 1, 100);
        // A value of 0 is allowed and turns off the per-key dedup in shouldSkipSound, leaving only
        // the shared budget.
        SOUND_DEDUP_LIMIT = b.defineInRange("soundDedupLimit", 2, 0, 32);
        GATE_REPEATING_SOUNDS = b.define("gateRepeatingSounds", true);
        SOUNDSCAPES_EARLY_EXIT = b.define("soundScapesEarlyExit", true);
        // A value of 0 lets no crackle through, because the per-tick count starts at 0 and 0 >= 0
        // already fails tryBlazeCrackle.
        BLAZE_BURNER_SOUND_BUDGET = b.defineInRange("blazeBurnerSoundBudget", 2, 0, 64);
        b.pop();
        b.push("rendering");
        FLUID_VERTEX_FIX = b.define("fluidVertexFix", true);
        // 0 is in range; refresh maps it to 0.0, which withinRenderDistance ignores because it
        // only caps when the squared value is above zero.
        BE_RENDER_DISTANCE = b.defineInRange("blockEntityRenderDistance", 48, 0, 256);
        VALUE_BOX_DISTANCE = b.defineInRange("valueBoxRenderDistance", 20, 0, 128);
        BELT_ITEM_DISTANCE = b.defineInRange("beltItemRenderDistance", 32, 0, 256);
        BELT_ITEM_STACK_LOD_DISTANCE = b.defineInRange("beltItemStackLodDistance", 8, 0, 64);
        BELT_ITEM_LIGHT_CACHE = b.define("beltItemLightCache", true);
        MACHINE_ITEM_DISTANCE = b.defineInRange("machineItemRenderDistance", 32, 0, 256);
        FLUID_LOD_DISTANCE = b.defineInRange("fluidLodDistance", 24, 0, 256);
        TANK_SEGMENT_COLLECTION_FIX = b.define("tankSegmentCollectionFix", true);
        CACHE_VISUALIZATION_CHECK = b.define("cacheVisualizationCheck", true);
        BLAZE_BURNER_SMOKE_CULLING = b.define("blazeBurnerSmokeCulling", true);
        // Double range, so the spec rejects anything outside 0.0 to 1.0.
        BLAZE_BURNER_SMOKE_DENSITY = b.defineInRange("blazeBurnerSmokeDensity", 0.5, 0.0, 1.0);
        b.pop();
        b.push("misc");
        CRAFTER_REDSTONE_INTERVAL = b.defineInRange("crafterRedstonePollInterval", 8, 1, 40);
        SABLE_LIGHT_ENGINE_FIX = b.define("sableLightEngineFix", true);
        SABLE_SCALABLELUX_OVERRIDE = b.define("sableScalableLuxOverride", true);
        GOGGLES_CACHE = b.define("gogglesCache", true);
        b.pop();
        // SPEC is built only after every value above has been defined on the builder.
        SPEC = b.build();
    }

    /**
     * Receives whichever mod's config fired the Loading or Reloading event and rewrites every
     * volatile mirror from the spec handles.
     */
    static void refresh(ModConfig config) {
        // Config events fire for every mod's configs; only react to our own spec.
        if (config.getSpec() != SPEC) return;
        // Primitive mirrors for the CatalystRuntime hot-path gates; non-positive distances mean "no limit".
        soundGate = SOUND_GATE.get();
        soundBudget = SOUND_BUDGET.get();
        soundDedupLimit = SOUND_DEDUP_LIMIT.get();
        gateRepeatingSounds = GATE_REPEATING_SOUNDS.get();
        fluidVertexFix = FLUID_VERTEX_FIX.get();
        // Squared after widening to double, e.g. 48 becomes 2304.0; the int product cannot
        // overflow here since the range caps at 256.
        int beRenderDistance = BE_RENDER_DISTANCE.get();
        beRenderDistanceSq = beRenderDistance <= 0
                ? 0.0
                : (double) beRenderDistance * beRenderDistance;
        int valueBoxDistance = VALUE_BOX_DISTANCE.get();
        valueBoxDistanceSq = valueBoxDistance <= 0
                ? 0.0
                : (double) valueBoxDistance * valueBoxDistance;
        // Both belt distances are copied unsquared, so their readers compare in blocks.
        beltItemDistance = BELT_ITEM_DISTANCE.get();
        beltItemStackLodDistance = BELT_ITEM_STACK_LOD_DISTANCE.get();
        beltItemLightCache = BELT_ITEM_LIGHT_CACHE.get();
        int machineItemDistance = MACHINE_ITEM_DISTANCE.get();
        machineItemDistanceSq = machineItemDistance <= 0
                ? 0.0
                : (double) machineItemDistance * machineItemDistance;
        int fluidLodDistance = FLUID_LOD_DISTANCE.get();
        fluidLodDistanceSq = fluidLodDistance <= 0
                ? 0.0
                : (double) fluidLodDistance * fluidLodDistance;
        tankSegmentCollectionFix = TANK_SEGMENT_COLLECTION_FIX.get();
        cacheVisualizationCheck = CACHE_VISUALIZATION_CHECK.get();
        gogglesCache = GOGGLES_CACHE.get();
        // Copied as-is; the spec's minimum of 1 keeps this positive.
        crafterRedstoneInterval = CRAFTER_REDSTONE_INTERVAL.get();
        sableLightEngineFix = SABLE_LIGHT_ENGINE_FIX.get();
        sableScalableLuxOverride = SABLE_SCALABLELUX_OVERRIDE.get();
        soundScapesEarlyExit = SOUNDSCAPES_EARLY_EXIT.get();
        blazeBurnerSoundBudget = BLAZE_BURNER_SOUND_BUDGET.get();
        blazeBurnerSmokeCulling = BLAZE_BURNER_SMOKE_CULLING.get();
        blazeBurnerSmokeDensity = BLAZE_BURNER_SMOKE_DENSITY.get();
    }
}
