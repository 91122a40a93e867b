/*
 * Builds the shared overlay from the state SaveManager loads at client start, then ticks it at the
 * end of each client tick; the mixin reads this static field to draw it.
 */
package ccu.cinnamon;

import ccu.cinnamon.overlay.CookieClickerOverlay;
import ccu.cinnamon.save.SaveManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class CookieClickerClient implements ClientModInitializer {

    public static CookieClickerOverlay OVERLAY;

    @Override
    public void onInitializeClient() {
        OVERLAY = new CookieClickerOverlay(SaveManager.load());


        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no world loaded, the overlay is not advanced.
            if (client.level == null) return;
            OVERLAY.tick();
        });
    }
}
