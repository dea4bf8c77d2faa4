// Stand-in for Minecraft's client (not served here): the current level, player and camera entity.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public LocalPlayer player;
    public Entity cameraEntity;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
