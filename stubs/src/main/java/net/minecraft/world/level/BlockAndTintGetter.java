// Stand-in for Minecraft's BlockAndTintGetter (not served here): where block light is read.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter {
    int getBrightness(BlockPos pos);
}
