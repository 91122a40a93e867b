package ccu.cinnamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.loader.Launcher;

/**
 * Starts the stand-in game from fabric.mod.json, with the mixins applied by the real Mixin, and
 * plays typed commands through it once for all the checks below (Mixin starts once a JVM).
 */
class StandInGameTest {

    @TempDir
    static Path gameDir;
    static String output;

    @BeforeAll
    static void play() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // Only cookies is saved; every other field starts at CookieData's default.
        Files.writeString(gameDir.resolve("config/cinnamon.json"), "{\"cookies\": 5000}");
        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Captures what the container screen and sound manager print, which the mouse test reads.
        System.setOut(new PrintStream(captured, true));
        try {
            // menu.png and noworld.png are taken where no panel is drawn, the others in a world at
            // GUI scales 2 and 4. The click at (145, 90) lands on the cookie, the one at (500,
            // 200) outside the panel.
            Launcher.run(gameDir, new StringReader(String.join("\n",
                    "join", "menu", "shot menu.png",
                    "open", "leave", "shot noworld.png",
                    "join", "shot scale2.png", "guiscale 4", "shot scale4.png", "guiscale 2",
                    "click 145 90", "click 500 200", "tick 100")));
        } finally {
            // Restored even when the run throws, so later output is not swallowed.
            System.setOut(stdout);
        }
        output = captured.toString();
    }

    private static BufferedImage shot(String name) throws Exception {
        return ImageIO.read(gameDir.resolve(name).toFile());
    }

    @Test
    void startLoadsTheSaveAndAutosavesIt() throws Exception {
        // 5000 loaded at the start, one cookie clicked, then saved by the 100th tick.
        assertTrue(Files.readString(gameDir.resolve("config/cinnamon.json")).contains("\"cookies\": 5001.0"));
    }

    @Test
    void panelIsDrawnOverContainerScreensWithAWorldOnlyAtOneSizeForAnyGuiScale() throws Exception {
        BufferedImage panel = shot("scale2.png");
        // Pixel (300, 60) lies in the panel's header, which is 580x680 pixels at GUI scale 2.
        assertNotEquals(panel.getRGB(300, 60), shot("menu.png").getRGB(300, 60));
        assertNotEquals(panel.getRGB(300, 60), shot("noworld.png").getRGB(300, 60));
        BufferedImage scale4 = shot("scale4.png");
        // At GUI scale 2, 580x680 window pixels hold the whole panel; matching them at GUI scale 4
        // shows the panel keeps one size.
        for (int y = 0; y < 680; y++) {
            for (int x = 0; x < 580; x++) assertEquals(panel.getRGB(x, y), scale4.getRGB(x, y), x + "," + y);
        }
    }

    @Test
    void mouseReachesThePanelFirstAndTheScreenOutsideIt() {
        // The click sound shows the overlay took (145, 90), and the screen never printed it.
        assertTrue(output.contains("sound: minecraft:ui.button.click pitch 1.2"));
        assertFalse(output.contains("container screen: clicked 145.0"));
        // Outside the panel the click reaches the screen.
        assertTrue(output.contains("container screen: clicked 500.0 200.0 button 0"));
    }
}
