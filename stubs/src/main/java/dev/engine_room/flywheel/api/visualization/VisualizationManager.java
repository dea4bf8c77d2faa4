// Stand-in for Flywheel's VisualizationManager (not served here): only client levels are visualized.
package dev.engine_room.flywheel.api.visualization;

import net.minecraft.world.level.LevelAccessor;

public interface VisualizationManager {
    static boolean supportsVisualization(LevelAccessor level) {
        return level != null && level.isClientSide();
    }
}
