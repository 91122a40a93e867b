/*
 * Runs a small cookie-clicker game as an on-screen panel, drawing it and changing the shared
 * CookieData on each tick and mouse event. tick adds passive production, ages the particles, rolls
 * and counts down frenzies and saves every 100 ticks. render turns the screen mouse into
 * panel-local units and draws either a 24-unit square when minimized or the full panel with four
 * tabs. The mouse handlers undo the same transform: divide by the scale ratio, subtract the
 * overlay position, then divide by overlayScale. Purchases and ascension call recalc so the click
 * and per-second rates match what is owned, and the drag state set in mouseClicked is read by
 * mouseDragged and cleared by mouseReleased.
 */
package ccu.cinnamon.overlay;

import ccu.cinnamon.game.BuildingDefinition;
import ccu.cinnamon.game.CookieData;
import ccu.cinnamon.game.Definitions;
import ccu.cinnamon.game.ResearchDefinition;
import ccu.cinnamon.game.UpgradeDefinition;
import ccu.cinnamon.save.SaveManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2fStack;

/**
 * Keeps only animation, drag, scroll and particle state itself; every value that persists lives in
 * the CookieData passed to the constructor.
 */
public class CookieClickerOverlay {

    /**
     * Panel size in panel-local units, before overlayScale and the scale ratio are applied.
     */
    private static final int PW = 290;
    private static final int PH = 340;
    private static final int HDR = 20;
    private static final int SB_W = 10;

    private static final int STATS_Y = 21;
    private static final int STATS_H = 34;
    private static final int COOKIE_Y = 59;
    private static final int COOKIE_S = 64;
    /**
     * Centres the cookie horizontally: (290 - 64) / 2 = 113.
     */
    private static final int COOKIE_X = (PW - COOKIE_S) / 2;
    /**
     * The tab row starts 4 units below the cookie (59 + 64 + 4), and LIST_Y is 14 units lower, the
     * height of a tab.
     */
    private static final int TABS_Y = 127;
    private static final int LIST_Y = 141;
    private static final int ITEM_H = 28;
    /**
     * 196 / 28 gives exactly 7 visible rows, the visMax used by every list, scrollbar and scroll
     * clamp.
     */
    private static final int LIST_H = 196;
    private static final int ICON_S = 18;

    /**
     * Tabs start at 2, 73, 144 and 215, so mouseClicked can find the tab index as (lx - 2) /
     * TAB_W.
     */
    private static final int TAB_W = 71;
    /**
     * The rows end at 275 and the 10-unit scrollbar sits at 277 to 287, just inside the 288 inner
     * edge of the panel.
     */
    private static final int LIST_RIGHT = PW - 15;

    /**
     * getScaleRatio divides this by the game's GUI scale, so the panel keeps the same size on
     * screen whatever GUI scale is chosen.
     */
    private static final double TARGET_SCALE = 2.0;
    private static final double SCALE_STEP = 0.1;

    private static final int C_CANVAS = 0xF5CCCCCC;
    private static final int C_BLACK = 0xFF111111;
    private static final int C_BORDER_MID = 0xFF888888;
    private static final int C_BORDER_LT = 0xFFEEEEEE;

    private static final int C_BTN = 0xFFBBBBBB;
    private static final int C_BTN_HOV = 0xFFD8D8D8;
    private static final int C_BTN_BORDER = 0xFF555555;
    private static final int C_BTN_TEXT = 0xFF111111;

    private static final int C_TAB_ACT_BG = 0xFFCCCCCC;
    private static final int C_TAB_IDLE_BG = 0xFFAAAAAA;
    private static final int C_TAB_HOV_BG = 0xFFBBBBBB;
    private static final int C_TAB_BORDER = 0xFF777777;
    private static final int C_TAB_ACT_TXT = 0xFF111111;
    private static final int C_TAB_IDLE_TXT = 0xFF003399;
    private static final int C_TAB_HOV_TXT = 0xFF1144CC;

    private static final int C_ROW_A = 0xFFDDDDDD;
    private static final int C_ROW_B = 0xFFCCCCCC;
    private static final int C_ROW_HOV = 0xFFE8E8E8;
    private static final int C_ROW_OWNED = 0xFFCCDDCC;

    private static final int C_BLDG_A = 0xFFCCCCDD;
    private static final int C_BLDG_B = 0xFFBBBBCC;
    private static final int C_BLDG_HOV = 0xFFDDDDEE;

    private static final int C_TXT_PRIMARY = 0xFF111111;
    private static final int C_TXT_DIM = 0xFF666666;
    private static final int C_TXT_GREEN = 0xFF005500;
    private static final int C_TXT_CRIMSON = 0xFFCC0000;
    private static final int C_TXT_ORANGE = 0xFFCC6600;
    private static final int C_TXT_WHITE = 0xFFFFFFFF;

    private static final int C_STRIP_GREEN = 0xFF228822;
    private static final int C_STRIP_RED = 0xFFAA2222;
    private static final int C_STRIP_OWNED = 0xFF336633;
    private static final int C_STRIP_BLUE = 0xFF334499;
    private static final int C_STRIP_ORANGE = 0xFFAA5500;

    private static final int C_SB_TRACK = 0xFFBBBBBB;
    private static final int C_SB_THUMB = 0xFF888888;
    private static final int C_SB_THUMB_HOV = 0xFF666666;
    private static final int C_SB_BORDER = 0xFF555555;
    private static final int C_SB_BTN = 0xFFAAAAAA;
    private static final int C_SB_BTN_HOV = 0xFFCCCCCC;

    private final CookieData data;

    private boolean isDragging;
    /**
     * Set only by a press on the minimized square; mouseDragged clears it after more than 2 units
     * of movement, and mouseReleased expands the panel only while it is still set.
     */
    private boolean isClickPending = false;
    /**
     * Cursor position minus panel position at press time, in scale-ratio units, so the panel keeps
     * the same grab point while dragged.
     */
    private double dragOffsetX, dragOffsetY;
    private double dragStartX, dragStartY;

