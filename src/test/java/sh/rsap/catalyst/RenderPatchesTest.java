/*
 * Checks the render-time patches by drawing block entities through Launch.draw and comparing the
 * labels the renderers record. Distances follow directly from block x positions, since the camera
 * sits at the centre of block 0,0,0. The cases are the overall block-entity cap, the distance
 * published during renderSafe, fluid tank controllers, machine items, belt items with their LOD
 * and light sharing, and value boxes. The launch is shared by the class, and tests that change
 * CatalystConfig fields rely on defaults() reloading the file afterwards.
 */
package sh.rsap.catalyst;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sh.rsap.catalyst.Launch.draw;
import static sh.rsap.catalyst.Launch.inLevel;
import static sh.rsap.catalyst.Launch.x;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderPatchesTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void launch() throws Exception {
        Launch.start(gameDir);
    }

    @AfterEach
    void defaults() throws Exception {
        Launch.host.reloadConfigs();
    }

    @Test
    void blockEntitiesBeyondTheCapOrTheirViewDistanceAreNotDrawn() {
        // The default cap is 48 blocks. Only "basin" appears, because its item and value boxes
        // stop at shorter distances.
        assertEquals(List.of("basin"), draw(inLevel(new BasinBlockEntity(x(48)))));
        assertEquals(List.of(), draw(inLevel(new BasinBlockEntity(x(49)))));
        // A cap above the renderer's view distance (64) leaves the view distance in charge.
        CatalystConfig.beRenderDistanceSq = 100 * 100;
        // 100 * 100 is 100 blocks squared, so the cap is out of the way: a basin at 64 draws and
        // one at 65 does not.
        assertEquals(List.of("basin"), draw(inLevel(new BasinBlockEntity(x(64)))));
        assertEquals(List.of(), draw(inLevel(new BasinBlockEntity(x(65)))));
        // Not in a level: invalid.
        assertEquals(List.of(), draw(new BasinBlockEntity(x(2))));
    }

    @Test
    void theMeasuredDistanceIsPublishedDuringRenderSafeOnly() {
        // One-element arrays let the anonymous renderer record values and read the failure switch.
        double[] seen = {0};
        boolean[] fail = {false};
        BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
        dispatcher.register(BasinBlockEntity.class, new SafeBlockEntityRenderer<>() {
            @Override
            protected void renderSafe(BasinBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
                // Read inside renderSafe, where the patch exposes the squared distance.
                seen[0] = CatalystRuntime.currentBeDistanceSq();
                if (fail[0]) throw new IllegalStateException("renderSafe failed");
            }
        });
        BasinBlockEntity basin = inLevel(new BasinBlockEntity(x(10)));
        dispatcher.render(basin, Launch.CAMERA, new MultiBufferSource());
        // A basin 10 blocks away gives 100.0, and after the call the value is back to -1.0.
        assertEquals(100.0, seen[0]);
        assertEquals(-1.0, CatalystRuntime.currentBeDistanceSq());
        fail[0] = true;
        // The exception still propagates out of the dispatcher, and the value is reset to -1.0
        // anyway.
        assertThrows(IllegalStateException.class, () -> dispatcher.render(basin, Launch.CAMERA, new MultiBufferSource()));
        assertEquals(-1.0, CatalystRuntime.currentBeDistanceSq());
    }

    @Test
    void onlyTankControllersGetDrawnAndOnlyWithin64Blocks() {
        // A zero cap lets the tank's own 64-block limit be checked on its own.
        CatalystConfig.beRenderDistanceSq = 0;
        // A non-controller segment in the client level gets no renderer at all.
        assertNull(Launch.DISPATCHER.getRenderer(inLevel(new FluidTankBlockEntity(x(10), false))));
        assertEquals(List.of("tank"), draw(inLevel(new FluidTankBlockEntity(x(64), true))));
        assertEquals(List.of(), draw(inLevel(new FluidTankBlockEntity(x(65), true))));
        // A segment of another level keeps its renderer, which still draws only controllers.
        FluidTankBlockEntity elsewhere = new FluidTankBlockEntity(x(10), false);
        elsewhere.setLevel(new Level(true));
        assertNotNull(Launch.DISPATCHER.getRenderer(elsewhere));
        assertEquals(List.of(), draw(elsewhere));
    }

    @Test
    void machineItemsAreNotDrawnBeyondTheMachineItemDistance() {
        List<Function<BlockPos, BlockEntity>> machines = List.of(BasinBlockEntity::new, DepotBlockEntity::new,
                DeployerBlockEntity::new, SawBlockEntity::new, MechanicalCrafterBlockEntity::new);
        for (Function<BlockPos, BlockEntity> machine : machines) {
            // At 32 blocks the item label is drawn. At 33 only the machine's own label remains,
            // for example "saw", from which "saw-item" is built for the check.
            List<String> near = draw(inLevel(machine.apply(x(32))));
            List<String> far = draw(inLevel(machine.apply(x(33))));
            assertEquals(1, far.size(), far.toString());
            assertTrue(near.contains(far.get(0) + "-item"), near.toString());
        }
        // Zero turns the item limit off, so a saw 40 blocks out draws its item again.
        CatalystConfig.machineItemDistanceSq = 0;
        assertTrue(draw(inLevel(new SawBlockEntity(x(40)))).contains("saw-item"));
    }

    @Test
    void beltItemsAreNotDrawnBeyondTheDistancePlusTheBeltLength() {
        // The belt has length 3, so the limit is 32 plus 3: at 35 the belt and its one stack draw,
        // and at 36 only the belt.
        assertEquals(2, draw(belt(35)).size());
        assertEquals(List.of("belt"), draw(belt(36)));
    }

    @Test
    void beltStacksBeyondTheLodDistanceAreDrawnAsOneItem() {
        // A stack 4 blocks out keeps its count of 8, while one 12 blocks out is drawn as a single
        // item.
        assertTrue(draw(belt(4)).get(1).startsWith("belt-item minecraft:iron_ingot x8 "));
        assertTrue(draw(belt(12)).get(1).startsWith("belt-item minecraft:iron_ingot x1 "));
    }

    @Test
    void beltItemsKeepTheirPlacementAndShareLightLookupsPerPosition() {
        // The four stacks at indices 0 to 3 sit on x = 5, 5, 6, 6 (index / 2), so with the cache
        // only two light lookups are needed, one per position.
        BeltBlockEntity belt = belt(5);
        belt.items.add(new ItemStack("minecraft:iron_ingot", 8));
        belt.items.add(new ItemStack("minecraft:gold_ingot", 8));
        belt.items.add(new ItemStack("minecraft:gold_ingot", 8));
        Launch.LEVEL.lightLookups = 0;
        List<String> first = draw(belt);
        assertEquals(2, Launch.LEVEL.lightLookups);
        // A second frame matches exactly: offsets are seeded from position and index, and cached
        // light changes no output.
        assertEquals(first, draw(belt));

        CatalystConfig.beltItemLightCache = false;
        Launch.LEVEL.lightLookups = 0;
        draw(belt);
        // With the cache off there is one lookup per stack, four in all.
        assertEquals(4, Launch.LEVEL.lightLookups);
    }

    @Test
    void valueBoxesAreNotDrawnBeyondTheValueBoxDistance() {
        // At 20 blocks both value boxes draw. At 21 they are gone, while the deployer item, still
        // within 32, stays.
        assertTrue(draw(inLevel(new DeployerBlockEntity(x(20)))).containsAll(List.of("filter-box", "link-box")));
        assertEquals(List.of("deployer", "deployer-item"), draw(inLevel(new DeployerBlockEntity(x(21)))));
    }

    // A belt of length 3 with one stack on it.
    private static BeltBlockEntity belt(int blocks) {
        // Eight iron ingots at index 0, so the stack sits on the belt's own block.
        BeltBlockEntity belt = inLevel(new BeltBlockEntity(x(blocks), 3));
        belt.items.add(new ItemStack("minecraft:iron_ingot", 8));
        return belt;
    }
}
