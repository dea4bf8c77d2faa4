// Stand-in for Create's AllSoundEvents (not served here): sound entries that play into a level.
package com.simibubi.create;

import net.minecraft.world.level.Level;

public class AllSoundEvents {
    public abstract static class SoundEntry {
        protected final String id;
        protected final int attenuationDistance;

        protected SoundEntry(String id, int attenuationDistance) {
            this.id = id;
            this.attenuationDistance = attenuationDistance;
        }

        public abstract void playAt(Level world, double x, double y, double z, float volume, float pitch, boolean fadeOut);
    }

    /** A sound of Create's own. */
    public static class CustomSoundEntry extends SoundEntry {
        public CustomSoundEntry(String id, int attenuationDistance) {
            super(id, attenuationDistance);
        }

        @Override
        public void playAt(Level world, double x, double y, double z, float volume, float pitch, boolean fadeOut) {
            // fadeOut is ignored in this stub, unlike Create, whose playAt passes it and a sound
            // category to playLocalSound.
            world.playLocalSound(x, y, z, id, volume, pitch);
        }
    }

    /** One or more vanilla sounds played together under one name. */
    public static class WrappedSoundEntry extends SoundEntry {
        private final String[] wrapped;

        public WrappedSoundEntry(String id, int attenuationDistance, String... wrapped) {
            super(id, attenuationDistance);
            this.wrapped = wrapped;
        }

        @Override
        public void playAt(Level world, double x, double y, double z, float volume, float pitch, boolean fadeOut) {
            for (String sound : wrapped) world.playLocalSound(x, y, z, sound, volume, pitch);
        }
    }
}
