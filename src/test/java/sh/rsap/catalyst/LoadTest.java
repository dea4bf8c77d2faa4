/*
 * Launching without the sable mod writes catalyst-client.toml with its defaults, a 48-block render
 * distance and an 8-tick crafter poll. It also leaves an existing fml.toml byte for byte.
 */
package sh.rsap.catalyst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir
    Path gameDir;

    @Test
    void loadingWritesTheClientConfigAndLeavesFmlAloneWithoutSable() throws Exception {
        Path fml = Files.createDirectories(gameDir.resolve("config")).resolve("fml.toml");
        // A prior fml.toml lets the final exact comparison catch any edit.
        Files.writeString(fml, "earlyWindowControl = true\n");

        Launch.start(gameDir);

        String client = Files.readString(gameDir.resolve("config/catalyst-client.toml"));
        assertTrue(client.contains("blockEntityRenderDistance = 48"), client);
        assertTrue(client.contains("crafterRedstonePollInterval = 8"), client);
        assertEquals("earlyWindowControl = true\n", Files.readString(fml));
    }
}
