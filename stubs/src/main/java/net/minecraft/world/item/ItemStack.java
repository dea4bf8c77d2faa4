// Stand-in for Minecraft's ItemStack (not served here): an item id and a count.
package net.minecraft.world.item;

public class ItemStack {
    public final String id;
    public final int count;

    public ItemStack(String id, int count) {
        this.id = id;
        this.count = count;
    }
}
