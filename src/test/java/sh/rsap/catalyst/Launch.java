package sh.rsap.catalyst;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;

/**
 * One launch of the stand-in client (surefire runs each test class in a JVM of its own, with the
 * Mixin agent): the client level, a player at the origin, and a dispatcher with Create's renderers.
 */
final class Launch {
    static final Level LEVEL = new Level(true);
    /** At the center of block 0,0,0, so a block entity at x is exactly x blocks away. */
    static final Vec3 CAMERA = new Vec3(0.5, 0.5, 0.5);
    static final BlockEntityRenderDispatcher DISPATCHER = Main.dispatcher();
    static StandInHost host;

    private Launch() {
    }

    static StandInHost start(Path gameDir, String... presentModIds) throws Exception {
        host = StandInHost.launch(gameDir, presentModIds);
        Minecraft mc = Minecraft.getInstance();
        mc.level = LEVEL;
        mc.player = new LocalPlayer(new Vec3(0, 0, 0));
        mc.cameraEntity = mc.player;
        return host;
    }

    static BlockPos x(int blocks) {
        return new BlockPos(blocks, 0, 0);
    }

    static <T extends BlockEntity> T inLevel(T be) {
        be.setLevel(LEVEL);
        return be;
    }

    /** What one frame drew for {@code be}. */
    static List<String> draw(BlockEntity be) {
        MultiBufferSource buffer = new MultiBufferSource();
        DISPATCHER.render(be, CAMERA, buffer);
        return buffer.drawn;
    }
}
