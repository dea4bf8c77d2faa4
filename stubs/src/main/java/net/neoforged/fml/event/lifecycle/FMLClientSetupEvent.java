// Stand-in for FML's FMLClientSetupEvent (not served here): posted on the mod bus once mods are loaded.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
