package modules;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameCanvas;
import unnamed.Text;
import unnamed.TextEngine;

public final class TextRenderer {
	private static Object[] contexts;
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
    private static short lastY;
    private static short layoutFlags;
    private static boolean wrapped;
    private static short[] scrollRect;
    private static short totalHeight;
    private static short pageHeight;
    private static short scrollOffset;
    private static short textId;
    private static short[] boxLayout;
    private static Text scratchText = new Text(1);
    private static short[] layoutParams;
    private static short lastWidth = 0;
    private static int metricScratch;

    public static void initialize() {
        TextEngine.init(cMIDlet.instance);
        scrollRect = new short[4];
    }

    /**
     * Images are cached per group and index, data per group, and one font context per resource id,
     * which becomes current only when first created. An exception part way leaves the later caches
     * empty, so the next call tries them again.
     */
    public static void loadImage(short resId) {
        try {
            short group = Phase.imageGroups[resId];
            if (images == null) {
                images = new Image[3][];
            }
            if (images[group] == null) {
                images[group] = new Image[Phase.groupSizes[group]];
            }
            short idx = Phase.imageIndices[resId];
            if (images[group][idx] == null) {
                String path = Phase.imagePaths[resId];
                images[group][idx] = Image.createImage(path);
            }
            Image img = images[group][idx];
            group = Phase.imageGroups[resId];
            if (imageData == null) {
                imageData = new byte[3][];
            }
            if (imageData[group] == null) {
                String dataPath = Phase.dataPaths[group];
                imageData[group] = GameUtils.readResource(dataPath);
            }
            byte[] data = imageData[group];
            Image img2 = img;
            short slot = resId;
            if (contexts == null) {
                // Sized by the longer path table because it is indexed by resource id.
                contexts = new Object[Math.max(Phase.dataPaths.length, Phase.imagePaths.length)];
            }
            if (contexts[slot] == null) {
                contexts[slot] = TextEngine.createFont(img2, data);
                TextEngine.setFont(contexts[slot]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Layout always uses font context 0. Heights here count lines, not pixels: a 100 pixel box
     * with 12 pixel lines holds 8 lines per page. The box must be at least one line tall, since
     * the page maths divide by pageHeight.
     */
    public static void layoutText(short mode, short resId, Text text, short unitId, short scrollWidth, short unused) {
        boxLayout = Commands.design[unitId];
        short x = boxLayout[3];
        short y = boxLayout[4];
        short w = boxLayout[5];
        short h = boxLayout[6];
        short savedScrollWidth = scrollWidth;
        Text savedText = text;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[0]);
        cursorPos = 0;
        textBuf = savedText;
        layoutFlags = 19;
        originX = x;
        boxY = lastY = y;
        currentY = y;
        boxWidth = w;
        boxHeight = h;
        pageHeight = (short)(h / TextEngine.getLineHeight());
        scrollOffset = 0;
        // With no Graphics, renderText only wraps and returns the line count.
        totalHeight = (short)renderText(null, (short) 0, textBuf, originX, lastY, boxWidth, layoutFlags);
        if (pageHeight < totalHeight) {
            // Text does not fit: make room for the scroll bar and lay out again.
            wrapped = true;
            boxWidth -= savedScrollWidth;
            // The narrower box can wrap into more lines, so the count is taken again.
            totalHeight = (short)renderText(null, (short) 0, textBuf, originX, y, boxWidth, layoutFlags);
            scrollRect[0] = (short)(x + boxWidth);
            scrollRect[1] = y;
            scrollRect[2] = savedScrollWidth;
            scrollRect[3] = h;
        } else {
            wrapped = false;
        }
        // Bit 2 asks for vertical centring. With 20 lines at 8 per page, full pages centre 8 lines
        // and the last page centres its own 4.
        if ((layoutFlags & 2) != 0) {
            if (wrapped) {
                boxY = (short)centerOffset(y, h, pageHeight);
                lastY = (short)centerOffset(y, h, totalHeight % pageHeight);
                currentY = boxY;
            } else {
                boxY = (short)(currentY = lastY = (short)centerOffset(y, h, totalHeight));
            }
        }
        // Clearing bit 2 leaves 17, the centred anchor that drawLines matches.
        layoutFlags &= -3;
        textId = resId;
        RenderQueue.markDirty(resId);
        TextEngine.setFont(saved);
    }

    public static void hideText() {
        RenderQueue.clearDirty(textId);
    }

    private static void applyClip(Graphics gDestination) {
        if (Commands.clipRect != null) {
            RenderQueue.setClipRect(gDestination, Commands.clipRect[0], Commands.clipRect[1], Commands.clipRect[2], Commands.clipRect[3]);
        }
    }

    public static void scrollPageDown() {
        // Advances only while lines remain past this page; a short last page switches to its own
        // centred top.
        if (totalHeight - scrollOffset > pageHeight) {
            scrollOffset += pageHeight;
            if (totalHeight - scrollOffset < pageHeight) {
                currentY = lastY;
            }
            RenderQueue.requestRedraw(textId);
        }
    }

    public static void scrollPageUp() {
        // Redraws only when not already at the top; the offset is then clamped back to 0.
        if (scrollOffset > 0) {
            RenderQueue.requestRedraw(textId);
        }
        scrollOffset -= pageHeight;
        currentY = boxY;
        if (scrollOffset <= 0) {
            scrollOffset = 0;
        }
    }

    public static int getPageNumber() {
        // Offset 16 with 8 lines per page is page 3.
        return scrollOffset / pageHeight + 1;
    }

    public static int getPageCount() {
        // Rounds up: 20 lines at 8 per page is 3 pages.
        int cnt = TextRenderer.totalHeight / pageHeight;
        if (TextRenderer.totalHeight % pageHeight != 0) {
            ++cnt;
        }
        return cnt;
    }

    public static void paint(Graphics listener) {
        // While painting is set, renderText draws only the current page.
        painting = true;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[0]);
        renderText(listener, (short) 0, textBuf, originX, currentY, boxWidth, layoutFlags);
        if (wrapped) {
            GameCanvas.paintScrollBar(listener, scrollRect, (short)(scrollOffset / pageHeight + 1), (short)TextRenderer.getPageCount());
        }
        TextEngine.setFont(saved);
        painting = false;
    }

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

    public static void drawText(Graphics listener, short offset, Text str, int borderWidth, int outlineColor, int state) {
        // This argument is lowered by 2, as drawLines does with the same position.
        outlineColor -= 2;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[offset]);
        if (listener != null) {
            TextEngine.setGraphics(listener);
            applyClip(listener);
            TextEngine.drawString(str, borderWidth, outlineColor, state);
        }
        TextEngine.setFont(saved);
    }

    /**
     * The fourth to seventh arguments act as x, y, width and height. A first pass counts the
     * lines, then the block is centred vertically in the height; returns the line count.
     */
    public static int drawWrappedText(Graphics listener, short offset, Text str, int buffer, int device, int opcode, int resource, int state) {
        int savedOpcode = resource;
        int savedDevice = opcode;
        int savedBuffer = device;
        int additional = buffer;
        Text size = str;
        int savedState = 0;
        lastWidth = (short)renderText(null, offset, size, additional, savedBuffer, savedDevice, state);
        short savedOffset = offset;
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[savedOffset]);
        int alignment = lineOffset(lastWidth);
        TextEngine.setFont(saved);
        return renderText(listener, offset, size, additional, savedBuffer + (savedOpcode - alignment) / 2 + 1, savedDevice, state);
    }

