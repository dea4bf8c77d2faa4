/*
 * With the sable mod present, launching adds -scalablelux to fml.toml's sable dependency overrides
 * and keeps entries already there. Calling apply() again does not add it twice. Turning
 * sableLightEngineFix off stops apply() from touching the file.
 */
package sh.rsap.catalyst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SableOverrideTest {
    @TempDir
    Path gameDir;

    @Test
    void clientSetupWithSableAddsTheOverrideOnceKeepingEntries() throws Exception {
        Path fml = Files.createDirectories(gameDir.resolve("config")).resolve("fml.toml");
        Files.writeString(fml, "[dependencyOverrides]\nsable = [\"-other\"]\n");

        Launch.start(gameDir, "sable");
        assertEquals(List.of("-other", "-scalablelux"), overrides(fml));
        SableScalableLuxOverride.apply();
        assertEquals(List.of("-other", "-scalablelux"), overrides(fml));

        // Both flags are needed.
        Files.writeString(fml, "[dependencyOverrides]\n");
        // Sable is still present from the launch, so only the config flag is off here.
        CatalystConfig.sableLightEngineFix = false;
        SableScalableLuxOverride.apply();
        assertEquals("[dependencyOverrides]\n", Files.readString(fml));
    }

    private static List<String> overrides(Path fml) {
        // The file is opened afresh on each call, so it sees what apply() wrote;
        // try-with-resources closes it.
        try (CommentedFileConfig config = CommentedFileConfig.of(fml)) {
            config.load();
            return config.get("dependencyOverrides.sable");
        }
    }
}
