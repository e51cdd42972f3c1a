/*
 * Draws Text through TextEngine using font contexts that loadFont builds and caches. layoutText
 * sets up a single paged text box from a Commands.design row and counts its lines with a measuring
 * pass that uses null Graphics. paint draws the current page, and scrollPageDown and scrollPageUp
 * move between pages. The other draw methods place single strings or vertically centred wrapped
 * blocks in any loaded font. Each method that switches fonts saves TextEngine's current font and
 * restores it before returning.
 */
package modules;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameCanvas;
import unnamed.Text;
import unnamed.TextEngine;

public final class TextRenderer {
	private static Object[] contexts;
    /**
     * Image cache indexed by group and then by index within the group; the font's data bytes are
     * cached per group in imageData.
     */
    private static Image[][] images = null;
    private static byte[][] imageData = null;
    private static boolean painting = false;
    private static short cursorPos;
    private static Text textBuf;
    private static short originX;
    private static short currentY;
    private static short boxWidth;
    private static short boxHeight;
    private static short boxY;
    private static short lastPageY;
    private static short layoutFlags;
    private static boolean wrapped;
    private static short[] scrollRect;
    private static short totalLines;
    private static short linesPerPage;
    private static short scrollOffset;
    private static short textLayer;
    private static short[] boxLayout;
    private static Text scratchText = new Text(1);
    private static short[] layoutParams;
    private static short lastLineCount = 0;
    private static int metricScratch;

    public static void initialize() {
        TextEngine.init(cMIDlet.instance);
        scrollRect = new short[4];
    }