    public static int drawLayoutText(Graphics listener, short offset, Text str, short index, int state) {
        layoutParams = Commands.design[index];
        return TextRenderer.drawWrappedText(listener, offset, str, layoutParams[3], layoutParams[4], layoutParams[5], layoutParams[6], state);
    }

    public static int drawTextAt(Graphics listener, Text str, int buffer, int device, int opcode) {
        // Always uses font context 1 and anchor 17.
        return TextRenderer.renderText(listener, (short) 1, str, buffer, device, opcode, 17);
    }

    public static int getRemainingHeight(short index) {
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[index]);
        int remaining = TextEngine.getLineHeight() - TextEngine.getLeading();
        TextEngine.setFont(saved);
        return remaining;
    }

    public static Object getContext(short index) {
        return contexts[index];
    }

    private static int lineOffset(int offset) {
        // Pixel height of n lines: n - 1 full line heights plus the last line without leading.
        // Line height 12, leading 2 and 3 lines give 24 + 10 = 34.
        return (metricScratch = TextEngine.getLineHeight()) * (offset - 1) + (metricScratch - TextEngine.getLeading());
    }

    private static int centerOffset(int offset, int interval, int increment) {
        // Top that centres the lines in the interval: start 10, height 100 and 34 pixels of text
        // give 10 + 33 = 43.
        return offset + (interval - TextRenderer.lineOffset(increment)) / 2;
    }

    private static int renderText(Graphics listener, short offset, Text str, int buffer, int device, int opcode, int resource) {
        Object saved = TextEngine.getFont();
        TextEngine.setFont(contexts[offset]);
        // Entry 0 is used as the line count, and drawing starts at line 1.
        short[] lines = TextEngine.wrapLines(str, null, opcode, (short)92);
        if (painting) {
            // While painting, only the lines of the current page are drawn.
            int drawLines;
            // At most one page, fewer on a short last page.
            if ((drawLines = totalHeight - scrollOffset) > pageHeight) {
                drawLines = pageHeight;
            }
            TextRenderer.drawLines(listener, str, lines, scrollOffset + 1, drawLines, buffer, device, opcode, resource);
        } else {
            TextRenderer.drawLines(listener, str, lines, 1, lines[0], buffer, device, opcode, resource);
        }
        TextEngine.setFont(saved);
        return lines[0];
    }

    private static void drawLines(Graphics listener, Text str, short[] lines, int buffer, int device, int opcode, int resource, int width, int flags) {
        resource -= 2;
        // Empty text draws nothing; a null Graphics also draws nothing, which the counting passes
        // rely on.
        if (str.compareTo(Queries.EMPTY) == 0) {
            return;
        }
        if (listener != null) {
            int x;
            // Bit 2 is ignored here; 17 anchors at the centre, 20 at the left and 24 at the right
            // of the width.
            switch (flags & -3) {
                case 17: {
                    x = opcode + (width >> 1);
                    break;
                }
                case 20: {
                    x = opcode;
                    break;
                }
                case 24: {
                    x = opcode + width;
                    break;
                }
                default: {
                    x = 0;
                    break;
                }
            }
            TextEngine.setGraphics(listener);
            TextRenderer.applyClip(listener);
            TextEngine.drawLines(str, lines, buffer, device, x, resource, flags);
        }
    }

}