    /**
     * Thumb-drag state: the cursor Y and the scroll row at press time, both read by mouseDragged.
     */
    private boolean sbDragging = false;
    private double sbDragStartY = 0;
    private int sbDragStartScroll = 0;
    /**
     * Set to 4 by clickCookie and counted down once per tick; CookieArt receives it to animate the
     * cookie.
     */
    private int cookieAnim = 0;
    /**
     * 0 Upgrades, 1 Buildings, 2 Research, 3 Ascend.
     */
    private int activeTab = 0;
    /**
     * Holds the fractional cookies that tick has not yet paid out, so slow production still adds
     * up over time.
     */
    private double cpsAccumulator = 0.0;
    private int saveTimer = 0;
    /**
     * tick divides the rate by 20, treating a tick as a twentieth of a second, so 100 ticks is a
     * save about every 5 seconds.
     */
    private static final int SAVE_INTERVAL = 100;

    /**
     * First visible row for each of the three list tabs; Ascend has no entry, and the scroll
     * handlers skip tab 3.
     */
    private final int[] tabScroll = new int[] {0, 0, 0};

    private final List<FloatingText> floaters = new ArrayList<>();
    private final List<Crumb> crumbs = new ArrayList<>();

    public CookieClickerOverlay(CookieData data) {
        this.data = data;
        // Derives cookiesPerClick and cookiesPerSecond from the loaded data before the first tick
        // or render uses them.
        this.recalc();
    }

    /**
     * Example: at GUI scale 4 the ratio is 2.0 / 4 = 0.5, which scales the GUI-scaled pose back to
     * 2 pixels per unit.
     */
    private double getScaleRatio() {
        double mcScale = Minecraft.getInstance().getWindow().getGuiScale();
        return TARGET_SCALE / mcScale;
    }

    private void playSound(float pitch) {
        Minecraft.getInstance()
                .getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }

    /**
     * Called once per game tick; it is the only place passive production is paid out.
     */
    public void tick() {
        double effectiveCps = data.cookiesPerSecond * frenzyMult();
        if (effectiveCps > 0) {
            // Example: 3 cookies per second adds 0.15 per tick; after 7 ticks the carry is 1.05,
            // so 1 cookie is paid and 0.05 stays.
            cpsAccumulator += effectiveCps / 20.0;
            // The cast truncates, so only whole cookies are paid out and the remainder stays in
            // the carry.
            long gained = (long) cpsAccumulator;
            if (gained > 0) {
                data.cookies += gained;
                data.totalCookies += gained;
                cpsAccumulator -= gained;
            }
        }
        if (cookieAnim > 0) cookieAnim--;

        for (FloatingText ft : floaters) {
            // Floaters rise 0.6 units a tick; the 30-tick life set by clickCookie lifts one 18
            // units before it goes.
            ft.y -= 0.6f;
            ft.life--;
        }
        floaters.removeIf(ft -> ft.life <= 0);

        for (Crumb c : crumbs) {
            c.x += c.vx;
            c.y += c.vy;
            // Crumbs coloured exactly 0xFFFFFFFF are the frenzy rain and fall at a constant speed;
            // the others gain 0.5 downward speed each tick.
            if (c.color != 0xFFFFFFFF) c.vy += 0.5f;
            c.life--;
        }
        // Removed when their life runs out or once they pass y 360, below the 340-unit panel.
        crumbs.removeIf(c -> c.life <= 0 || c.y > 360);

        // While minimized the frenzy countdown and the chance roll both pause, and frenzyMult
        // keeps returning the stored multiplier until the panel is expanded again.
        if (!data.minimized) {
            if (data.activeFrenzyTicks > 0) {
                data.activeFrenzyTicks--;
                if (Math.random() < 0.3) {
                    // Spawns a rain crumb at a random x just above the panel, falling 2 to 4 units
                    // a tick, lasting 200 ticks.
                    crumbs.add(new Crumb((float) (Math.random() * PW), -10, 0, (float) (Math.random() * 2 + 2), 200, 0xFFFFFFFF));
                }
            } else if (Math.random() < 0.00025) {
                // Gives 100x with a 5% chance, 50x for 0.05 to 0.20 (15%), 10x for 0.20 to 0.50
                // (30%) and 2x for the remaining 50%.
                double r = Math.random();
                if (r < 0.05) data.activeFrenzyMult = 100;
                else if (r < 0.20) data.activeFrenzyMult = 50;
                else if (r < 0.50) data.activeFrenzyMult = 10;
                else data.activeFrenzyMult = 2;
                // 900 ticks is the 45 seconds the panel shows as activeFrenzyTicks / 20.
                data.activeFrenzyTicks = 900;
                this.playSound(1.5f);
            }
        }

        if (++saveTimer >= SAVE_INTERVAL) {
            SaveManager.save(data);
            saveTimer = 0;
        }
    }

    /**
     * Clamps the stored position before drawing so the panel stays on screen after a resize or a
     * scale change.
     */
    public void render(GuiGraphicsExtractor graphics, int screenMouseX, int screenMouseY, float partialTick) {
        int screenW = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int screenH = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        double ratio = getScaleRatio();

        // Example: a 480-unit-wide screen at ratio 1 with overlayScale 1 gives maxW 480 - 290 =
        // 190; if the panel is wider than the screen, maxW goes negative and the max with 0 pins
        // the panel to the left edge.
        double maxW = (screenW / ratio) - ((data.minimized ? 24 : PW) * data.overlayScale);
        double maxH = (screenH / ratio) - ((data.minimized ? 24 : PH) * data.overlayScale);
        data.overlayX = Math.max(0, Math.min(data.overlayX, maxW));
        data.overlayY = Math.max(0, Math.min(data.overlayY, maxH));

        Font font = Minecraft.getInstance().font;

        double targetMouseX = screenMouseX / ratio;
        double targetMouseY = screenMouseY / ratio;

        float userScale = (float) data.overlayScale;
        int px = (int) data.overlayX;
        int py = (int) data.overlayY;

        // Mouse in panel-local units, the same space the draw calls below use, so hover tests need
        // no further conversion.
        int lmx = (int) ((targetMouseX - px) / userScale);
        int lmy = (int) ((targetMouseY - py) / userScale);

        // The order matters: scale by the ratio, move to the overlay position in those units, then
        // apply the user scale, so panel-local coordinates match lmx and lmy.
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.scale((float) ratio, (float) ratio);
        pose.translate(px, py);
        pose.scale(userScale, userScale);

        if (data.minimized) {
            drawMiniSquare(graphics, lmx, lmy);
        } else {
            drawPanel(graphics, font, lmx, lmy);
        }

        // Particles are drawn in panel space and also while minimized, so crumbs and floaters keep
        // moving after the panel shrinks.
        drawFloaters(graphics, font);
        drawCrumbs(graphics);

        pose.popMatrix();
    }