    /**
     * Builds each cache lazily, loads a font's image and its group's data once, and makes a newly
     * created font current. Any exception is swallowed, so a failed load can leave
     * contexts[fontId] null.
     */
    public static void loadFont(short fontId) {
        try {
            short group = Phase.imageGroups[fontId];
            if (images == null) {
                images = new Image[3][];
            }
            if (images[group] == null) {
                images[group] = new Image[Phase.groupSizes[group]];
            }
            short idx = Phase.imageIndices[fontId];
            if (images[group][idx] == null) {
                String path = Phase.imagePaths[fontId];
                images[group][idx] = Image.createImage(path);
            }
            Image img = images[group][idx];
            group = Phase.imageGroups[fontId];
            if (imageData == null) {
                imageData = new byte[3][];
            }
            if (imageData[group] == null) {
                String dataPath = Phase.dataPaths[group];
                imageData[group] = GameUtils.readResource(dataPath);
            }
            byte[] data = imageData[group];
            if (contexts == null) {
                // Sized to the larger of the two path tables so that every fontId has a slot.
                contexts = new Object[Math.max(Phase.dataPaths.length, Phase.imagePaths.length)];
            }
            if (contexts[fontId] == null) {
                contexts[fontId] = TextEngine.createFont(img, data);
                TextEngine.setFont(contexts[fontId]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Layout always uses font context 0. Heights here count lines, not pixels: a 100 pixel box
     * with 12 pixel lines holds 8 lines per page. The box must be at least one line tall, since
     * the page maths divide by linesPerPage.
     */
    public static void layoutText(short mode, short layer, Text text, short designRow, short scrollWidth, short unused) {
        boxLayout = Commands.design[designRow];
        short x = boxLayout[3];
        short y = boxLayout[4];
        short w = boxLayout[5];
        short h = boxLayout[6];
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[0]);
        cursorPos = 0;
        textBuf = text;
        // 19 is 1|2|16. Bit 2 requests the vertical centring below and is then cleared, so paint
        // uses 17, which drawLines treats as horizontal centring.
        layoutFlags = 19;
        originX = x;
        boxY = lastPageY = y;
        currentY = y;
        boxWidth = w;
        boxHeight = h;
        linesPerPage = (short)(h / TextEngine.getLineHeight());
        scrollOffset = 0;
        // painting is false here, so renderText draws nothing because the Graphics is null; it
        // only returns the line count.
        totalLines = (short)renderText(null, (short) 0, textBuf, originX, lastPageY, boxWidth, layoutFlags);
        if (linesPerPage < totalLines) {
            // Text does not fit: make room for the scroll bar and lay out again.
            wrapped = true;
            // For example, width 120 with scrollWidth 8 wraps the text at 112 and places the bar
            // at x + 112 across the full box height.
            boxWidth -= scrollWidth;
            totalLines = (short)renderText(null, (short) 0, textBuf, originX, y, boxWidth, layoutFlags);
            scrollRect[0] = (short)(x + boxWidth);
            scrollRect[1] = y;
            scrollRect[2] = scrollWidth;
            scrollRect[3] = h;
        } else {
            wrapped = false;
        }
        if ((layoutFlags & 2) != 0) {
            if (wrapped) {
                boxY = (short)centerOffset(y, h, linesPerPage);
                // The last page is centred on its own lines: with 19 lines and 8 per page, the
                // last page holds 3.
                lastPageY = (short)centerOffset(y, h, totalLines % linesPerPage);
                currentY = boxY;
            } else {
                boxY = currentY = lastPageY = (short)centerOffset(y, h, totalLines);
            }
        }
        layoutFlags &= -3;
        textLayer = layer;
        RenderQueue.markDirty(layer);
        TextEngine.setFont(saved);
    }

    public static void hideText() {
        RenderQueue.clearDirty(textLayer);
    }

    private static void applyClip(Graphics g) {
        if (Commands.clipRect != null) {
            RenderQueue.setClipRect(g, Commands.clipRect[0], Commands.clipRect[1], Commands.clipRect[2], Commands.clipRect[3]);
        }
    }

    /**
     * With 19 lines and 8 per page, the offset goes from 0 to 8 and then to 16. At 16 only 3 lines
     * remain, so currentY switches to lastPageY and further calls do nothing.
     */
    public static void scrollPageDown() {
        if (totalLines - scrollOffset > linesPerPage) {
            scrollOffset += linesPerPage;
            if (totalLines - scrollOffset < linesPerPage) {
                currentY = lastPageY;
            }
            RenderQueue.requestRedraw(textLayer);
        }
    }

    /**
     * A redraw is requested only when not already at the top. The offset is then clamped at 0, and
     * currentY returns to boxY because only the last page uses lastPageY.
     */
    public static void scrollPageUp() {
        if (scrollOffset > 0) {
            RenderQueue.requestRedraw(textLayer);
        }
        scrollOffset -= linesPerPage;
        currentY = boxY;
        if (scrollOffset <= 0) {
            scrollOffset = 0;
        }
    }

    /**
     * For example, offset 16 with 8 lines per page gives page 3.
     */
    public static int getPageNumber() {
        return scrollOffset / linesPerPage + 1;
    }

    /**
     * For example, 19 lines at 8 per page gives 2 full pages plus 1 partial page, so 3.
     */
    public static int getPageCount() {
        int count = TextRenderer.totalLines / linesPerPage;
        if (TextRenderer.totalLines % linesPerPage != 0) {
            ++count;
        }
        return count;
    }

    public static void paint(Graphics g) {
        painting = true;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[0]);
        // painting set to true makes renderText draw only the lines of the current page.
        renderText(g, (short) 0, textBuf, originX, currentY, boxWidth, layoutFlags);
        if (wrapped) {
            GameCanvas.paintScrollBar(g, scrollRect, (short)(scrollOffset / linesPerPage + 1), (short)TextRenderer.getPageCount());
        }
        TextEngine.setFont(saved);
        painting = false;
    }

    /**
     * Uses the shared scratchText, so the measured character lives in static state for the length
     * of the call.
     */
    public static int measureCharWidth(short fontId, char c) {
        scratchText.setLength(1);
        scratchText.setCharAt(0, c);
        return TextRenderer.measureText(fontId, scratchText);
    }

    public static int measureText(short fontId, Text text) {
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[fontId]);
        int width = TextEngine.stringWidth(text);
        TextEngine.setFont(saved);
        return width;
    }

    public static void drawText(Graphics g, short fontId, Text text, int x, int y, int anchor) {
        // y is lowered by 2, as drawLines does with its y.
        y -= 2;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[fontId]);
        if (g != null) {
            TextEngine.setGraphics(g);
            applyClip(g);
            TextEngine.drawString(text, x, y, anchor);
        }
        TextEngine.setFont(saved);
    }

