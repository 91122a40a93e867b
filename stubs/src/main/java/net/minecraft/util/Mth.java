package net.minecraft.util;

/**
 * Stand-in for Minecraft's maths helper.
 */
public final class Mth {

    private Mth() {
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
