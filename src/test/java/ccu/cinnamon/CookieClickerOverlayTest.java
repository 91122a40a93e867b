/*
 * Drives CookieClickerOverlay as the game would, through mouse calls and ticks, and checks the
 * CookieData it changes. One test goes through CookieClickerClient and the tick event, and others
 * read back through SaveManager. JUnit builds a new instance for each test, so each one gets a
 * fresh CookieData and overlay. The singletons Minecraft and FabricLoader are reset in start.
 */
package ccu.cinnamon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ccu.cinnamon.game.CookieData;
import ccu.cinnamon.overlay.CookieClickerOverlay;
import ccu.cinnamon.save.SaveManager;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs the panel does, through its public mouse methods and tick as the game calls them. At
 * GUI scale 2 with the panel at (0, 0) and scale 1, screen positions are panel positions: the
 * cookie at 113-177 x 59-123, the tabs at y 127-141, list rows 28 high from y 141, the scrollbar
 * arrows at x 282, y 145 and 332.
 */
class CookieClickerOverlayTest {

    /**
     * A new temporary directory for each test; start points FabricLoader at it, so saves land in
     * its config folder.
     */
    @TempDir
    Path gameDir;
    CookieData data = new CookieData();
    CookieClickerOverlay overlay;

    /**
     * These singletons outlive a test, and one test clears the level, so each setting is restored
     * here before every test.
     */
    @BeforeEach
    void start() {
        FabricLoader.getInstance().setGameDir(gameDir);
        Minecraft.getInstance().level = new ClientLevel();
        Minecraft.getInstance().getWindow().setGuiScale(2);
        overlay = new CookieClickerOverlay(data);
    }