    /**
     * Draws a black frame and canvas fill, darkens the square on hover, and puts a 16-unit cookie
     * inside.
     */
    private void drawMiniSquare(GuiGraphicsExtractor g, int mx, int my) {
        g.fill(0, 0, 24, 24, C_BLACK);
        g.fill(1, 1, 23, 23, C_CANVAS);

        boolean h = hover(mx, my, 0, 0, 24, 24);
        g.fill(2, 2, 22, 22, h ? C_BORDER_MID : C_CANVAS);
        CookieArt.drawMinecraftCookie(g, 4, 4, 16, h, cookieAnim);
    }

    /**
     * Builds a bevel: light top and left edges, mid-grey bottom and right edges, then the canvas
     * fill inside.
     */
    private void drawPanel(GuiGraphicsExtractor g, Font f, int mx, int my) {
        g.fill(0, 0, PW, PH, C_BLACK);

        g.fill(1, 1, PW - 1, 2, C_BORDER_LT);
        g.fill(1, 1, 2, PH - 1, C_BORDER_LT);
        g.fill(1, PH - 2, PW - 1, PH - 1, C_BORDER_MID);
        g.fill(PW - 2, 1, PW - 1, PH - 1, C_BORDER_MID);

        g.fill(2, 2, PW - 2, PH - 2, C_CANVAS);

        boolean hdrHov = mx >= 0 && mx < PW && my >= 2 && my < HDR;
        g.fill(2, 2, PW - 2, HDR, hdrHov ? C_BORDER_MID : C_CANVAS);

        g.text(f, "Cookie Clicker", 6, 6, 0xFFFFD700, true);

        // Header buttons are laid out right to left with 2-unit gaps; mouseClicked repeats this
        // exact arithmetic for hit testing, so both must change together.
        String minTxt = "[-]", scaleUp = "[+S]", scaleDn = "[-S]";
        int minW = f.width(minTxt) + 4, suW = f.width(scaleUp) + 4, sdW = f.width(scaleDn) + 4;

        int minX = PW - 3 - minW;
        int suX = minX - 2 - suW;
        int sdX = suX - 2 - sdW;

        drawHdrBtn(g, f, minX, 3, minW, minTxt, hover(mx, my, minX, 3, minW, 15));
        drawHdrBtn(g, f, suX, 3, suW, scaleUp, hover(mx, my, suX, 3, suW, 15));
        drawHdrBtn(g, f, sdX, 3, sdW, scaleDn, hover(mx, my, sdX, 3, sdW, 15));

        g.fill(2, HDR, PW - 2, HDR + 1, C_BORDER_MID);

        g.fill(4, STATS_Y + 2, PW - 4, STATS_Y + STATS_H, 0xFF777777);
        g.fill(5, STATS_Y + 3, PW - 5, STATS_Y + STATS_H - 1, 0xFFEAEAEA);

        // Both rates are shown with any running frenzy already applied; recalc stores them without
        // it.
        String cpcTxt = "Click: " + formatNum(data.cookiesPerClick * frenzyMult());
        g.text(f, cpcTxt, 10, STATS_Y + 11, 0xFF333333, false);
        String cpsTxt = "Sec: " + formatNum(data.cookiesPerSecond * frenzyMult());
        g.text(f, cpsTxt, PW - 10 - f.width(cpsTxt), STATS_Y + 11, data.activeFrenzyTicks > 0 ? C_TXT_ORANGE : 0xFF333333, false);

        int cx = PW / 2;
        String mainTxt = formatNum(data.cookies) + " cookies";
        g.text(f, mainTxt, cx - f.width(mainTxt) / 2, STATS_Y + 7, 0xFFDD8800, true);
        String totalTxt = "(Total: " + formatNum(data.totalCookies) + ")";
        g.text(f, totalTxt, cx - f.width(totalTxt) / 2, STATS_Y + 19, C_BORDER_MID, false);

        if (data.activeFrenzyTicks > 0) {
            // Remaining seconds come from integer division of ticks, so 899 ticks shows 44s.
            String ftxt = ((int)data.activeFrenzyMult) + "X FRENZY! (" + (data.activeFrenzyTicks / 20) + "s)";
            // The label bobs up to 3 units either way, with a period of about 942 ms (2π × 150
            // ms).
            int shake = (int) (Math.sin(System.currentTimeMillis() / 150.0) * 3);
            g.text(f, ftxt, cx - f.width(ftxt) / 2, STATS_Y + 26 + shake, 0xFFFF3333, true);
        }

        boolean cHov = mx >= COOKIE_X && mx < COOKIE_X + COOKIE_S && my >= COOKIE_Y && my < COOKIE_Y + COOKIE_S;
        CookieArt.drawMinecraftCookie(g, COOKIE_X, COOKIE_Y, COOKIE_S, cHov, cookieAnim);

        drawTab(g, f, 2, TABS_Y, TAB_W, "Upgrades", activeTab == 0, hover(mx, my, 2, TABS_Y, TAB_W, 14));
        drawTab(g, f, 73, TABS_Y, TAB_W, "Buildings", activeTab == 1, hover(mx, my, 73, TABS_Y, TAB_W, 14));
        drawTab(g, f, 144, TABS_Y, TAB_W, "Research", activeTab == 2, hover(mx, my, 144, TABS_Y, TAB_W, 14));
        // The last tab is 73 wide so its right edge lands on 288, the inner edge of the panel.
        drawTab(g, f, 215, TABS_Y, 73, "Ascend", activeTab == 3, hover(mx, my, 215, TABS_Y, 73, 14));

        // Any activeTab other than 0, 1 or 2 draws the Ascend page.
        if (activeTab == 0) drawUpgrades(g, f, mx, my, LIST_H);
        else if (activeTab == 1) drawBuildings(g, f, mx, my, LIST_H);
        else if (activeTab == 2) drawResearch(g, f, mx, my, LIST_H);
        else drawAscend(g, f, mx, my, LIST_H);
    }

