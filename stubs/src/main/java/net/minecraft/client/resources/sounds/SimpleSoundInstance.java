package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Stand-in for Minecraft's simple sound: a sound event at a pitch.
 */
public record SimpleSoundInstance(SoundEvent sound, float pitch) implements SoundInstance {

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }

    @Override
    public String toString() {
        return sound.location() + " pitch " + pitch;
    }
}
