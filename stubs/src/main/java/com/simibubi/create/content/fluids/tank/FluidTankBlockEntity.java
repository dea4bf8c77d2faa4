// Stand-in for Create's FluidTankBlockEntity (not served here): one segment of a tank; the
// controller segment draws the whole tank.
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class FluidTankBlockEntity extends SmartBlockEntity {
    private final boolean controller;

    public FluidTankBlockEntity(BlockPos pos, boolean controller) {
        super(null, pos, null);
        this.controller = controller;
    }

    public boolean isController() {
        return controller;
    }
}
