package net.minecraft.client.resources.sounds;

/**
 * Stand-in for Minecraft's playable sound.
 */
public interface SoundInstance {
}
