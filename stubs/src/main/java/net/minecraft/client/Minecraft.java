package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;

/**
 * Stand-in for Minecraft's client (the real game is not served here): one instance holding the
 * world, the font, the window and the sound manager.
 */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** Null while no world is loaded. */
    public ClientLevel level;
    public final Font font = new Font();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
