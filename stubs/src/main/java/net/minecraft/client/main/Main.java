// Stand-in for Minecraft's client main class (not served here): launches the stand-in host on the
// game dir given (further arguments: mod ids to report as loaded), then runs a few ticks of one small
// fixed world, camera at the origin, printing what was drawn, culled, played and skipped.
package net.minecraft.client.main;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankRenderer;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltRenderer;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterRenderer;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;
import com.simibubi.create.content.kinetics.deployer.DeployerRenderer;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawRenderer;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotRenderer;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinRenderer;
import com.simibubi.create.foundation.sound.SoundScapes;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;

public class Main {
    /** The dispatcher with Create's renderers registered, as Create's client setup does. */
    public static BlockEntityRenderDispatcher dispatcher() {
        BlockEntityRenderDispatcher dispatcher = new BlockEntityRenderDispatcher();
        dispatcher.register(BasinBlockEntity.class, new BasinRenderer());
        dispatcher.register(DepotBlockEntity.class, new DepotRenderer());
        dispatcher.register(DeployerBlockEntity.class, new DeployerRenderer());
        dispatcher.register(SawBlockEntity.class, new SawRenderer());
        dispatcher.register(MechanicalCrafterBlockEntity.class, new MechanicalCrafterRenderer());
        dispatcher.register(BeltBlockEntity.class, new BeltRenderer());
        dispatcher.register(FluidTankBlockEntity.class, new FluidTankRenderer());
        return dispatcher;
    }

    public static void main(String[] args) throws Exception {
        // Arguments here are positional; Minecraft's own main reads named options such as
        // --gameDir.
        StandInHost host = StandInHost.launch(Path.of(args[0]), Arrays.copyOfRange(args, 1, args.length));
        Minecraft mc = Minecraft.getInstance();
        // A bare client-side Level is set straight onto the client; in Minecraft the client level
        // is a ClientLevel created when a world is joined.
        mc.level = new Level(true);
        mc.player = new LocalPlayer(new Vec3(0, 0, 0));
        mc.cameraEntity = mc.player;
        BlockEntityRenderDispatcher dispatcher = dispatcher();

        // Each kind once near and once far: past the default item, value box and belt item
        // distances (32, 20, 32 + length) and, for the tank, the block entity distance (48).
        Map<String, Function<BlockPos, BlockEntity>> kinds = new LinkedHashMap<>();
        kinds.put("basin", BasinBlockEntity::new);
        kinds.put("depot", DepotBlockEntity::new);
        kinds.put("deployer", DeployerBlockEntity::new);
        kinds.put("saw", SawBlockEntity::new);
        kinds.put("crafter", MechanicalCrafterBlockEntity::new);
        kinds.put("belt", pos -> {
            BeltBlockEntity belt = new BeltBlockEntity(pos, 3);
            for (int i = 0; i < 4; i++) belt.items.add(new ItemStack("minecraft:iron_ingot", 8));
            return belt;
        });
        kinds.put("tank", pos -> new FluidTankBlockEntity(pos, true));
        kinds.put("tank segment", pos -> new FluidTankBlockEntity(pos, false));
        List<AllSoundEvents.SoundEntry> sounds = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            sounds.add(i % 2 == 0 ? new AllSoundEvents.CustomSoundEntry("create:machine_" + i, 16)
                    : new AllSoundEvents.WrappedSoundEntry("create:machine_" + i, 16, "minecraft:block.wood.hit"));
        }

        // Runs a fixed three ticks and then returns; Minecraft's client keeps ticking until the
        // game is closed.
        for (int tick = 1; tick <= 3; tick++) {
            host.tick();
            System.out.println("tick " + tick);
            for (Map.Entry<String, Function<BlockPos, BlockEntity>> kind : kinds.entrySet()) {
                Map<String, Long> near = draw(dispatcher, kind.getValue(), 10);
                Map<String, Long> far = draw(dispatcher, kind.getValue(), kind.getKey().equals("tank") ? 56 : 40);
                Map<String, Long> culled = new LinkedHashMap<>(near);
                far.forEach((what, count) -> culled.computeIfPresent(what, (k, n) -> n - count > 0 ? n - count : null));
                System.out.printf("  %-12s near drew %s | far drew %s, culled %s%n", kind.getKey(), near, far, culled);
            }
            int played = 0;
            int asked = 0;
            for (int round = 0; round < 3; round++) {
                for (AllSoundEvents.SoundEntry sound : sounds) {
                    int before = mc.level.sounds.size();
                    sound.playAt(mc.level, 0, 0, 0, 1f, 1f, false);
                    asked++;
                    if (mc.level.sounds.size() > before) played++;
                }
            }
            System.out.printf("  sounds       %d asked, %d played, %d skipped%n", asked, played, asked - played);
            for (int distance : new int[] {8, 30}) {
                int before = mc.level.sounds.size();
                SoundScapes.play(SoundScapes.AmbienceGroup.KINETIC, new BlockPos(distance, 0, 0), 1f);
                System.out.printf("  ambience at %d blocks %s%n", distance, mc.level.sounds.size() > before ? "played" : "skipped");
            }
        }
    }

    // What one block entity at the given distance along +x drew, by kind of thing drawn.
    private static Map<String, Long> draw(BlockEntityRenderDispatcher dispatcher, Function<BlockPos, BlockEntity> kind, int distance) {
        BlockEntity be = kind.apply(new BlockPos(distance, 0, 0));
        be.setLevel(Minecraft.getInstance().level);
        MultiBufferSource buffer = new MultiBufferSource();
        dispatcher.render(be, Minecraft.getInstance().cameraEntity.position, buffer);
        return buffer.drawn.stream().collect(Collectors.groupingBy(what -> what.split(" ")[0], LinkedHashMap::new, Collectors.counting()));
    }
}
