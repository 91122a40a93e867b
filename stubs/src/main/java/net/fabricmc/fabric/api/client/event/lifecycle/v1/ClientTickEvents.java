package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

/**
 * Stand-in for Fabric API's client tick events; the stand-in game fires the end of each tick.
 */
public final class ClientTickEvents {

    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(handlers -> client -> {
        for (EndTick handler : handlers) handler.onEndTick(client);
    });

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }
}
