package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft's font: every character advances a fixed 6 GUI pixels.
 */
public class Font {

    private static final int ADVANCE = 6;

    public int width(String text) {
        // Real widths vary.
        return text.length() * ADVANCE;
    }
}
