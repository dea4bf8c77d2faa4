// Stand-in for Minecraft's MultiBufferSource (not served here): keeps what renderers drew into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    public final List<String> drawn = new ArrayList<>();

    public void draw(String what) {
        drawn.add(what);
    }
}
