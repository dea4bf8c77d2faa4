// Stand-in for Create's SoundScapes (not served here): ambience of nearby machines, played into the
// client level.
package com.simibubi.create.foundation.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class SoundScapes {
    public enum AmbienceGroup {
        KINETIC
    }

    public static void play(AmbienceGroup group, BlockPos pos, float pitch) {
        Minecraft.getInstance().level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                "ambience " + group, 1f, pitch);
    }
}
