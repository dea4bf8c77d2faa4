// Stand-in for Minecraft's BlockEntityType (not served here): only passed to constructors.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
