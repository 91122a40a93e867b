/*
 * Injects at the head of AbstractContainerScreen's four mouse handlers and offers each event to
 * the shared overlay while a world is loaded. When the overlay reports that it used the event,
 * setting the return value cancels the rest of the screen's method, so the screen never sees it.
 * Otherwise the method returns normally and the screen handles the event as usual.
 */
package ccu.cinnamon.mixin;

import ccu.cinnamon.CookieClickerClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the container screen's mouse input to the overlay first, wherever the overlay is drawn; an
 * event the overlay takes does not reach the screen.
 */
@Mixin(AbstractContainerScreen.class)
public class ContainerScreenMouseMixin {

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, remap = false)
    private void cinnamon$mouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // The doubleClick flag is not passed on; the overlay gets only the position and button.
        if (cinnamon$overlayShown() && CookieClickerClient.OVERLAY.mouseClicked(event.x(), event.y(), event.button())) cir.setReturnValue(true);
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true, remap = false)
    private void cinnamon$mouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (cinnamon$overlayShown() && CookieClickerClient.OVERLAY.mouseReleased(event.x(), event.y(), event.button())) cir.setReturnValue(true);
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true, remap = false)
    private void cinnamon$mouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        // The drag deltas are passed through, and the overlay moves the panel or the scrollbar
        // thumb by them.
        if (cinnamon$overlayShown() && CookieClickerClient.OVERLAY.mouseDragged(event.x(), event.y(), event.button(), dragX, dragY)) cir.setReturnValue(true);
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true, remap = false)
    private void cinnamon$mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        // Only the vertical amount is passed, so horizontal scrolling always reaches the screen.
        if (cinnamon$overlayShown() && CookieClickerClient.OVERLAY.handleMouseScrolled(mouseX, mouseY, scrollY)) cir.setReturnValue(true);
    }

    /** The same conditions under which ContainerScreenMixin draws the overlay. */
    private static boolean cinnamon$overlayShown() {
        // The && stops at a missing world, and the null check covers events that arrive before
        // OVERLAY has been set.
        return Minecraft.getInstance().level != null && CookieClickerClient.OVERLAY != null;
    }
}
