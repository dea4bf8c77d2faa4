// Stand-in for Minecraft's LocalPlayer (not served here): the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public LocalPlayer(Vec3 position) {
        super(position);
    }

    public Vec3 getEyePosition(float partialTicks) {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }
}
