// Stand-in for Create's MechanicalCrafterBlockEntity (not served here): reads its redstone signal
// every tick.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class MechanicalCrafterBlockEntity extends SmartBlockEntity {
    public boolean powered;

    public MechanicalCrafterBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }

    public void tick() {
        powered = level.hasNeighborSignal(worldPosition);
    }
}
