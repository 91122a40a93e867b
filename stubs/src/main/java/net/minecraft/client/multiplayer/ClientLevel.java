package net.minecraft.client.multiplayer;

/**
 * Stand-in for Minecraft's loaded world; only whether one is loaded matters here.
 */
public class ClientLevel {
}
