package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Stand-in for Minecraft's sound manager: it prints each sound it is asked to play.
 */
public class SoundManager {

    public void play(SoundInstance sound) {
        // Prints, never plays.
        System.out.println("sound: " + sound);
    }
}