    /**
     * The border reaches one unit past the face on each side; the face is HDR - 6 = 14 units tall,
     * while clicks test a height of 15.
     */
    private void drawHdrBtn(GuiGraphicsExtractor g, Font f, int x, int y, int w, String label, boolean hov) {
        g.fill(x - 1, y - 1, x + w + 1, y + HDR - 5, C_BTN_BORDER);
        g.fill(x, y, x + w, y + HDR - 6, hov ? C_BTN_HOV : C_BTN);
        g.text(f, label, x + (w - f.width(label)) / 2, y + 2, C_BTN_TEXT, false);
    }

    private void drawTab(GuiGraphicsExtractor g, Font f, int x, int y, int w, String label, boolean active, boolean hov) {
        g.fill(x, y, x + w, y + 14, C_TAB_BORDER);
        int bg = active ? C_TAB_ACT_BG : (hov ? C_TAB_HOV_BG : C_TAB_IDLE_BG);
        g.fill(x + 1, y + 1, x + w - 1, y + 13, bg);
        // Painting the active tab's bottom line in canvas colour joins it visually to the list
        // below.
        if (active) g.fill(x + 1, y + 13, x + w - 1, y + 14, C_CANVAS);
        int tc = active ? C_TAB_ACT_TXT : (hov ? C_TAB_HOV_TXT : C_TAB_IDLE_TXT);
        g.text(f, label, x + (w - f.width(label)) / 2, y + 3, tc, false);
    }

    /**
     * Draws the track, both arrow buttons and a thumb sized to the visible share of the list.
     * mouseClicked and mouseDragged repeat this geometry, so all three must stay in step.
     */
    private int[] drawScrollbar(GuiGraphicsExtractor g, int mx, int my, int scroll, int maxScroll, int listH) {
        int sbX = LIST_RIGHT + 2;
        int sbY = LIST_Y;
        int sbH = listH;
        int btnH = SB_W;

        g.fill(sbX, sbY, sbX + SB_W, sbY + sbH, C_SB_BORDER);
        g.fill(sbX + 1, sbY + 1, sbX + SB_W - 1, sbY + sbH - 1, C_SB_TRACK);

        boolean upHov = hover(mx, my, sbX, sbY, SB_W, btnH);
        g.fill(sbX, sbY, sbX + SB_W, sbY + btnH, C_SB_BORDER);
        g.fill(sbX + 1, sbY + 1, sbX + SB_W - 1, sbY + btnH - 1, upHov ? C_SB_BTN_HOV : C_SB_BTN);

        int dnY = sbY + sbH - btnH;
        boolean dnHov = hover(mx, my, sbX, dnY, SB_W, btnH);
        g.fill(sbX, dnY, sbX + SB_W, dnY + btnH, C_SB_BORDER);
        g.fill(sbX + 1, dnY + 1, sbX + SB_W - 1, dnY + btnH - 1, dnHov ? C_SB_BTN_HOV : C_SB_BTN);

        int trackY = sbY + btnH + 1;
        // With LIST_H 196 and 10-unit buttons, the track starts 11 units below LIST_Y and is 196 -
        // 20 - 2 = 174 units tall.
        int trackH = sbH - btnH * 2 - 2;

        int totalItems = getTabSize();

        int visMax = Math.max(1, listH / ITEM_H);

        double ratio = Math.min(1.0, (double) visMax / Math.max(1, totalItems));
        // Example: 14 items, 7 visible: ratio 0.5, thumb 87, range 87; at scroll 3 of maxScroll 7
        // the thumb sits 37 units into the track. The thumb is never shorter than 8 units.
        int thumbH = Math.max(8, (int) (ratio * trackH));
        int thumbRange = trackH - thumbH;

        int thumbY = trackY + (maxScroll > 0 ? (int) ((double) scroll / maxScroll * thumbRange) : 0);

        // The thumb stays dark for the whole drag, even when the cursor leaves it.
        boolean thumbHov = hover(mx, my, sbX, thumbY, SB_W, thumbH) || sbDragging;

        g.fill(sbX, thumbY, sbX + SB_W, thumbY + thumbH, C_SB_BORDER);
        g.fill(sbX + 1, thumbY + 1, sbX + SB_W - 1, thumbY + thumbH - 1, thumbHov ? C_SB_THUMB_HOV : C_SB_THUMB);

        return new int[]{thumbY, thumbH, trackY, trackH, thumbRange};
    }

    /**
     * Any tab other than 0 or 1 reports the research count.
     */
    private int getTabSize() {
        return activeTab == 0 ? Definitions.UPGRADES.size() :
                activeTab == 1 ? Definitions.BUILDINGS.size() :
                        Definitions.RESEARCH.size();
    }

    private void drawUpgrades(GuiGraphicsExtractor g, Font f, int mx, int my, int listH) {
        List<UpgradeDefinition> list = Definitions.UPGRADES;
        // Clamping here and writing it back keeps the stored scroll valid if the list shrinks; the
        // other list tabs do the same.
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[0];
        int maxScroll = Math.max(0, list.size() - visMax);
        if (scroll > maxScroll) scroll = tabScroll[0] = maxScroll;

        // Centres the 18-unit icon in a 28-unit row: a 5-unit margin.
        int iconOff = (ITEM_H - ICON_S) / 2;

        for (int vi = 0; vi < visMax; vi++) {
            int i = vi + scroll;
            if (i >= list.size()) break;
            UpgradeDefinition u = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            boolean owned = data.purchasedUpgrades.contains(u.id);
            boolean afford = data.cookies >= u.cost;
            // The hover box stops one unit short of the next row, matching the 1-unit gap the row
            // fill leaves.
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            // Owned wins over hover, and hover wins over the alternating row shade.
            int bg = owned ? C_ROW_OWNED : (hov ? C_ROW_HOV : (vi % 2 == 0 ? C_ROW_A : C_ROW_B));
            g.fill(3, iy, LIST_RIGHT, iy + ITEM_H - 1, bg);
            // A 3-unit status strip on the left: owned, affordable or too expensive.
            g.fill(3, iy, 6, iy + ITEM_H - 1, owned ? C_STRIP_OWNED : (afford ? C_STRIP_GREEN : C_STRIP_RED));

            CookieArt.drawIcon(g, u.id, 7, iy + iconOff);
            g.text(f, u.name, 28, iy + 4, owned ? C_TXT_GREEN : (afford ? C_TXT_PRIMARY : C_TXT_CRIMSON), false);
            // The cast to int drops any fractional part of the multiplier in the label.
            g.text(f, owned ? "x" + (int)u.cpcMultiplier + " CPC (purchased)" : "Cost: " + formatNum(u.cost) + " | x" + (int)u.cpcMultiplier + " CPC", 28, iy + 14, C_TXT_DIM, false);
        }
        drawScrollbar(g, mx, my, scroll, maxScroll, listH);
    }

