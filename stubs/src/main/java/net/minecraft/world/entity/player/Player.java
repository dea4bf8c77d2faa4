// Stand-in for Minecraft's Player (not served here): an entity with an item on its head.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public ItemStack head;

    public Player(Vec3 position) {
        super(position);
    }
}
