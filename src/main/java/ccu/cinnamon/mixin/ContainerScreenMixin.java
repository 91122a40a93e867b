/*
 * Draws the shared overlay on top of container screens: after each Screen render-state pass, it
 * checks that a world is loaded and the screen is a container screen, then passes graphics and
 * mouse state to the overlay.
 */
package ccu.cinnamon.mixin;

import ccu.cinnamon.CookieClickerClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public class ContainerScreenMixin {

    /**
     * TAIL injection draws the overlay after the screen's own content, so it sits above it; Screen
     * is the target, so the instanceof check narrows it.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), remap = false)
    private void cinnamon$renderOverlay(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callbackInfo) {
        // 不在世界中
        if (Minecraft.getInstance().level == null) return;
        // 不允许渲染在非容器（同时也不是AbstractContainer）的其他屏幕中
        if (!((Object) this instanceof AbstractContainerScreen<?>)) return;

        // OVERLAY stays null until client initialization runs, so drawing is skipped before then.
        if (CookieClickerClient.OVERLAY != null) {
            CookieClickerClient.OVERLAY.render(graphics, mouseX, mouseY, partialTick);
        }
    }

}