    private void drawBuildings(GuiGraphicsExtractor g, Font f, int mx, int my, int listH) {
        List<BuildingDefinition> list = Definitions.BUILDINGS;
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[1];
        int maxScroll = Math.max(0, list.size() - visMax);
        if (scroll > maxScroll) scroll = tabScroll[1] = maxScroll;

        int iconOff = (ITEM_H - ICON_S) / 2;

        for (int vi = 0; vi < visMax; vi++) {
            int i = vi + scroll;
            if (i >= list.size()) break;
            BuildingDefinition b = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            int count = data.buildingCounts.getOrDefault(b.id, 0);
            // Uses the same price that clickListItem charges, so the affordable colour matches
            // whether a click will buy.
            double cost = getBuildingCost(b);
            boolean afford = data.cookies >= cost;
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            g.fill(3, iy, LIST_RIGHT, iy + ITEM_H - 1, hov ? C_BLDG_HOV : (vi % 2 == 0 ? C_BLDG_A : C_BLDG_B));
            g.fill(3, iy, 6, iy + ITEM_H - 1, afford ? C_STRIP_BLUE : C_STRIP_RED);

            CookieArt.drawIcon(g, b.id, 7, iy + iconOff);

            g.text(f, b.name, 28, iy + 4, afford ? C_TXT_PRIMARY : C_TXT_CRIMSON, false);
            g.text(f, "Cost: " + formatNum(cost) + " | +" + formatNum(b.baseCps) + "/s each", 28, iy + 14, C_TXT_DIM, false);

            String cStr = "x" + count;
            // Right-aligns the count badge 4 units in from the list edge, with 3 units of padding
            // on each side of the text.
            int cx = LIST_RIGHT - 4 - f.width(cStr) - 6;
            g.fill(cx, iy + 3, cx + f.width(cStr) + 6, iy + 12, count > 0 ? 0xCC334499 : 0x55444466);
            g.text(f, cStr, cx + 3, iy + 4, count > 0 ? C_TXT_WHITE : C_TXT_DIM, false);
        }
        drawScrollbar(g, mx, my, scroll, maxScroll, listH);
    }

    private void drawResearch(GuiGraphicsExtractor g, Font f, int mx, int my, int listH) {
        List<ResearchDefinition> list = Definitions.RESEARCH;
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[2];
        int maxScroll = Math.max(0, list.size() - visMax);
        if (scroll > maxScroll) scroll = tabScroll[2] = maxScroll;

        int iconOff = (ITEM_H - ICON_S) / 2;

        for (int vi = 0; vi < visMax; vi++) {
            int i = vi + scroll;
            if (i >= list.size()) break;
            ResearchDefinition r = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            boolean owned = data.unlockedResearch.contains(r.id);
            boolean afford = data.cookies >= r.cost;
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            // Research rows reuse the building palette, with the owned colour taking priority.
            int bg = owned ? C_ROW_OWNED : (hov ? C_BLDG_HOV : (vi % 2 == 0 ? C_BLDG_A : C_BLDG_B));
            g.fill(3, iy, LIST_RIGHT, iy + ITEM_H - 1, bg);
            g.fill(3, iy, 6, iy + ITEM_H - 1, owned ? C_STRIP_OWNED : (afford ? C_STRIP_ORANGE : C_STRIP_RED));

            // The icon is looked up by the id of the building the research targets.
            CookieArt.drawIcon(g, r.targetBuilding, 7, iy + iconOff);
            g.text(f, r.name, 28, iy + 4, owned ? C_TXT_GREEN : (afford ? C_TXT_PRIMARY : C_TXT_CRIMSON), false);
            g.text(f, owned ? "Research Applied" : "Cost: " + formatNum(r.cost) + " | " + r.description, 28, iy + 14, C_TXT_DIM, false);
        }
        drawScrollbar(g, mx, my, scroll, maxScroll, listH);
    }

    /**
     * Shows the star count, its bonus and what ascending now would grant; mouseClicked handles the
     * button press.
     */
    private void drawAscend(GuiGraphicsExtractor g, Font f, int mx, int my, int listH) {
        g.fill(3, LIST_Y, LIST_RIGHT, LIST_Y + listH, C_CANVAS);

        g.text(f, "Prestige System", 10, LIST_Y + 10, C_TXT_PRIMARY, false);
        g.text(f, "Nether Stars: " + data.netherStars, 10, LIST_Y + 28, C_TXT_CRIMSON, false);
        // Matches recalc, which adds 1% production per star.
        g.text(f, "Current Bonus: +" + data.netherStars + "% global CPS", 10, LIST_Y + 40, C_TXT_DIM, false);

        // One star per billion total cookies, truncated: 2.7e9 gives 2, and anything under 1e9
        // gives 0 and greys out the button.
        long starsToGain = (long) (data.totalCookies / 1_000_000_000.0);

        g.text(f, "Ascending now will grant:", 10, LIST_Y + 65, C_TXT_PRIMARY, false);
        g.text(f, "+ " + starsToGain + " Nether Stars", 10, LIST_Y + 80, C_TXT_ORANGE, false);

        boolean canAscend = starsToGain > 0;
        int btnY = LIST_Y + 110;
        int btnW = 120;

        boolean hov = hover(mx, my, 10, btnY, btnW, 20);

        g.fill(10, btnY, 10 + btnW, btnY + 20, canAscend ? (hov ? C_BTN_HOV : C_BTN) : 0xFF888888);

        String ttl = "ASCEND";
        g.text(f, ttl, 10 + btnW/2 - f.width(ttl)/2, btnY + 6, canAscend ? C_BTN_TEXT : C_TXT_DIM, false);

        if (canAscend) {
            g.text(f, "Wipes all current cookies & buildings!", 10, btnY + 24, C_TXT_CRIMSON, false);
        } else {
            g.text(f, "Requires 1 Billion total cookies.", 10, btnY + 24, C_TXT_DIM, false);
        }
    }

