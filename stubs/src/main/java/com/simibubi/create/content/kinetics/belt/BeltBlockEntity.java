// Stand-in for Create's BeltBlockEntity (not served here): a belt's controller segment, its length
// and the items on it.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class BeltBlockEntity extends SmartBlockEntity {
    public int beltLength;
    public final List<ItemStack> items = new ArrayList<>();

    public BeltBlockEntity(BlockPos pos, int beltLength) {
        super(null, pos, null);
        this.beltLength = beltLength;
    }
}
