package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Manages a sprite-frame-based scrolling map with multiple content layers and provides
 * methods for rendering, positioning and scrolling.
 *
 * <p>Map layout data is expected to be loaded from a resource stream structured as follows
 * (all shorts):
 * <ol>
 *   <li>mode3MapCount – number of mode 3 maps</li>
 *   <li>mode4MapCount – number of mode 4 maps</li>
 *   <li>mode5MapCount – number of mode 5 maps</li>
 *   <li>For each map: numRows (short), then for each row: numCells (short),
 *       baseX (short), baseY (short), then per cell: tileIndex (short),
 *       cellGridX (short), cellGridY (short).</li>
 * </ol>
 * All static methods operate on the current selected map (set via {@link #selectMap(short, int)}).</p>
 *
 * <p>Main responsibilities:</p>
 * <ul>
 *   <li>Load and store map layer data (tile indices and grid positions).</li>
 *   <li>Provide normal/highlight/selected frame rendering helpers for frames composed
 *       of individual cells.</li>
 *   <li>Track per-frame current positions (supports shifting/scrolling).</li>
 *   <li>Expose helpers to test layout alignment and to scroll rows/columns.</li>
 * </ul>
 */
public final class MapRenderer {
    private static short mapCount = 0; // mode3MapCount + mode4MapCount + mode5MapCount
    private static short tileHeight;
    private static short tileWidth;
    private static short frameNormal;
    static short frameHighlight;
    private static short frameAlt;
    private static short frameSelected;
    private static short[][][] tileIds; // [map][row][index]
    private static short[][][] tileX; // absolute X per tile (includes offset)
    private static short[][][] tileY; // absolute Y per tile (includes offset)
    private static short[][][] offsetX; // per-tile offset X
    private static short[][][] offsetY; // per-tile offset Y
    private static short[][] curX; // current (possibly shifted) X per tile
    private static short[][] curY; // current (possibly shifted) Y per tile
    /** Step size (in pixels) for horizontal scrolling, loaded from command table entry 531, element 5. */
    public static short stepX = 0;
    /** Step size (in pixels) for vertical scrolling, loaded from command table entry 531, element 6. */
    public static short stepY = 0;
    private static short originX = 0;
    private static short originY = 0;
    private static short boundWidth = 0;
    private static short boundHeight = 0;
    static int mode3MapCount = 0;
    static int mode4MapCount = 0;
    static int mode5MapCount = 0;
    private static short currentMap = 0;

    private static int frameId = 0;
    private static boolean allMatched = false;
    private static short matchIndex = 0;
    private static boolean rowsMatched = false;
    private static short rowIndex = 0;
    private static boolean shiftAllowed = false;

    /**
     * Tile size comes from command table entry 531 (element 6 height, element 5 width) and must be
     * in place before the cells are read, since offsets are scaled by it during loading.
     */
    public static void loadMap(String path) throws IOException {
        tileHeight = modules.Commands.design[531][6];
        tileWidth = modules.Commands.design[531][5];
        frameNormal = 57;
        frameHighlight = 59;
        frameAlt = 58;
        frameSelected = 60;
        // The resource is looked up relative to the String class, so the path is resolved as an
        // absolute classpath path; a missing resource yields a null stream and the first readShort
        // fails.
        DataInputStream input = new DataInputStream((path).getClass().getResourceAsStream(path));
        mode3MapCount = input.readShort();
        mode4MapCount = input.readShort();
        mode5MapCount = input.readShort();

        // All three map kinds share one flat array: indices 0..mode3MapCount-1 first, then the mode 4 and 5
        // maps, in file order.
        mapCount = (short) (mode4MapCount + mode3MapCount + mode5MapCount);
        tileIds = new short[mapCount][][];
        tileX = new short[mapCount][][];
        tileY = new short[mapCount][][];
        offsetX = new short[mapCount][][];
        offsetY = new short[mapCount][][];

        // Fields must be read in exactly this order per map and row; any mismatch with the file
        // shifts every later value.
        for (int map = 0; map < mapCount; ++map) {
            short rowCount = input.readShort();
            tileIds[map] = new short[rowCount][];
            tileX[map] = new short[rowCount][];
            tileY[map] = new short[rowCount][];
            offsetX[map] = new short[rowCount][];
            offsetY[map] = new short[rowCount][];

            for (int row = 0; row < rowCount; ++row) {
                short cellCount = input.readShort();
                tileIds[map][row] = new short[cellCount];
                tileX[map][row] = new short[cellCount];
                tileY[map][row] = new short[cellCount];
                offsetX[map][row] = new short[cellCount];
                offsetY[map][row] = new short[cellCount];
                short baseX = input.readShort();
                short baseY = input.readShort();

                for (int cell = 0; cell < cellCount; ++cell) {
                    tileIds[map][row][cell] = input.readShort();
                    // Grid units are converted to pixels here; the product is cast back to short,
                    // so a grid value times tile size beyond 32767 wraps silently.
                    offsetX[map][row][cell] = (short) ((input.readShort() * tileWidth));
                    offsetY[map][row][cell] = (short) ((input.readShort() * tileHeight));

                    // Worked example: tileWidth 16, baseX 2, cellGridX 3 gives offsetX 48 and
                    // tileX 48 + 32 = 80.
                    tileX[map][row][cell] = (short) (offsetX[map][row][cell] + baseX * tileWidth);
                    tileY[map][row][cell] = (short) (offsetY[map][row][cell] + baseY * tileHeight);
                }
            }
        }

        input.close();
    }

    public static void enableFrames() {
        modules.Commands.loadImages(frameNormal);
        modules.Commands.loadImages(frameAlt);
        modules.Commands.loadImages(frameHighlight);
        modules.Commands.loadImages(61);
    }

    public static void disableFrames() {
        modules.Commands.unloadImages(frameNormal);
        modules.Commands.unloadImages(frameAlt);
        modules.Commands.unloadImages(frameHighlight);
        modules.Commands.unloadImages(61);
    }

    /**
     * Copies the loaded absolute positions of the chosen layer into curX/curY, so every shift made
     * afterwards works on a fresh copy and the stored tileX/tileY stay untouched.
     */
    public static void selectMap(short mapId, int layoutId) {
        currentMap = mapId;
        // Both current arrays are sized from tileX, which has the same shape as tileY for every
        // layer.
        curX = new short[tileX[mapId].length][];
        curY = new short[tileX[mapId].length][];

        for (int row = 0; row < tileX[mapId].length; ++row) {
            curX[row] = new short[tileX[mapId][row].length];
            curY[row] = new short[tileX[mapId][row].length];

            for (int cell = 0; cell < tileX[mapId][row].length; ++cell) {
                curX[row][cell] = tileX[mapId][row][cell];
                curY[row][cell] = tileY[mapId][row][cell];
            }
        }

        // layoutId selects the command table row supplying origin (elements 3, 4) and the bounds
        // used by the shift checks (elements 5, 6).
        originX = modules.Commands.design[layoutId][3];
        originY = modules.Commands.design[layoutId][4];
        boundWidth = modules.Commands.design[layoutId][5];
        boundHeight = modules.Commands.design[layoutId][6];
        stepX = modules.Commands.design[531][5];
        stepY = modules.Commands.design[531][6];

        // Sprite 61 is the single marker drawn by drawTargetMarks; enableFrames and disableFrames also
        // toggle it.
        modules.Commands.resetSlot(61, -1);
        modules.Commands.setDelay((short) 61, (short) 40);
    }

    /**
     * frameIndex is a row of the current map and indexes curX/curY, so selectMap must have run
     * first.
     */
    public static void drawFrame(Graphics g, short frameIndex) {
        // Aligned frames use the alternate template
        if (frameMatches(frameIndex)) {
            frameId = frameAlt;
        } else {
            frameId = frameNormal;
        }

        drawTiles(g, frameId, frameIndex, 0, 0);
    }

    /**
     * Draws all cells of a frame at the provided global offset using the specified
     * template sprite frame.
     *
     * @param g           graphics
     * @param templateFrame sprite frame to use for each tile
     * @param frameIndex  index of frame (also represents row index in layout lists)
     * @param offsetX     x offset applied to each current position
     * @param offsetY     y offset applied to each current position
     */
    public static void drawTiles(Graphics g, int templateFrame, short frameIndex, int offsetX, int offsetY) {
        // Positions are curX/curY plus the origin plus the caller's offset; an empty row draws
        // nothing.
        for (int i = 0; i < tileIds[currentMap][frameIndex].length; ++i) {
            modules.Commands.drawFrame(
                g,
                templateFrame,
                tileIds[currentMap][frameIndex][i],
                originX + curX[frameIndex][i] + offsetX,
                originY + curY[frameIndex][i] + offsetY
            );
        }
    }

    /**
     * Draws a frame using the normal template; on a periodic tick (every 10 frame
     * clock units) it uses the highlight template instead. Also draws the B layer.
     *
     * @param g          graphics
     * @param frameIndex frame index
     */
    public static void drawBackTiles(Graphics g, short frameIndex) {
        // Pulse effect every 10 frames
        if (modules.EventScheduler.frameClock % 10L >= 0L && modules.EventScheduler.frameClock % 10L <= 4L) {
            drawTiles(g, frameNormal, frameIndex, 0, 0);
        } else {
            drawTiles(g, frameHighlight, frameIndex, 0, 0);
        }

        drawTargetMarks(g, frameIndex);
    }

    /**
     * Draws a frame using the normal template; on a periodic tick it uses the
     * selected template instead.
     *
     * @param g          graphics
     * @param frameIndex frame index
     */
    public static void drawFrontTiles(Graphics g, short frameIndex) {
        // Pulse effect every 10 frames
        if (modules.EventScheduler.frameClock % 10L >= 0L && modules.EventScheduler.frameClock % 10L <= 4L) {
            drawTiles(g, frameSelected, frameIndex, 0, 0);
        } else {
            drawTiles(g, frameNormal, frameIndex, 0, 0);
        }
    }

    /**
     * Draw layer A cells for the specified frame index using the "normal" frame.
     *
     * <p>It draws using {@code originX + offsetX} and {@code originY + offsetY}
     * (the static offset values defined when tiles were loaded).</p>
     *
     * @param g graphics context
     */
    public static void drawFrameAtTarget(Graphics g, int frameIndex) {
        // Uses the stored offsets, not curX/curY, so this ignores any shifting and shows the row's
        // target layout.
        for (int i = 0; i < tileIds[currentMap][frameIndex].length; ++i) {
            modules.Commands.drawFrame(
                g,
                frameNormal,
                tileIds[currentMap][frameIndex][i],
                originX + offsetX[currentMap][frameIndex][i],
                originY + offsetY[currentMap][frameIndex][i]
            );
        }
    }

    /**
     * Draw layer B cells for the specified frame index. This simply places a single
     * sprite (id 61) at each computed position.
     *
     * @param g             graphics context
     * @param frameIndex    frame index
     */
    public static void drawTargetMarks(Graphics g, int frameIndex) {
        for (int i = 0; i < tileIds[currentMap][frameIndex].length; ++i) {
            modules.Commands.drawSlot(
                g,
                61,
                originX + offsetX[currentMap][frameIndex][i],
                originY + offsetY[currentMap][frameIndex][i]
            );
        }
    }

    /**
     * Number of rows stored for the given layer.
     *
     * @param mapId layer index
     * @return number of rows
     */
    public static int getTileCount(int mapId) {
        return tileIds[mapId].length;
    }

    /**
     * Compares original per-tile offsets against the current per-tile coordinates for
     * the given frame index. Returns true if every tile's current coordinates match
     * the stored offsets (i.e., the frame is "aligned").
     *
     * @param frameIndex frame index to check
     * @return true if aligned, else false
     */
    public static boolean frameMatches(short frameIndex) {
        // The loop stops at the first mismatching cell; an empty row counts as matched.
        allMatched = true;
        matchIndex = 0;

        while (matchIndex < tileIds[currentMap][frameIndex].length && allMatched) {
            // Current positions include the base offset from loading while offsetX/offsetY do not,
            // so a row matches only once its shifts have cancelled that base.
            if (curX[frameIndex][matchIndex] != offsetX[currentMap][frameIndex][matchIndex]) {
                allMatched = false;
            }
            if (curY[frameIndex][matchIndex] != offsetY[currentMap][frameIndex][matchIndex]) {
                allMatched = false;
            }

            ++matchIndex;
        }

        return allMatched;
    }

    /**
     * Checks all frames (rows) to see if they are all aligned per {@link #frameMatches}.
     *
     * @return true if all frames match their original positions
     */
    public static boolean allFramesMatch() {
        // Stops at the first unaligned row, leaving rowIndex on it; a map with no rows returns
        // true.
        rowIndex = 0;
        rowsMatched = true;

        while (rowIndex < tileIds[currentMap].length && rowsMatched) {
            if (!frameMatches(rowIndex)) {
                rowsMatched = false;
            } else {
                ++rowIndex;
            }
        }

        return rowsMatched;
    }

    /**
     * Number of frames (rows) stored for the current map.
     *
     * @return total frame count
     */
    public static int getFrameCount() {
        return tileIds[currentMap].length;
    }

    /**
     * Attempts to shift a row to the left by step.
     * The amount is taken from {@link #stepY} (set when {@link #selectMap} loads
     * the map).
     *
     * @param frameIndex row index to shift
     */
    public static void shiftRowLeft(short frameIndex) {
        // Despite the name this moves the Y coordinates; left/right use stepY and boundHeight,
        // up/down use stepX and boundWidth.
        if (!canShiftLeft(frameIndex)) {
            return;
        }

        // The shift is all-or-nothing: either every cell of the row moves or none does.
        for (int i = 0; i < curY[frameIndex].length; ++i) {
            curY[frameIndex][i] = (short) (curY[frameIndex][i] - stepY);
        }
    }

    /**
     * Attempts to shift a row to the right by step.
     * See {@link #shiftRowLeft} for step source details.
     *
     * @param frameIndex row index to shift
     */
    public static void shiftRowRight(short frameIndex) {
        if (!canShiftRight(frameIndex)) {
            return;
        }

        for (int i = 0; i < curY[frameIndex].length; ++i) {
            curY[frameIndex][i] = (short) (curY[frameIndex][i] + stepY);
        }
    }

    /**
     * Attempts to shift a column up by step (X based).
     *
     * @param frameIndex column index
     */
    public static void shiftColumnUp(short frameIndex) {
        if (!canShiftUp(frameIndex)) {
            return;
        }

        for (int i = 0; i < curX[frameIndex].length; ++i) {
            curX[frameIndex][i] = (short) (curX[frameIndex][i] - stepX);
        }
    }

    /**
     * Attempts to shift a column down by step (X based).
     *
     * @param frameIndex column index
     */
    public static void shiftColumnDown(short frameIndex) {
        if (!canShiftDown(frameIndex)) {
            return;
        }

        for (int i = 0; i < curX[frameIndex].length; ++i) {
            curX[frameIndex][i] = (short) (curX[frameIndex][i] + stepX);
        }
    }

    /**
     * Checks whether shifting a column up would keep all of its tiles within bounds.
     *
     * @param frameIndex column index
     * @return true if shift allowed
     */
    public static boolean canShiftUp(short frameIndex) {
        // shiftAllowed is shared by all four checks; each resets it first, so results never
        // carry over between calls.
        shiftAllowed = true;

        for (int i = 0; i < curX[frameIndex].length; ++i) {
            // Rejects the move if any cell would go below zero, so a row never ends with a
            // negative coordinate.
            if (curX[frameIndex][i] - stepX < 0) {
                shiftAllowed = false;
            }
        }

        return shiftAllowed;
    }

    /**
     * Checks whether shifting a column down would keep all of its tiles within bounds.
     *
     * @param frameIndex column index
     * @return true if shift allowed
     */
    public static boolean canShiftDown(short frameIndex) {
        shiftAllowed = true;

        for (int i = 0; i < curX[frameIndex].length; ++i) {
            // The limit is one step short of the bound: with boundWidth 100 and stepX 10, a cell
            // at 80 may not move, since 90 >= 90.
            if (curX[frameIndex][i] + stepX >= boundWidth - stepX) {
                shiftAllowed = false;
            }
        }

        return shiftAllowed;
    }

    /**
     * Checks whether shifting a row left would keep all of its tiles within bounds.
     *
     * @param frameIndex row index
     * @return true if shift allowed
     */
    public static boolean canShiftLeft(short frameIndex) {
        shiftAllowed = true;

        for (int i = 0; i < curY[frameIndex].length; ++i) {
            if (curY[frameIndex][i] - stepY < 0) {
                shiftAllowed = false;
            }
        }

        return shiftAllowed;
    }

    /**
     * Checks whether shifting a row right would keep all of its tiles within bounds.
     *
     * @param frameIndex row index
     * @return true if shift allowed
     */
    public static boolean canShiftRight(short frameIndex) {
        shiftAllowed = true;

        for (int i = 0; i < curY[frameIndex].length; ++i) {
            // Same margin as canShiftDown, applied to Y against boundHeight.
            if (curY[frameIndex][i] + stepY >= boundHeight - stepY) {
                shiftAllowed = false;
            }
        }

        return shiftAllowed;
    }
}
