// Stand-in for Create's DeployerBlockEntity (not served here).
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class DeployerBlockEntity extends SmartBlockEntity {
    public DeployerBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }
}
