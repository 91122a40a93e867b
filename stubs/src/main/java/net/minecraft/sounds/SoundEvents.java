package net.minecraft.sounds;

/**
 * Stand-in for Minecraft's sound list; it holds the sound directly rather than through a Holder.
 */
public final class SoundEvents {

    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("minecraft:ui.button.click");

    private SoundEvents() {
    }
}
