// Stand-in for FML's FMLPaths (not served here): files under the game dir the stand-in host was given.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config"),
    FMLCONFIG("config/fml.toml");

    static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
