// Stand-in for Minecraft's Level (not served here): a client or server level that keeps the sounds
// played in it and counts the redstone and light lookups made of it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class Level implements LevelAccessor, BlockAndTintGetter {
    private final boolean clientSide;
    public final List<String> sounds = new ArrayList<>();
    public boolean signal;
    public int signalLookups;
    public int lightLookups;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        signalLookups++;
        return signal;
    }

    @Override
    public int getBrightness(BlockPos pos) {
        lightLookups++;
        return 15;
    }

    public void playLocalSound(double x, double y, double z, String sound, float volume, float pitch) {
        sounds.add(sound);
    }
}
