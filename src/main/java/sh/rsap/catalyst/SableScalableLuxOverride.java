/*
 * Edits the FML config file only when both Sable-related flags are on and Sable is loaded. It
 * loads the file, copies any existing sable override list, and appends the removal entry only if
 * it is absent. Errors reading or writing the file are logged as a warning instead of failing
 * client setup.
 */
package sh.rsap.catalyst;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Adds {@code dependencyOverrides.sable = ["-scalablelux"]} to the FML config file so
 * ScalableLux can be installed alongside Sable on the next launch.
 */
final class SableScalableLuxOverride {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final List<String> OVERRIDE_PATH = List.of("dependencyOverrides", "sable");

    private static final String REMOVE_SCALABLELUX = "-scalablelux";

    private SableScalableLuxOverride() {
    }

    static void apply() {
        // Both flags must be on; turning off the light engine fix also skips the override.
        if (!CatalystConfig.sableScalableLuxOverride || !CatalystConfig.sableLightEngineFix)
            return;

        if (!ModList.get().isLoaded("sable"))
            return;

        Path fmlToml = FMLPaths.FMLCONFIG.get();
        try (CommentedFileConfig config = CommentedFileConfig.builder(fmlToml).sync().build()) {
            config.load();
            Object existing = config.get(OVERRIDE_PATH);
            // Mutable copy; a missing or non-list value starts empty, and other sable overrides
            // already there are kept.
            List<Object> overrides = existing instanceof List<?> list
                    ? new ArrayList<Object>(list)
                    : new ArrayList<>();
            // Already present: returns before saving, so later launches leave the file untouched.
            if (overrides.contains(REMOVE_SCALABLELUX))
                return;
            overrides.add(REMOVE_SCALABLELUX);
            config.set(OVERRIDE_PATH, overrides);
            config.save();
            LOGGER.info("Catalyst: added dependencyOverrides.sable = [\"-scalablelux\"] to {}. ScalableLux can now be installed alongside Sable (from the next launch).", fmlToml);
        } catch (Exception e) {
            LOGGER.warn("Catalyst: could not add the Sable/ScalableLux dependency override to {}", fmlToml, e);
        }
    }
}
