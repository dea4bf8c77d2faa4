// Stand-in for Create's DepotBlockEntity (not served here).
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;

public class DepotBlockEntity extends SmartBlockEntity {
    /**
     * Holds nothing here; Create builds it in addBehaviours.
     */
    public final DepotBehaviour depotBehaviour = new DepotBehaviour();

    public DepotBlockEntity(BlockPos pos) {
        super(null, pos, null);
    }
}
