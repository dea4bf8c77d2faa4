// Stand-in for NeoForge's Dist (not served here): the side a mod runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
