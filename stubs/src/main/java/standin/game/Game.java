package standin.game;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Stand-in for the game itself, not Minecraft: it starts the client entrypoints, then plays the
 * typed commands listed in the README, one a line, until the input ends.
 */
public final class Game {

    private Game() {
    }

    public static void run(Path gameDir, List<String> clientEntrypoints, BufferedReader commands) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (String entrypoint : clientEntrypoints) {
            Class<?> type = Class.forName(entrypoint, true, Game.class.getClassLoader());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        Minecraft mc = Minecraft.getInstance();
        Screen screen = null;
        double mouseX = 0, mouseY = 0;
        int button = 0;
        for (String line; (line = commands.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            AbstractContainerScreen<?> container = screen instanceof AbstractContainerScreen<?> c ? c : null;
            if (a[0].matches("press|release|click|drag|scroll")) {
                double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]);
                double dx = x - mouseX, dy = y - mouseY;
                mouseX = x;
                mouseY = y;
                if (a[0].matches("press|release|click")) button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                // Only a container screen receives mouse commands, and a menu screen or no screen
                // gets none, whereas Minecraft passes mouse input to whatever screen is open.
                if (container == null) continue;
                MouseButtonEvent event = new MouseButtonEvent(x, y, button);
                switch (a[0]) {
                    case "press" -> container.mouseClicked(event, false);
                    case "release" -> container.mouseReleased(event);
                    case "drag" -> container.mouseDragged(event, dx, dy);
                    // The horizontal scroll amount is always 0 here, so only vertical scrolling
                    // reaches the screen.
                    case "scroll" -> container.mouseScrolled(x, y, 0, Double.parseDouble(a[3]));
                    default -> {
                        container.mouseClicked(event, false);
                        container.mouseReleased(event);
                    }
                }
                continue;
            }
            switch (a[0]) {
                case "" -> { }
                case "join" -> mc.level = new ClientLevel();
                case "leave" -> mc.level = null;
                case "open" -> screen = new AbstractContainerScreen<Object>() { };
                case "menu" -> screen = new Screen() { };
                case "close" -> screen = null;
                case "tick" -> {
                    // Each tick here only fires the end-of-tick callback, with no world or screen
                    // update before it, unlike Minecraft's client tick.
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
                }
                case "guiscale" -> mc.getWindow().setGuiScale(Integer.parseInt(a[1]));
                case "shot" -> {
                    Window window = mc.getWindow();
                    BufferedImage image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_RGB);
                    // The world behind the screens: grass green with a world loaded, dirt brown on the title screen.
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, window.getGuiScale());
                    graphics.fill(0, 0, window.getGuiScaledWidth(), window.getGuiScaledHeight(), mc.level != null ? 0xFF4A7A32 : 0xFF5A3E2A);
                    if (screen != null) screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0f);
                    ImageIO.write(image, "png", gameDir.resolve(a[1]).toFile());
                }
                default -> System.out.println("unknown command: " + line);
            }
        }
    }
}
