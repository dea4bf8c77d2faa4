// Stand-in for Create's SawBlockEntity (not served here).
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class SawBlockEntity extends SmartBlockEntity {
    public SawBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }
}