    /**
     * A left button press and release at one point, as the game sends them for a click.
     */
    private void click(double x, double y) {
        overlay.mouseClicked(x, y, 0);
        overlay.mouseReleased(x, y, 0);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) overlay.tick();
    }

    @Test
    void clickingTheCookieAddsCookiesPerClickTimesAFrenzy() {
        // (145, 90) is inside the cookie; a fresh state gives 1 cookie a click.
        click(145, 90);
        assertEquals(1, data.cookies);
        data.activeFrenzyTicks = 900;
        data.activeFrenzyMult = 10;
        // With the frenzy at 10 this click gives 1 x 10 = 10, so the total is 1 + 10 = 11.
        click(145, 90);
        assertEquals(11, data.totalCookies);
    }

    @Test
    void eachClientTickAddsATwentiethOfCpsOnlyWithAWorld() {
        CookieData saved = new CookieData();
        // 20 furnaces at 1 cookie each give 20 cookies a second, one a tick.
        saved.buildingCounts.put("furnace", 20);
        // Minimized, so that no random frenzy changes the rate.
        saved.minimized = true;
        SaveManager.save(saved);
        new CookieClickerClient().onInitializeClient();
        Minecraft mc = Minecraft.getInstance();
        // Without a world, 100 ticks add nothing, so the file still holds 0 cookies.
        mc.level = null;
        for (int i = 0; i < 100; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        assertEquals(0, SaveManager.load().cookies);
        mc.level = new ClientLevel();
        // 100 ticks are 5 seconds at 20 cookies a second, then the autosave.
        for (int i = 0; i < 100; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        assertEquals(100, SaveManager.load().cookies);
    }

    @Test
    void anUpgradeIsPaidOnceAndMultipliesClicks() {
        data.cookies = 100;
        // No tab clicked, so the Upgrades list shows; (100, 150) is its first row, the Wooden
        // Pickaxe at 100, which doubles 1 to 2 per click.
        click(100, 150);
        assertEquals(0, data.cookies);
        assertEquals(2, data.cookiesPerClick);
        data.cookies = 10_000;
        // Owned: refused. Then the Stone Pickaxe's 500 is not affordable with 499.
        click(100, 150);
        assertEquals(10_000, data.cookies);
        data.cookies = 499;
        // (100, 178) is the second row, 28 below the first.
        click(100, 178);
        assertEquals(Set.of("wooden_pickaxe"), data.purchasedUpgrades);
    }

    @Test
    void aBuildingsPriceGrowsWithTheCountOwnedAndRaisesCps() {
        data.cookies = 32.25;
        // (100, 134) selects the Buildings tab; 32.25 is exactly 15 + 17.25 for two Villagers.
        click(100, 134);
        click(100, 150);
        click(100, 150);
        // 15, then 15 x 1.15.
        assertEquals(0, data.cookies, 1e-9);
        assertEquals(2, data.buildingCounts.get("villager"));
        assertEquals(0.2, data.cookiesPerSecond, 1e-9);
    }

    @Test
    void researchIsPaidOnceAndMultipliesItsBuildingsOutputAndPrice() {
        data.buildingCounts.put("villager", 10);
        data.cookies = 2_000;
        // (180, 134) selects Research; the Trading Hall costs 1,000 and the second click on it is
        // refused.
        click(180, 134);
        click(100, 150);
        click(100, 150);
        assertEquals(1_000, data.cookies);
        // 10 Villagers x 0.1 x 2 = 2 cookies a second.
        assertEquals(2.0, data.cookiesPerSecond, 1e-9);
        click(100, 134);
        click(100, 150);
        assertEquals(1_000 - 15 * Math.pow(1.15, 10) * 0.9, data.cookies, 1e-9);
    }

    @Test
    void ascendingNeedsABillionAndTradesTheRunForStars() {
        data.totalCookies = 999_999_999;
        data.cookies = 5;
        // (250, 134) opens the ascend tab and (50, 260) is its button; the total is one short of a
        // billion, so nothing changes.
        click(250, 134);
        click(50, 260);
        assertEquals(5, data.cookies);
        assertEquals(0, data.netherStars);

        data.totalCookies = 2.5e9;
        data.purchasedUpgrades.add("wooden_pickaxe");
        data.buildingCounts.put("furnace", 100);
        click(50, 260);
        // A total of 2.5 billion yields 2 stars, and the run's cookies, purchases and rates go
        // back to a fresh start.
        assertEquals(2, data.netherStars);
        assertEquals(0, data.cookies + data.totalCookies);
        assertEquals(1, data.cookiesPerClick);
        assertEquals(0, data.cookiesPerSecond);
        data.buildingCounts.put("furnace", 100);
        overlay.recalc();
        // 100 furnaces give 100, and the 2 stars add 2% to make 102.
        assertEquals(102, data.cookiesPerSecond, 1e-9);
    }

    @Test
    void recalcRebuildsRatesFromUpgradesBuildingsResearchAndStars() {
        data.purchasedUpgrades.addAll(List.of("wooden_pickaxe", "golden_pickaxe"));
        data.buildingCounts.put("villager", 10);
        data.buildingCounts.put("furnace", 2);
        data.unlockedResearch.add("trading_hall");
        data.netherStars = 50;
        overlay.recalc();
        // Stars leave clicks alone: 1 x 2 x 3 = 6, while 50 stars multiply cookies per second by
        // 1.5.
        assertEquals(6, data.cookiesPerClick);
        // (10 x 0.1 x 2 + 2 x 1) x 1.5
        assertEquals(6, data.cookiesPerSecond, 1e-9);
    }

    @Test
    void frenzyStartsAtRandomOnlyWhileOpenAndPausesMinimized() {
        data.minimized = true;
        // 20,000 minimized ticks never start a frenzy.
        tick(20_000);
        assertEquals(0, data.activeFrenzyTicks);
        data.minimized = false;
        // Ticks until a random frenzy starts, up to 400,000; it lasts 900 ticks, 45 seconds at 20
        // a tick-second.
        for (int i = 0; i < 400_000 && data.activeFrenzyTicks == 0; i++) overlay.tick();
        assertEquals(900, data.activeFrenzyTicks);
        assertTrue(List.of(2.0, 10.0, 50.0, 100.0).contains(data.activeFrenzyMult));
        tick(1);
        assertEquals(899, data.activeFrenzyTicks);
        data.minimized = true;
        // Minimized ticks hold the count at 899.
        tick(10);
        assertEquals(899, data.activeFrenzyTicks);
    }

    @Test
    void listsScrollByWheelArrowsTrackAndThumbWithinBothEnds() {
        data.cookies = 1e12;
        // The Upgrades list has 10 rows, 7 shown: the scroll runs from 0 to 3. Each check buys
        // the first row shown.
        for (int i = 0; i < 5; i++) overlay.handleMouseScrolled(100, 200, -1);
        // Scroll clamped at 3, so the first row shown is the 4th, Golden Pickaxe.
        click(100, 150);
        for (int i = 0; i < 5; i++) overlay.handleMouseScrolled(100, 200, 1);
        // Back at 0, clamped the other way: Wooden Pickaxe.
        click(100, 150);
        // The down arrow scrolls by one, so the first row shown is the Stone Pickaxe.
        click(282, 332);
        click(100, 150);
        // The up arrow returns the scroll to 0.
        click(282, 145);
        // Below the thumb: a page down, clamped to 3; the row shown second is then the 5th.
        click(282, 320);
        click(100, 178);
        // The thumb, now at the bottom of its 53 pixels of travel, dragged to the top.
        overlay.mouseClicked(282, 260, 0);
        overlay.mouseDragged(282, 207, 0, 0, -53);
        overlay.mouseReleased(282, 207, 0);
        // At scroll 0, y 206 falls in the third row, 197 to 225: the Iron Pickaxe.
        click(100, 206);
        assertEquals(Set.of("golden_pickaxe", "wooden_pickaxe", "stone_pickaxe", "diamond_pickaxe", "iron_pickaxe"), data.purchasedUpgrades);
    }

    @Test
    void panelDragsMinimizesRestoresAndScalesWithinBounds() {
        overlay.mouseClicked(100, 10, 0);
        // (100, 10) is on the header; a 50 drag moves the panel from 0 to 50.
        overlay.mouseDragged(150, 15, 0, 50, 5);
        overlay.mouseReleased(150, 15, 0);
        assertEquals(50, data.overlayX);
        // [-] then a click on the square.
        click(326, 10);
        assertTrue(data.minimized);
        click(60, 15);
        assertFalse(data.minimized);
        click(326, 10);
        // Dragging the square moves it and leaves it minimized.
        overlay.mouseClicked(60, 15, 0);
        // Moved by 100 from x 50 to 150.
        overlay.mouseDragged(160, 95, 0, 100, 80);
        overlay.mouseReleased(160, 95, 0);
        assertTrue(data.minimized);
        assertEquals(150, data.overlayX);
        // So does a slow drag, a unit an event.
        overlay.mouseClicked(160, 95, 0);
        for (int x = 161; x <= 165; x++) overlay.mouseDragged(x, 95, 0, 1, 0);
        overlay.mouseReleased(165, 95, 0);
        assertTrue(data.minimized);

        data.minimized = false;
        data.overlayX = 1_000;
        // Rendering on a 1280-pixel window at GUI scale 2 clamps the panel's position.
        overlay.render(new GuiGraphicsExtractor(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), 2), 0, 0, 0);
        // Kept on screen: 640 GUI pixels less the panel's 290.
        assertEquals(350, data.overlayX);
        data.overlayX = 0;
        data.overlayY = 0;
        // (249, 10) is the scale-up button; one step adds 0.1.
        click(249, 10);
        assertEquals(1.1, data.overlayScale, 1e-9);
        data.overlayScale = 2.95;
        // Button positions grow with the scale, so the button sits at 249 x 2.95; 3.05 is clamped
        // to 3.0.
        click(249 * 2.95, 10);
        assertEquals(3.0, data.overlayScale);
        data.overlayScale = 0.45;
        // (219 x 0.45, 5) is the scale-down button; 0.35 is clamped to 0.4.
        click(219 * 0.45, 5);
        assertEquals(0.4, data.overlayScale);
    }

    @Test
    void autosaveWritesEvery100TicksForTheNextStart() {
        data.minimized = true;
        data.cookies = 42;
        tick(99);
        // 99 ticks: no save yet, not even the file.
        assertFalse(Files.exists(gameDir.resolve("config/cinnamon.json")));
        tick(1);
        assertEquals(42, SaveManager.load().cookies);
    }

    @Test
    void loadGivesAFreshStateWithoutAReadableSaveFile() throws Exception {
        // With no file, load gives a fresh state at scale 1.0.
        assertEquals(1.0, SaveManager.load().overlayScale);
        Files.createDirectories(gameDir.resolve("config"));
        // Broken JSON throws and an empty file makes Gson return null; both give a fresh state.
        for (String content : List.of("{not json", "")) {
            Files.writeString(gameDir.resolve("config/cinnamon.json"), content);
            assertEquals(0, SaveManager.load().cookies);
        }
    }
}
