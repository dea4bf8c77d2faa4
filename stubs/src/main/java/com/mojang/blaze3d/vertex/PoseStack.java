// Stand-in for Minecraft's PoseStack (not served here): renderers only pass it on.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