    /**
     * Alpha fades linearly with remaining life and the green channel drops by up to 40; at 15 of
     * 30 ticks left, alpha is 127.
     */
    private void drawFloaters(GuiGraphicsExtractor g, Font f) {
        for (FloatingText ft : floaters) {
            float pct = (float) ft.life / ft.maxLife;
            int a = Math.max(0, Math.min(255, (int) (pct * 255)));
            g.text(f, ft.text, (int) ft.x, (int) ft.y, ARGB.color(a, 0x50, (int) (0xB4 + 40 * pct), 0x00), true);
        }
    }

    private void drawCrumbs(GuiGraphicsExtractor g) {
        for (Crumb c : crumbs) {
            // Frenzy rain is drawn as an opaque 6-unit cookie sprite; its marker colour is never
            // painted.
            if (c.color == 0xFFFFFFFF) {
                int cx = (int) c.x, cy = (int) c.y;
                g.fill(cx, cy, cx + 6, cy + 6, 0xFF9E6941); g.fill(cx + 1, cy + 1, cx + 3, cy + 3, 0xFF482D1E); g.fill(cx + 3, cy + 4, cx + 5, cy + 5, 0xFF482D1E);
                continue;
            }
            float pct = (float) c.life / c.maxLife;
            int a = Math.max(0, Math.min(255, (int) (pct * 255)));
            // Keeps the crumb's RGB and replaces only its alpha byte with the fade value.
            int col = (c.color & 0x00FFFFFF) | (a << 24);
            g.fill((int) c.x, (int) c.y, (int) c.x + 2, (int) c.y + 2, col);
        }
    }

    /**
     * Starts from the definition's price at the current count and multiplies in costMultiplier
     * from each unlocked research that targets this building; two 0.9 multipliers give 0.81 of the
     * base.
     */
    private double getBuildingCost(BuildingDefinition b) {
        int count = data.buildingCounts.getOrDefault(b.id, 0);
        double baseCost = b.getCostForCount(count);
        double mult = 1.0;
        for (ResearchDefinition r : Definitions.RESEARCH) {
            if (data.unlockedResearch.contains(r.id) && b.id.equals(r.targetBuilding)) {
                mult *= r.costMultiplier;
            }
        }
        return baseCost * mult;
    }

    /**
     * Applies the same inverse transform as render, against a 24-unit square when minimized and
     * the full panel otherwise.
     */
    private boolean isMouseOver(double screenX, double screenY) {
        double r = getScaleRatio();
        double lx = (screenX / r - data.overlayX) / data.overlayScale;
        double ly = (screenY / r - data.overlayY) / data.overlayScale;
        return lx >= 0 && lx < (data.minimized ? 24 : PW) && ly >= 0 && ly < (data.minimized ? 24 : PH);
    }

    /**
     * Claims every scroll over the panel, even when minimized or on Ascend, so the event does not
     * pass through; positive amounts move up one row.
     */
    public boolean handleMouseScrolled(double screenX, double screenY, double amount) {
        if (!isMouseOver(screenX, screenY)) return false;
        if (!data.minimized && activeTab != 3) {
            tabScroll[activeTab] = Math.max(0, tabScroll[activeTab] + (amount > 0 ? -1 : 1));
            clampScroll();
        }
        return true;
    }

