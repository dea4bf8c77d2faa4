// Stand-in for Minecraft's BlockState (not served here): only passed to constructors.
package net.minecraft.world.level.block.state;

public class BlockState {
}
