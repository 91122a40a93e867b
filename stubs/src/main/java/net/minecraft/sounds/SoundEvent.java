package net.minecraft.sounds;

/**
 * Stand-in for Minecraft's sound event, named by its location.
 */
public record SoundEvent(String location) {
}