    /**
     * A first pass counts the lines, then the block is centred vertically in the box's height;
     * returns the line count.
     */
    public static int drawWrappedText(Graphics g, short fontId, Text text, int x, int y, int width, int height, int anchor) {
        // For example, height 40 with 26 pixels of text starts drawing at y + 7 + 1 = y + 8.
        lastLineCount = (short)renderText(null, fontId, text, x, y, width, anchor);
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[fontId]);
        int textHeight = heightOfLines(lastLineCount);
        TextEngine.setFont(saved);
        return renderText(g, fontId, text, x, y + (height - textHeight) / 2 + 1, width, anchor);
    }

    public static int drawLayoutText(Graphics g, short fontId, Text text, short designRow, int anchor) {
        layoutParams = Commands.design[designRow];
        return TextRenderer.drawWrappedText(g, fontId, text, layoutParams[3], layoutParams[4], layoutParams[5], layoutParams[6], anchor);
    }

    public static int drawTextAt(Graphics g, Text text, int x, int y, int width) {
        return TextRenderer.renderText(g, (short) 1, text, x, y, width, 17);
    }

    public static int getGlyphHeight(short fontId) {
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[fontId]);
        // Glyph height is the line height minus the leading.
        int remaining = TextEngine.getLineHeight() - TextEngine.getLeading();
        TextEngine.setFont(saved);
        return remaining;
    }

    public static Object getContext(short fontId) {
        return contexts[fontId];
    }

    private static int heightOfLines(int lineCount) {
        // Counts n-1 full lines plus a last line without leading: line height 12, leading 2 and 3
        // lines give 24 + 10 = 34.
        return (metricScratch = TextEngine.getLineHeight()) * (lineCount - 1) + (metricScratch - TextEngine.getLeading());
    }

    private static int centerOffset(int top, int height, int lineCount) {
        // Top that centres the lines in the height: start 10, height 100 and 34 pixels of text
        // give 10 + 33 = 43.
        return top + (height - TextRenderer.heightOfLines(lineCount)) / 2;
    }

    private static int renderText(Graphics g, short fontId, Text text, int x, int y, int width, int anchor) {
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[fontId]);
        // Element 0 of the returned array is the line count, which is returned below and used as
        // the count when not painting.
        short[] lines = TextEngine.wrapLines(text, null, width, (short)92);
        if (painting) {
            // While painting, only the lines of the current page are drawn.
            int count;
            // For example, 19 lines at offset 16 draw only the remaining 3 lines.
            if ((count = totalLines - scrollOffset) > linesPerPage) {
                count = linesPerPage;
            }
            // Line numbers passed on are 1-based, hence scrollOffset + 1.
            TextRenderer.drawLines(g, text, lines, scrollOffset + 1, count, x, y, width, anchor);
        } else {
            TextRenderer.drawLines(g, text, lines, 1, lines[0], x, y, width, anchor);
        }
        TextEngine.setFont(saved);
        return lines[0];
    }

    private static void drawLines(Graphics g, Text text, short[] lines, int first, int count, int x, int y, int width, int anchor) {
        y -= 2;
        // Empty text draws nothing, but the caller still returns the line count it got from
        // wrapLines.
        if (text.compareTo(Queries.EMPTY) == 0) {
            return;
        }
        if (g != null) {
            int anchorX;
            // Clearing bit 2 keeps the centring request out of the choice. 17 (HCENTER|TOP in MIDP
            // Graphics) centres at x + width/2, 20 uses x, and 24 uses x + width. Any other anchor
            // draws at x 0.
            switch (anchor & -3) {
                case 17: {
                    anchorX = x + (width >> 1);
                    break;
                }
                case 20: {
                    anchorX = x;
                    break;
                }
                case 24: {
                    anchorX = x + width;
                    break;
                }
                default: {
                    anchorX = 0;
                    break;
                }
            }
            TextEngine.setGraphics(g);
            TextRenderer.applyClip(g);
            TextEngine.drawLines(text, lines, first, count, anchorX, y, anchor);
        }
    }

}
