/*
 * Draws filled rectangles with an optional border, after first applying the shared clip rectangle
 * from Commands when one is set. The two sprite variants look up a box's position and size in
 * Commands.design and pass them to drawBox, one of them adding offsets first.
 */
package modules;

import javax.microedition.lcdui.Graphics;

public final class BoxRenderer
{
	private static short[] clipBounds;

	private static short[] spriteBounds;

	/**
	 * A negative color or borderColor skips that part, so a box can be fill-only or border-only.
	 * The border lies outside the box: with x=10, width=20 and borderWidth=2 the top strip starts
	 * at x=8 and spans 24 pixels.
	 */
	public static void drawBox(final Graphics graphics, final int x, final int y, final int width, final int height, final int color, final int borderColor, final int borderWidth) {
		// If Commands.clipRect is set, the clip is set to it first.
		if ((BoxRenderer.clipBounds = Commands.clipRect) != null) {
			RenderQueue.setClipRect(graphics, BoxRenderer.clipBounds[0], BoxRenderer.clipBounds[1], BoxRenderer.clipBounds[2], BoxRenderer.clipBounds[3]);
		}
		if (color >= 0) {
			graphics.setColor(color);
			graphics.fillRect(x, y, width, height);
		}
		if (borderColor >= 0) {
			graphics.setColor(borderColor);
			graphics.fillRect(x - borderWidth, y - borderWidth, width + (borderWidth << 1), borderWidth);
			graphics.fillRect(x - borderWidth, y + height, width + (borderWidth << 1), borderWidth);
			graphics.fillRect(x - borderWidth, y, borderWidth, height);
			// The right strip is borderWidth taller than the box, so it overlaps the bottom
			// strip's right end.
			graphics.fillRect(x + width, y, borderWidth, height + borderWidth);
		}
	}

	public static void drawSprite(final Graphics graphics, final short index, final int color, final int borderColor, final int borderWidth) {
		// Entries 3 to 6 of the design row are read as x, y, width and height; spriteBounds is
		// only a shared static scratch reference.
		BoxRenderer.drawBox(graphics, (BoxRenderer.spriteBounds = Commands.design[index])[3], BoxRenderer.spriteBounds[4], BoxRenderer.spriteBounds[5], BoxRenderer.spriteBounds[6], color, borderColor, borderWidth);
	}

	public static void drawSpriteAt(final Graphics graphics, final short index, final int dx, final int dy, final int dw, final int dh, final int color, final int borderColor, final int borderWidth) {
		// Each offset is added to its matching value, so dw and dh can grow or shrink the box.
		BoxRenderer.drawBox(graphics, (BoxRenderer.spriteBounds = Commands.design[index])[3] + dx, BoxRenderer.spriteBounds[4] + dy, BoxRenderer.spriteBounds[5] + dw, BoxRenderer.spriteBounds[6] + dh, color, borderColor, borderWidth);
	}
}
