package com.mojang.blaze3d.platform;

/**
 * Stand-in for Minecraft's game window: 1280x720 pixels at GUI scale 2 until the scale is set.
 */
public class Window {

    /**
     * Fixed here; the game's window follows resizing.
     */
    private final int width = 1280;
    private final int height = 720;
    private int guiScale = 2;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGuiScale() {
        return guiScale;
    }

    /** Stand-in only: what the game's GUI scale option does. */
    public void setGuiScale(int guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil((double) width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil((double) height / guiScale);
    }
}
