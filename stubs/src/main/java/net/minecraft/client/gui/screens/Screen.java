package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Stand-in for Minecraft's base screen; a plain screen draws nothing of its own.
 */
public abstract class Screen {

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
