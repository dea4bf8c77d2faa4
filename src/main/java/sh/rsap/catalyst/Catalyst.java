/*
 * Hooks into two buses: the config and setup listeners go on the mod bus handed to the
 * constructor, while the tick hook goes on NeoForge's game-wide bus.
 */
package sh.rsap.catalyst;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only entry point: registers the client config, keeps its cached values in sync and
 * drives the per-tick runtime state.
 */
@Mod(value = Catalyst.MOD_ID, dist = Dist.CLIENT)
public class Catalyst {

    public static final String MOD_ID = "catalyst";

    public Catalyst(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, CatalystConfig.SPEC);
        // Loading and Reloading both go to the same refresh, so a first load and a later edit
        // update the cached fields the same way.
        modBus.addListener((ModConfigEvent.Loading e) -> CatalystConfig.refresh(e.getConfig()));
        modBus.addListener((ModConfigEvent.Reloading e) -> CatalystConfig.refresh(e.getConfig()));
        // Runs once at client setup and reads cached flags, which keep their field defaults until
        // refresh has run.
        modBus.addListener((FMLClientSetupEvent e) -> SableScalableLuxOverride.apply());
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> CatalystRuntime.onClientTick());
    }
}
