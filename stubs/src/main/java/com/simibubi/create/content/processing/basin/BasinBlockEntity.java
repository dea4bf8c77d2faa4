// Stand-in for Create's BasinBlockEntity (not served here).
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class BasinBlockEntity extends SmartBlockEntity {
    public BasinBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }
}
