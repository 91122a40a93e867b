package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Stand-in for Minecraft's container screen (a chest, a furnace): it draws its 176x166 box in the
 * middle and prints the mouse events that reach it; the game's slot handling is not rebuilt.
 */
public abstract class AbstractContainerScreen<T> extends Screen {

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only a flat grey box is filled here, where the game's container screen also draws its
        // background texture, slots, items and title.
        int x = (Minecraft.getInstance().getWindow().getGuiScaledWidth() - 176) / 2;
        int y = (Minecraft.getInstance().getWindow().getGuiScaledHeight() - 166) / 2;
        graphics.fill(x, y, x + 176, y + 166, 0xFFC6C6C6);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        System.out.println("container screen: clicked " + event.x() + " " + event.y() + " button " + event.button());
        return true;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        System.out.println("container screen: released " + event.x() + " " + event.y() + " button " + event.button());
        return true;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        System.out.println("container screen: dragged " + event.x() + " " + event.y() + " button " + event.button());
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        System.out.println("container screen: scrolled " + mouseX + " " + mouseY + " by " + scrollY);
        return true;
    }
}
