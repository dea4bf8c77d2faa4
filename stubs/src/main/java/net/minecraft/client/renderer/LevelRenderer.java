// Stand-in for Minecraft's LevelRenderer (not served here): the packed light at a position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {
    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) {
        int light = level.getBrightness(pos);
        return light << 20 | light << 4;
    }
}
