/*
 * Checks that values in catalyst-client.toml reach CatalystConfig's cached fields at launch and
 * again after a reload, and that refreshing with another mod's config is ignored. Distances are
 * stored squared, while the poll interval is kept as written.
 */
package sh.rsap.catalyst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path gameDir;

    @Test
    void fileValuesReachTheCachedFieldsOnLoadingAndReloading() throws Exception {
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("catalyst-client.toml");
        Files.writeString(file, "[rendering]\nmachineItemRenderDistance = 10\nvalueBoxRenderDistance = 0\n"
                + "[misc]\ncrafterRedstonePollInterval = 3\n");

        Launch.start(gameDir);
        // A distance of 10 blocks becomes 100.0 squared, and 0 stays 0.0.
        assertEquals(100.0, CatalystConfig.machineItemDistanceSq);
        assertEquals(0.0, CatalystConfig.valueBoxDistanceSq);
        assertEquals(3, CatalystConfig.crafterRedstoneInterval);

        // Only the machineItemRenderDistance line contains "= 10"; the value box line reads "= 0",
        // so the edit changes one value and gives 40 squared, 1600.0.
        Files.writeString(file, Files.readString(file).replace("= 10", "= 40"));
        Launch.host.reloadConfigs();
        assertEquals(1600.0, CatalystConfig.machineItemDistanceSq);

        // Another mod's config leaves the cached fields as they are.
        CatalystConfig.machineItemDistanceSq = 1.0;
        // An empty spec named other, which refresh must skip rather than use to overwrite the
        // field.
        CatalystConfig.refresh(new ModConfig(ModConfig.Type.CLIENT, new ModConfigSpec.Builder().build(), "other"));
        assertEquals(1.0, CatalystConfig.machineItemDistanceSq);
    }
}
