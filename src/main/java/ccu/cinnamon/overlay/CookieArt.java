/*
 * Draws the mod's pixel art with plain filled rectangles: a 16×16 cookie scaled to a requested
 * size and shaded for hover or press, and 18×18 icons looked up by string id. Each picture is a
 * row-major int table; the cookie table holds ARGB colors directly, while the icon tables hold
 * indexes into a per-icon palette that drawPixmap resolves at 2 pixels per cell. drawIcon sends an
 * id to one of the pixmap methods, the pickaxe variants sharing one table with different palettes,
 * and falls back to a plain grey square for unknown ids. Nothing is cached; tables are built on
 * every call.
 */
package ccu.cinnamon.overlay;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.joml.Matrix3x2fStack;

public final class CookieArt {

    /**
     * Private constructor keeps the class static-only, with no instances.
     */
    private CookieArt() {
    }

    /**
     * Draws the cookie in the square at (x, y) of side size; animTicks above zero selects the
     * pressed look and shrinks it, and this takes precedence over hover.
     */
    public static void drawMinecraftCookie(GuiGraphicsExtractor g, int x, int y, int size, boolean hover, int animTicks) {
        // Base tones the table is built from; the hover and pressed variants below replace them
        // pixel by pixel.
        final int OUTLINE = 0xFF3D271D;
        final int DARKEST = 0xFF6F432A;
        final int DARK = 0xFF9E6941;
        final int MID = 0xFFC18D5D;
        final int CHIP = 0xFF482D1E;
        final int EMPTY = 0x00000000;

        final int DARKEST_HOVER = 0xFF7D4E35;
        final int DARK_HOVER = 0xFFA9774F;
        final int MID_HOVER = 0xFFCE9D70;
        final int CHIP_HOVER = 0xFF5C3A26;

        // DARK_PRESSED and MID_PRESSED reuse the DARKEST and DARK base values, shifting each tone
        // one step darker.
        final int DARKEST_PRESSED = 0xFF5E351F;
        final int DARK_PRESSED = 0xFF6F432A;
        final int MID_PRESSED = 0xFF9E6941;
        final int CHIP_PRESSED = 0xFF2A150D;

        // Row-major 16×16 table: cell (row, col) is at row * 16 + col, so it needs 256 entries or
        // the loop below throws.
        final int[] map = {
                EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, OUTLINE, OUTLINE, OUTLINE, OUTLINE, OUTLINE, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
                EMPTY, EMPTY, EMPTY, OUTLINE, OUTLINE, MID, MID, MID, MID, MID, OUTLINE, OUTLINE, EMPTY, EMPTY, EMPTY, EMPTY,
                EMPTY, EMPTY, OUTLINE, MID, MID, MID, MID, MID, MID, MID, MID, MID, OUTLINE, EMPTY, EMPTY, EMPTY,
                EMPTY, OUTLINE, MID, MID, MID, CHIP, CHIP, MID, MID, MID, MID, MID, MID, OUTLINE, EMPTY, EMPTY,
                EMPTY, OUTLINE, MID, MID, MID, CHIP, CHIP, MID, MID, CHIP, CHIP, MID, MID, OUTLINE, EMPTY, EMPTY,
                OUTLINE, MID, MID, MID, MID, MID, MID, MID, MID, CHIP, CHIP, DARK, DARK, DARK, OUTLINE, EMPTY,
                OUTLINE, MID, MID, CHIP, CHIP, MID, MID, MID, MID, MID, DARK, DARK, DARK, DARK, OUTLINE, EMPTY,
                OUTLINE, MID, MID, CHIP, CHIP, MID, MID, MID, MID, CHIP, CHIP, DARK, DARK, DARK, OUTLINE, EMPTY,
                OUTLINE, DARK, DARK, DARK, DARK, DARK, CHIP, CHIP, DARK, CHIP, CHIP, DARK, DARK, DARKEST, OUTLINE, EMPTY,
                OUTLINE, DARK, DARK, DARK, DARK, DARK, CHIP, CHIP, DARK, DARK, DARK, DARK, CHIP, CHIP, OUTLINE, EMPTY,
                OUTLINE, DARK, DARK, CHIP, CHIP, DARK, DARK, DARK, DARK, DARK, DARK, DARK, CHIP, CHIP, OUTLINE, EMPTY,
                EMPTY, OUTLINE, DARK, CHIP, CHIP, DARK, DARK, DARK, DARK, DARK, DARK, DARK, DARK, OUTLINE, EMPTY, EMPTY,
                EMPTY, OUTLINE, DARK, DARK, DARK, DARK, DARK, CHIP, CHIP, DARK, DARK, DARK, OUTLINE, EMPTY, EMPTY, EMPTY,
                EMPTY, EMPTY, OUTLINE, OUTLINE, DARK, DARK, DARK, CHIP, CHIP, DARK, OUTLINE, OUTLINE, EMPTY, EMPTY, EMPTY, EMPTY,
                EMPTY, EMPTY, EMPTY, EMPTY, OUTLINE, OUTLINE, OUTLINE, OUTLINE, OUTLINE, OUTLINE, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
                EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY, EMPTY,
        };

        Matrix3x2fStack pose = g.pose();
        // The push here and the pop after drawing confine the scale to the cookie's fills, leaving
        // later rendering untouched.
        pose.pushMatrix();
        float scale = 1.0f;
        // Linear shrink with no clamp: animTicks 4 gives 1 - 1.0 * 0.12 = 0.88, 2 gives 0.94, and
        // 8 would give 0.76.
        if (animTicks > 0) {
            scale = 1.0f - (animTicks / 4.0f) * 0.12f;
        }
        // Translating to the centre, scaling, then translating back shrinks the cookie about its
        // middle instead of toward (x, y); for x 10 and size 64 the centre x is 42.
        float cx = x + size / 2.0f;
        float cy = y + size / 2.0f;
        pose.translate(cx, cy);
        pose.scale(scale, scale);
        pose.translate(-cx, -cy);

        // Integer division: size 64 gives 4 px cells, size 40 gives 2 px cells so only 32 px are
        // filled from the top-left while scaling still centres on 20, and sizes below 16 give 0
        // and draw nothing visible.
        int pixelSize = size / 16;
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 16; col++) {
                int color = map[row * 16 + col];
                // Transparent cells are skipped rather than filled.
                if (color == EMPTY) continue;

                // Each pixel is remapped once through an else-if chain on its base color, so a
                // pressed value equal to another base tone is not remapped again; OUTLINE has no
                // variant and stays fixed.
                if (animTicks > 0) {
                    if (color == MID) color = MID_PRESSED;
                    else if (color == DARK) color = DARK_PRESSED;
                    else if (color == DARKEST) color = DARKEST_PRESSED;
                    else if (color == CHIP) color = CHIP_PRESSED;
                } else if (hover) {
                    // Hover shading applies only while no press animation is running.
                    if (color == MID) color = MID_HOVER;
                    else if (color == DARK) color = DARK_HOVER;
                    else if (color == DARKEST) color = DARKEST_HOVER;
                    else if (color == CHIP) color = CHIP_HOVER;
                }

                // fill takes corners (x1, y1, x2, y2); at size 64, cell row 2, col 3 spans x+12 to
                // x+16 and y+8 to y+12.
                g.fill(x + col * pixelSize, y + row * pixelSize, x + (col + 1) * pixelSize, y + (row + 1) * pixelSize, color);
            }
        }
        pose.popMatrix();
    }

    /**
     * Draws the 18×18 icon for id with its top-left at (ix, iy); id must not be null, because a
     * String switch throws NullPointerException on null.
     */
    public static void drawIcon(GuiGraphicsExtractor g, String id, int ix, int iy) {
        switch (id) {
            // The six pickaxe cases share one table and differ only in palette; index 0 is a
            // placeholder because zero cells are never drawn.
            case "wooden_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF5C3D00, 0xFFA0692A, 0xFFC8964A, 0xFF7A5020});
            case "stone_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF444444, 0xFF888888, 0xFFBBBBBB, 0xFF666666});
            case "iron_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF777777, 0xFFAAAAAA, 0xFFDDDDDD, 0xFF999999});
            case "golden_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF886600, 0xFFDDAA00, 0xFFFFDD44, 0xFFAA8800});
            case "diamond_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF007777, 0xFF00BBBB, 0xFF88FFFF, 0xFF009999});
            case "netherite_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{0, 0xFF1A1A1A, 0xFF3A3A3A, 0xFF555555, 0xFF2A2A2A});
            case "villager" -> drawVillagerPM(g, ix, iy);
            case "furnace" -> drawFurnacePM(g, ix, iy);
            case "wheat_farm" -> drawWheatPM(g, ix, iy);
            case "mineshaft" -> drawMineshaftPM(g, ix, iy);
            case "brewery" -> drawBreweryPM(g, ix, iy);
            case "stronghold" -> drawStrongholdPM(g, ix, iy);
            case "end_city" -> drawEndCityPM(g, ix, iy);
            case "beacon" -> drawBeaconPM(g, ix, iy);
            case "haste" -> drawHastePM(g, ix, iy);
            case "golden_apple" -> drawGoldenApplePM(g, ix, iy);
            case "creeper_blast" -> drawCreeperPM(g, ix, iy);
            case "dragon_egg" -> drawDragonEggPM(g, ix, iy);
            // Unknown ids get a two-tone square sized to match the 9 × 2 = 18 px pixmaps: an 18 px
            // outer fill with a 14 px inner fill inset by 2.
            default -> {
                g.fill(ix, iy, ix + 18, iy + 18, 0xFF555555);
                g.fill(ix + 2, iy + 2, ix + 16, iy + 16, 0xFF888888);
            }
        }
    }

    /**
     * Renders a 9×9 palette-indexed table at 2 px per cell; map needs 81 entries and each nonzero
     * value must be a valid palette index.
     */
    private static void drawPixmap(GuiGraphicsExtractor g, int ox, int oy, int[] palette, int[] map) {
        int s = 2;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int idx = map[row * 9 + col];
                // Value 0 means transparent, so palette[0] is never read.
                if (idx == 0) continue;
                // Cell row 3, col 4 lands at (ox + 8, oy + 6) and fills to (ox + 10, oy + 8).
                int px = ox + col * s;
                int py = oy + row * s;
                g.fill(px, py, px + s, py + s, palette[idx]);
            }
        }
    }

    private static void drawPickaxePM(GuiGraphicsExtractor g, int x, int y, int[] pal) {
        // Values reach 4, so each pickaxe palette needs at least five entries; the ones drawIcon
        // passes have exactly five.
        int[] map = {
                0, 0, 0, 1, 1, 1, 1, 0, 0,
                0, 0, 1, 3, 2, 2, 2, 1, 0,
                0, 1, 3, 2, 1, 1, 1, 0, 0,
                1, 3, 2, 1, 1, 0, 0, 0, 0,
                1, 2, 1, 1, 4, 1, 0, 0, 0,
                1, 2, 1, 0, 1, 4, 1, 0, 0,
                1, 2, 1, 0, 0, 1, 4, 1, 0,
                0, 1, 0, 0, 0, 0, 1, 4, 1,
                0, 0, 0, 0, 0, 0, 0, 1, 1
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawVillagerPM(GuiGraphicsExtractor g, int x, int y) {
        // Map values go up to 5, matching the six palette entries.
        int[] pal = {0, 0xFFD4A574, 0xFFAA7744, 0xFF55FF55, 0xFF442200, 0xFF774422};
        int[] map = {
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 0,
                0, 4, 4, 4, 4, 4, 4, 4, 0,
                0, 1, 3, 1, 2, 1, 3, 1, 0,
                0, 1, 1, 1, 2, 1, 1, 1, 0,
                0, 5, 1, 2, 2, 2, 1, 5, 0,
                0, 5, 1, 1, 1, 1, 1, 5, 0,
                0, 5, 5, 5, 5, 5, 5, 5, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawFurnacePM(GuiGraphicsExtractor g, int x, int y) {
        // Six entries cover values 0 to 5; index 4 appears in a single cell.
        int[] pal = {0, 0xFF999999, 0xFF666666, 0xFF333333, 0xFFFF8800, 0xFF111111};
        int[] map = {
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 2, 2, 2, 2, 2, 2, 2, 3,
                0, 2, 1, 1, 1, 1, 1, 3, 3,
                0, 2, 1, 5, 5, 5, 1, 3, 3,
                0, 2, 1, 1, 1, 1, 1, 3, 3,
                0, 2, 1, 5, 5, 5, 1, 3, 3,
                0, 2, 1, 5, 4, 5, 1, 3, 3,
                0, 2, 2, 2, 2, 2, 2, 3, 3,
                0, 3, 3, 3, 3, 3, 3, 3, 3
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawWheatPM(GuiGraphicsExtractor g, int x, int y) {
        // Seven entries cover values up to 6; this table has no 0 cells, so the icon covers its
        // whole 18×18 area.
        int[] pal = {0, 0xFF87CEEB, 0xFFDDCC00, 0xFFAA9900, 0xFF55AA22, 0xFF7A4A00, 0xFF5C3300};
        int[] map = {
                1, 2, 3, 2, 1, 2, 3, 2, 1,
                1, 3, 2, 2, 1, 3, 2, 2, 1,
                1, 2, 3, 2, 1, 2, 3, 2, 1,
                1, 1, 4, 1, 1, 1, 4, 1, 1,
                1, 4, 4, 4, 1, 4, 4, 4, 1,
                1, 1, 4, 1, 1, 1, 4, 1, 1,
                5, 5, 4, 5, 5, 5, 4, 5, 5,
                6, 5, 4, 5, 6, 5, 4, 5, 6,
                5, 6, 5, 6, 5, 6, 5, 6, 5
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawMineshaftPM(GuiGraphicsExtractor g, int x, int y) {
        // Values 1 to 4 index this five-entry palette; the top two rows are all 0 and stay
        // transparent.
        int[] pal = {0, 0xFFCCCCCC, 0xFF999999, 0xFF555555, 0xFF111111};
        int[] map = {
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                3, 0, 0, 0, 0, 0, 0, 0, 3,
                2, 4, 4, 4, 4, 4, 4, 4, 2,
                2, 4, 4, 4, 4, 4, 4, 4, 2,
                2, 2, 2, 2, 2, 2, 2, 2, 2,
                1, 1, 1, 1, 1, 1, 1, 1, 1,
                3, 1, 1, 1, 1, 1, 1, 1, 3,
                0, 4, 4, 0, 0, 0, 4, 4, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawBreweryPM(GuiGraphicsExtractor g, int x, int y) {
        // Six palette entries back map values up to 5.
        int[] pal = {0, 0xFFFFCC00, 0xFF777777, 0xFFDD2222, 0xFFFF77AA, 0xFFFFFFFF};
        int[] map = {
                0, 0, 0, 0, 1, 0, 0, 0, 0,
                0, 0, 0, 0, 1, 0, 0, 0, 0,
                0, 0, 0, 2, 2, 2, 0, 0, 0,
                0, 5, 0, 0, 1, 0, 0, 5, 0,
                5, 4, 5, 0, 1, 0, 5, 4, 5,
                5, 4, 5, 2, 2, 2, 5, 4, 5,
                0, 0, 2, 2, 3, 2, 2, 0, 0,
                0, 2, 2, 3, 3, 3, 2, 2, 0,
                2, 2, 2, 2, 2, 2, 2, 2, 2
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawStrongholdPM(GuiGraphicsExtractor g, int x, int y) {
        // Seven palette entries back map values up to 6.
        int[] pal = {0, 0xFFE6E6A8, 0xFFC2C28A, 0xFF1B5555, 0xFF2A8888, 0xFF55FF55, 0xFF005500};
        int[] map = {
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 3, 3, 3, 3, 3, 0, 0,
                0, 3, 4, 4, 4, 4, 4, 3, 0,
                3, 4, 4, 5, 6, 5, 4, 4, 3,
                3, 4, 5, 6, 6, 6, 5, 4, 3,
                3, 4, 4, 5, 6, 5, 4, 4, 3,
                1, 1, 1, 1, 1, 1, 1, 1, 1,
                2, 1, 2, 1, 2, 1, 2, 1, 2,
                1, 2, 1, 2, 1, 2, 1, 2, 1
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawEndCityPM(GuiGraphicsExtractor g, int x, int y) {
        // Five palette entries back map values up to 4.
        int[] pal = {0, 0xFFAA77AA, 0xFF774477, 0xFF222222, 0xFFEEEEEE};
        int[] map = {
                0, 0, 1, 1, 1, 1, 1, 0, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 0,
                0, 1, 2, 2, 2, 2, 2, 1, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 0,
                0, 0, 0, 3, 3, 3, 0, 0, 0,
                0, 0, 0, 4, 3, 4, 0, 0, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 0,
                0, 1, 2, 2, 2, 2, 2, 1, 0,
                0, 0, 1, 1, 1, 1, 1, 0, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawBeaconPM(GuiGraphicsExtractor g, int x, int y) {
        // Five entries back values up to 4; the bottom two rows use only index 3.
        int[] pal = {0, 0xFFAAFFFA, 0xFFFFFFFF, 0xFF221133, 0xFF00FFFF};
        int[] map = {
                0, 2, 2, 2, 2, 2, 2, 2, 0,
                2, 0, 0, 0, 0, 0, 0, 0, 2,
                2, 0, 4, 1, 1, 1, 4, 0, 2,
                2, 0, 1, 1, 1, 1, 1, 0, 2,
                2, 0, 1, 1, 1, 1, 1, 0, 2,
                2, 0, 4, 1, 1, 1, 4, 0, 2,
                2, 0, 0, 0, 0, 0, 0, 0, 2,
                3, 3, 3, 3, 3, 3, 3, 3, 3,
                3, 3, 3, 3, 3, 3, 3, 3, 3
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawHastePM(GuiGraphicsExtractor g, int x, int y) {
        // Four palette entries back map values up to 3.
        int[] pal = {0, 0xFFFFDD00, 0xFFCCAA00, 0xFFFFFFFF};
        int[] map = {
                0, 0, 3, 3, 3, 3, 0, 0, 0,
                0, 0, 0, 1, 1, 1, 3, 0, 0,
                0, 0, 0, 0, 1, 1, 1, 3, 0,
                0, 0, 0, 0, 2, 2, 1, 1, 3,
                0, 0, 0, 2, 2, 2, 1, 1, 1,
                0, 0, 2, 2, 2, 0, 0, 3, 1,
                0, 2, 2, 2, 0, 0, 0, 0, 3,
                2, 2, 2, 0, 0, 0, 0, 0, 0,
                2, 2, 0, 0, 0, 0, 0, 0, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

    /**
     * Public, unlike the other pixmap helpers, so callers can draw it directly with the same
     * top-left (x, y) convention as drawIcon; six entries back values up to 5.
     */
    public static void drawGoldenApplePM(GuiGraphicsExtractor g, int x, int y) {
        int[] pal = {0, 0xFFFFEE44, 0xFFDDAA00, 0xFF885500, 0xFFFFFFFF, 0xFF66AA00};
        int[] map = {
                0, 0, 0, 0, 3, 5, 0, 0, 0,
                0, 0, 0, 0, 3, 0, 0, 0, 0,
                0, 0, 3, 3, 3, 3, 3, 0, 0,
                0, 3, 1, 4, 1, 1, 2, 3, 0,
                0, 3, 1, 1, 1, 1, 2, 3, 0,
                0, 3, 1, 1, 1, 2, 2, 3, 0,
                0, 0, 3, 1, 2, 2, 3, 0, 0,
                0, 0, 0, 3, 3, 3, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawCreeperPM(GuiGraphicsExtractor g, int x, int y) {
        // Four entries back values up to 3; the leftmost column is 0 except in the bottom row.
        int[] pal = {0, 0xFF55DD55, 0xFF33AA33, 0xFF111111};
        int[] map = {
                0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 1, 1, 1, 1, 1, 1, 1, 2,
                0, 1, 1, 1, 1, 1, 1, 1, 2,
                0, 1, 3, 3, 1, 3, 3, 1, 2,
                0, 1, 3, 3, 1, 3, 3, 1, 2,
                0, 1, 1, 1, 3, 1, 1, 1, 2,
                0, 1, 1, 3, 3, 3, 1, 1, 2,
                0, 1, 1, 3, 1, 3, 1, 1, 2,
                0, 2, 2, 2, 2, 2, 2, 2, 2
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawDragonEggPM(GuiGraphicsExtractor g, int x, int y) {
        // Four entries back values up to 3; the last row is all 0 and stays transparent.
        int[] pal = {0, 0xFF110022, 0xFF8800FF, 0xFF330066};
        int[] map = {
                0, 0, 0, 3, 3, 3, 0, 0, 0,
                0, 0, 3, 1, 1, 2, 3, 0, 0,
                0, 3, 1, 2, 1, 1, 1, 3, 0,
                0, 3, 1, 1, 1, 2, 1, 3, 0,
                0, 3, 2, 1, 1, 1, 1, 3, 0,
                0, 3, 1, 1, 1, 1, 2, 3, 0,
                0, 0, 3, 1, 2, 1, 3, 0, 0,
                0, 0, 0, 3, 3, 3, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0
        };
        drawPixmap(g, x, y, pal, map);
    }

}
