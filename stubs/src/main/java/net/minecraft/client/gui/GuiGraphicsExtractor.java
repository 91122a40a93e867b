package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix3x2fStack;

/**
 * Stand-in for Minecraft's GUI drawing context: paints fills and text straight into an image of
 * the window through the pose and the GUI scale. A plain drawing, no renderer.
 */
public class GuiGraphicsExtractor {

    private final Graphics2D canvas;
    private final float guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(BufferedImage image, float guiScale) {
        this.canvas = image.createGraphics();
        this.guiScale = guiScale;
        // A monospaced face whose advance is close to the stand-in Font's 6 pixels.
        canvas.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        paintWith(argb);
        canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            // The game's shadow is the colour at a quarter brightness, one pixel down and right.
            paintWith((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
            canvas.drawString(text, x + 1, y + 9);
        }
        paintWith(argb);
        canvas.drawString(text, x, y + 8);
    }

    private void paintWith(int argb) {
        float s = guiScale;
        canvas.setTransform(new AffineTransform(s * pose.m00, s * pose.m01, s * pose.m10, s * pose.m11, s * pose.m20, s * pose.m21));
        canvas.setColor(new Color(argb, true));
    }
}
