// Stand-in for Create's GogglesItem (not served here): whether a player wears goggles on its head.
package com.simibubi.create.content.equipment.goggles;

import net.minecraft.world.entity.player.Player;

public class GogglesItem {
    public static final String ID = "create:goggles";

    public static boolean isWearingGoggles(Player player) {
        return player.head != null && player.head.id.equals(ID);
    }
}