    /**
     * Handles the left button only, and tests in a fixed order: minimized square, header, cookie,
     * tabs, then the list area.
     */
    public boolean mouseClicked(double screenX, double screenY, int button) {
        if (!isMouseOver(screenX, screenY) || button != 0) return false;
        double r = getScaleRatio();
        double lx = (screenX / r - data.overlayX) / data.overlayScale;
        double ly = (screenY / r - data.overlayY) / data.overlayScale;

        if (data.minimized) {
            // A press only starts a drag and marks a pending click; whether to expand is decided
            // on release.
            if (hover((int) lx, (int) ly, 0, 0, 24, 24)) {
                isDragging = true;
                isClickPending = true;
                dragOffsetX = screenX / r - data.overlayX;
                dragOffsetY = screenY / r - data.overlayY;
                dragStartX = data.overlayX;
                dragStartY = data.overlayY;
                return true;
            }
            return false;
        }

        // The header band: its three buttons are checked first, and any other spot starts a drag.
        if (ly < HDR) {
            Font f = Minecraft.getInstance().font;
            String minTxt = "[-]", scaleUp = "[+S]", scaleDn = "[-S]";
            int minW = f.width(minTxt) + 4, suW = f.width(scaleUp) + 4, sdW = f.width(scaleDn) + 4;
            int minX = PW - 3 - minW;
            int suX = minX - 2 - suW;
            int sdX = suX - 2 - sdW;

            if (hover((int) lx, (int) ly, minX, 3, minW, 15)) {
                double screenW = Minecraft.getInstance().getWindow().getGuiScaledWidth();
                double center = screenW / r / 2.0;

                data.minimized = true;

                // If the panel's centre is right of the screen centre, shifting by (290 - 24) ×
                // scale puts the square at the panel's old right edge, which is 266 units at scale
                // 1.
                if (data.overlayX + (PW * data.overlayScale) / 2.0 > center) {
                    data.overlayX += (PW - 24) * data.overlayScale;
                }

                this.playSound(1.0f);
                return true;
            }

            if (hover((int) lx, (int) ly, suX, 3, suW, 15)) {
                // Steps of 0.1 within 0.4 to 3.0; render clamps the position again on the next
                // frame in case the panel grew off screen.
                data.overlayScale = Mth.clamp(data.overlayScale + SCALE_STEP, 0.4, 3.0);
                this.playSound(1.0f);
                return true;
            }
            if (hover((int) lx, (int) ly, sdX, 3, sdW, 15)) {
                data.overlayScale = Mth.clamp(data.overlayScale - SCALE_STEP, 0.4, 3.0);
                this.playSound(1.0f);
                return true;
            }
            // isClickPending is not set here, so releasing a header drag never toggles minimize.
            isDragging = true;
            dragOffsetX = screenX / r - data.overlayX;
            dragOffsetY = screenY / r - data.overlayY;
            return true;
        }

        if (lx >= COOKIE_X && lx < COOKIE_X + COOKIE_S && ly >= COOKIE_Y && ly < COOKIE_Y + COOKIE_S) {
            clickCookie(lx, ly);
            return true;
        }

        if (ly >= TABS_Y && ly < TABS_Y + 14) {
            // Example: lx 150 gives (150 - 2) / 71 = 2, Research; the clamp maps clicks on the
            // last few units past 286 to 3.
            activeTab = (int) ((lx - 2) / TAB_W);
            activeTab = Mth.clamp(activeTab, 0, 3);
            this.playSound(1.0f);
            return true;
        }

        if (ly >= LIST_Y) {
            if (activeTab == 3) {
                // Ascending adds stars and clears cookies, purchases, research, buildings and any
                // frenzy; stars and panel settings stay, and recalc applies the new star bonus.
                if (hover((int) lx, (int) ly, 10, LIST_Y + 110, 120, 20)) {
                    long starsToGain = (long) (data.totalCookies / 1_000_000_000.0);
                    if (starsToGain > 0) {
                        data.netherStars += starsToGain;
                        data.cookies = 0; data.totalCookies = 0;
                        data.purchasedUpgrades.clear(); data.unlockedResearch.clear(); data.buildingCounts.clear();
                        data.activeFrenzyTicks = 0;
                        this.playSound(0.5f);
                        recalc();
                    }
                }
                // Any click in the list area of the Ascend tab is consumed, even when it misses
                // the button.
                return true;
            }

            int sbX = LIST_RIGHT + 2;
            // Recomputes the scrollbar geometry from drawScrollbar, using the fixed LIST_H.
            if (lx >= sbX && lx < sbX + SB_W) {
                int btnH = SB_W;
                int scroll = tabScroll[activeTab];
                int visMax = LIST_H / ITEM_H;

                int total = getTabSize();

                int maxScroll = Math.max(0, total - visMax);

                if (hover((int) lx, (int) ly, sbX, LIST_Y, SB_W, btnH)) {
                    tabScroll[activeTab] = Math.max(0, scroll - 1);
                    clampScroll();
                    return true;
                }

                int dnY = LIST_Y + LIST_H - btnH;
                if (hover((int) lx, (int) ly, sbX, dnY, SB_W, btnH)) {
                    tabScroll[activeTab] = Math.min(maxScroll, scroll + 1);
                    clampScroll();
                    return true;
                }

                int trackH = LIST_H - btnH * 2 - 2;
                double ratio = Math.min(1.0, (double) visMax / Math.max(1, total));
                int thumbH = Math.max(8, (int) (ratio * trackH));
                int thumbRange = trackH - thumbH;
                int thumbY = LIST_Y + btnH + 1 + (maxScroll > 0 ? (int) ((double) scroll / maxScroll * thumbRange) : 0);

                // Above the thumb pages up 7 rows and below pages down 7; on the thumb it records
                // the start Y and scroll for mouseDragged.
                if (ly < thumbY) {
                    tabScroll[activeTab] = Math.max(0, scroll - visMax);
                } else if (ly >= thumbY + thumbH) {
                    tabScroll[activeTab] = Math.min(maxScroll, scroll + visMax);
                } else {
                    sbDragging = true;
                    sbDragStartY = screenY / r;
                    sbDragStartScroll = scroll;
                }
                clampScroll();
                return true;
            }

            // Row index from the click height plus the scroll: ly 200 gives (200 - 141) / 28 = 2,
            // plus the first visible row; clickListItem rejects indexes out of range.
            clickListItem(((int) ((ly - LIST_Y) / ITEM_H)) + tabScroll[activeTab]);
            return true;
        }

        // Clicks on empty panel areas are still consumed.
        return true;
    }

    /**
     * Expands only when the press began on the minimized square and never moved more than 2 units;
     * it then clears both drags and reports whether the cursor is over the panel.
     */
    public boolean mouseReleased(double screenX, double screenY, int button) {
        if (isDragging && isClickPending && data.minimized) {
            double r = getScaleRatio();
            double screenW = Minecraft.getInstance().getWindow().getGuiScaledWidth();
            double center = screenW / r / 2.0;

            data.minimized = false;

            // Mirrors the minimize shift: a square right of the screen centre moves left by (290 -
            // 24) × scale so the expanded panel ends where the square did.
            if (data.overlayX + (24 * data.overlayScale) / 2.0 > center) {
                data.overlayX -= (PW - 24) * data.overlayScale;
            }

            this.playSound(1.0f);
        }
        sbDragging = false;
        isDragging = false;
        return isMouseOver(screenX, screenY);
    }

    public boolean mouseDragged(double screenX, double screenY, int button, double dx, double dy) {
        double r = getScaleRatio();
        if (sbDragging) {
            int visMax = LIST_H / ITEM_H;
            int total = getTabSize();
            int maxScroll = Math.max(0, total - visMax);
            int trackH = LIST_H - SB_W * 2 - 2;
            double ratio = Math.min(1.0, (double) visMax / Math.max(1, total));
            int thumbH = Math.max(8, (int) (ratio * trackH));
            int thumbRange = Math.max(1, trackH - thumbH);
            // Cursor travel in panel units, since the thumb is drawn under overlayScale.
            double dyScroll = (screenY / r - sbDragStartY) / data.overlayScale;
            // Example: thumbRange 87, maxScroll 7, dragged 25 units: 25 / 87 × 7 ≈ 2.01, which
            // rounds to 2 rows. The max of 1 on thumbRange avoids dividing by zero.
            int newScroll = (int) Math.round(sbDragStartScroll + (dyScroll / thumbRange) * maxScroll);
            tabScroll[activeTab] = Math.max(0, Math.min(maxScroll, newScroll));
            return true;
        }
        if (isDragging) {
            // Compares where the panel would land with where the press found it; more than 2 units
            // of movement turns the press into a drag, so releasing does not expand the mini square.
            double moveDX = Math.abs(screenX / r - dragOffsetX - dragStartX);
            double moveDY = Math.abs(screenY / r - dragOffsetY - dragStartY);
            if (moveDX > 2 || moveDY > 2) {
                isClickPending = false;
            }

            // Sets the position directly; render clamps it to the screen on the next frame.
            data.overlayX = screenX / r - dragOffsetX;
            data.overlayY = screenY / r - dragOffsetY;
            return true;
        }
        return isMouseOver(screenX, screenY);
    }

    /**
     * Pays cookiesPerClick times any frenzy multiplier, then starts the press animation, a floater
     * and six crumbs at the click point.
     */
    private void clickCookie(double lx, double ly) {
        double gained = (data.cookiesPerClick * frenzyMult());
        data.cookies += gained;
        data.totalCookies += gained;
        cookieAnim = 4;

        this.playSound(1.2f);

        floaters.add(new FloatingText("+" + formatNum(gained), (float) lx - 5, (float) ly - 8, 30));
        int[] colors = {0xFF3D271D, 0xFF9E6941, 0xFFC18D5D, 0xFF482D1E};
        for (int i = 0; i < 6; i++) {
            float vx = (float) ((Math.random() - 0.5) * 6);
            // Horizontal speed falls in -3 to 3 and vertical in -5 to 0, so crumbs burst upward
            // before gravity pulls them down.
            float vy = (float) ((Math.random() - 1.0) * 5);
            // None of these colours is the rain marker, so these crumbs always get gravity and
            // fade.
            int c = colors[(int) (Math.random() * colors.length)];
            crumbs.add(new Crumb((float) lx, (float) ly, vx, vy, 15 + (int)(Math.random()*10), c));
        }
    }

    /**
     * Upgrades and research are bought once; buildings can be bought again, at the higher price
     * getBuildingCost gives after the count goes up. Tab 3 does nothing here.
     */
    private void clickListItem(int idx) {
        if (activeTab == 0 && idx >= 0 && idx < Definitions.UPGRADES.size()) {
            UpgradeDefinition u = Definitions.UPGRADES.get(idx);
            if (!data.purchasedUpgrades.contains(u.id) && data.cookies >= u.cost) {
                data.cookies -= u.cost;
                data.purchasedUpgrades.add(u.id);
                this.playSound(1.0f);
                recalc();
            }
        } else if (activeTab == 1 && idx >= 0 && idx < Definitions.BUILDINGS.size()) {
            BuildingDefinition b = Definitions.BUILDINGS.get(idx);
            double cost = getBuildingCost(b);
            if (data.cookies >= cost) {
                data.cookies -= cost;
                data.buildingCounts.put(b.id, data.buildingCounts.getOrDefault(b.id, 0) + 1);
                this.playSound(1.0f);
                recalc();
            }
        } else if (activeTab == 2 && idx >= 0 && idx < Definitions.RESEARCH.size()) {
            ResearchDefinition r = Definitions.RESEARCH.get(idx);
            if (!data.unlockedResearch.contains(r.id) && data.cookies >= r.cost) {
                data.cookies -= r.cost;
                data.unlockedResearch.add(r.id);
                this.playSound(1.0f);
                recalc();
            }
        }
    }

    /**
     * Rebuilds the stored rates from scratch: the click rate is 1 times every purchased upgrade
     * multiplier, and the per-second rate sums count × baseCps × matching research
     * productionMultiplier for each building. Frenzy is left out and applied where the rates are
     * used.
     */
    public void recalc() {
        double cpc = 1.0;
        for (UpgradeDefinition u : Definitions.UPGRADES) if (data.purchasedUpgrades.contains(u.id)) cpc *= u.cpcMultiplier;
        data.cookiesPerClick = cpc;
        double cps = 0.0;
        for (BuildingDefinition b : Definitions.BUILDINGS) {
            int count = data.buildingCounts.getOrDefault(b.id, 0);
            double researchMult = 1.0;
            for (ResearchDefinition r : Definitions.RESEARCH) {
                if (data.unlockedResearch.contains(r.id) && b.id.equals(r.targetBuilding)) researchMult *= r.productionMultiplier;
            }
            cps += count * b.baseCps * researchMult;
        }

        // Each star adds 1%: 10 buildings at 0.5/s with one 2x research and 5 stars gives 10 × 0.5
        // × 2 × 1.05 = 10.5.
        cps = cps * (1.0 + (data.netherStars * 0.01));

        data.cookiesPerSecond = cps;
    }

    /**
     * Returns the stored multiplier only while frenzy ticks remain, else 1.
     */
    private double frenzyMult() { return data.activeFrenzyTicks > 0 ? data.activeFrenzyMult : 1.0; }
    private double clickMult() { return frenzyMult(); }

    /**
     * Keeps the active tab's scroll within 0 and list size minus the 7 visible rows.
     */
    private void clampScroll() {
        int vMax = LIST_H / ITEM_H;
        int max = Math.max(0, getTabSize() - vMax);
        tabScroll[activeTab] = Mth.clamp(tabScroll[activeTab], 0, max);
    }
    /**
     * Half-open rectangle test: the left and top edges count as inside, the right and bottom edges
     * do not.
     */
    private boolean hover(int mx, int my, int x, int y, int w, int h) { return mx >= x && mx < x + w && my >= y && my < y + h; }

    /**
     * Picks a suffix by magnitude: 1234567 gives "1.23M" and 1500 gives "1.5K"; positive values
     * under 10 keep one decimal, like "2.5", and zero or negatives fall through to whole numbers.
     * String.format follows the default locale's decimal separator.
     */
    private String formatNum(double v) {
        if (v >= 1e15) return String.format("%.2fQd", v / 1e15);
        if (v >= 1e12) return String.format("%.2fT", v / 1e12);
        if (v >= 1e9) return String.format("%.2fB", v / 1e9);
        if (v >= 1e6) return String.format("%.2fM", v / 1e6);
        if (v >= 1e3) return String.format("%.1fK", v / 1e3);
        if (v < 10 && v > 0) return String.format("%.1f", v);
        return String.format("%.0f", v);
    }

    /**
     * maxLife keeps the starting life so drawFloaters can compute the fade fraction.
     */
    private static final class FloatingText {
        final String text; float x, y; int life, maxLife;
        FloatingText(String t, float x, float y, int l) { text = t; this.x = x; this.y = y; life = l; maxLife = l; }
    }

    /**
     * A colour of exactly 0xFFFFFFFF marks a frenzy rain crumb, which tick and drawCrumbs treat
     * apart from the others.
     */
    private static final class Crumb {
        float x, y, vx, vy; int life, maxLife, color;
        Crumb(float x, float y, float vx, float vy, int life, int color) { this.x = x; this.y = y; this.vx = vx; this.vy = vy; this.life = life; maxLife = life; this.color = color; }
    }
}
