/*
 * Paints every screen of the game for a numeric state value. paint passes the state through two
 * switch statements and then through paintOverlay and paintExtras, so all four blocks see every
 * state and each one draws only the cases it lists. A state that none of them lists leaves the
 * canvas untouched. Drawing goes through BoxRenderer, TextRenderer and Commands, and positions are
 * read from the Commands.design table, whose columns 3 to 6 serve as x, y, width and height
 * throughout. The private helpers share static scratch fields such as rowY and the cursor widths,
 * and a few cases write GameData fields while they draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import modules.EventScheduler;
import modules.TextRenderer;
import modules.Commands;
import modules.Progress;
import modules.Metrics;
import modules.Intro;
import modules.Display2;
import modules.BoxRenderer;
import modules.Queries;
import modules.MenuState;

/**
 * All members are static, so callers use paint and paintScrollBar without creating an instance.
 * The scratch fields below are shared by every caller and are overwritten on each use.
 */
public final class GameCanvas extends BaseSteps {
    /**
     * Four colours indexed by GameData.currentMode in state 123, applyFrameColor and
     * paintFrameBar. The same four values appear as the caption border colours in paintMode, in
     * the order modes 0-2, 3-5, 6-8 and 9-11.
     */
    private static int[] palette = {13963013, 2964626, 8309521, 14470914};

    static {
        // Light tints of the palette colours; kept although nothing reads them.
        int[] lightShades = {15259867, 14408934, 14411992, 15263960};
    }

    /**
     * Each of these four arrays holds four shades, one per nested frame of a chart segment in
     * state 232; frame j of a segment takes entry j.
     */
    private static int[] greenShades = {229431, 177724, 124481, 1375060};
    private static int[] blueShades = {677631, 430079, 246527, 58879};
    private static int[] purpleShades = {9769465, 10764287, 11431167, 11831807};
    private static int[] redShades = {14030129, 14107734, 14053498, 14061202};

    /**
     * Row i supplies the shades for chart segment i in state 232, counted from the segment whose
     * edge lies at the full roundTime.
     */
    private static int[][] segmentShades = {greenShades, blueShades, purpleShades, redShades};
    /**
     * Gradient pairs for the gauge in state 229. Index 1 is passed as the first colour argument
     * and index 0 as the second, for the upper box here and for the lower box in gradientBottom.
     */
    private static int[] gradientTop = {46308, 782847};
    private static int[] gradientBottom = {12821760, 16580352};

    /**
     * Copy of the name being typed. State 281 rebuilds it and measures it there to place the
     * underline cursor.
     */
    private static Text nameText;

    /**
     * The cursor geometry fields are written only in state 281. prefixWidth is the width of the
     * text before the cursor, and suffixWidth is the width of the part the cursor spans.
     */
    private static int prefixWidth;
    private static int cursorX;
    private static int cursorY;
    private static int cursorWidth;
    private static int fullWidth;
    private static int suffixWidth;

    /**
     * Created once when the class loads and refilled through GameData.assignText in state 281.
     */
    private static Text pendingKeyText = TextBuilder.allocText(1);

    /**
     * Holds the text last returned by textFor; each call replaces it.
     */
    private static Text labelCache;
    /**
     * Text style for the high score row being drawn in state 20: 0 for the highlighted row and 1
     * for the rest.
     */
    private static short rowFont = 0;
    /**
     * Amount added to the loading bar's width in state 1. It is 0 from progress 95 upward, and
     * negative below that when the layout width is positive.
     */
    private static int barWidthDelta = 0;
    private static Text buttonText;
    /**
     * Starting text for each boundary label in state 221, which appends a step value to a copy of
     * it.
     */
    private static Text separatorText = new Text("-");
    /**
     * Remaining steps shown in state 225, doubled when holdFlag is set.
     */
    private static int stepCount = 0;
    /**
     * Height of the lower gauge fill in state 229, derived from layout 395 and the gauge metric.
     */
    private static int fillHeight = 0;
    /**
     * tickSlot, tickFrame and tickY describe the gauge tick being drawn in state 229. The slot
     * depends on partyGame, and the frame depends on which side of the gauge level the tick lies.
     */
    private static int tickSlot;
    private static int tickFrame;
    private static int tickY = 0;
    /**
     * Vertical gap between the gauge metric and the number drawn by paintValue. paintValue sets it
     * to 8 before each use.
     */
    private static int textOffsetY = 0;
    /**
     * Chunk 11 index for the puzzle title in state 164: 3 in mode 4, otherwise 1.
     */
    private static int puzzleTitleIndex = 0;
    /**
     * resultText and footerText are the body and footer of the question card in state 247.
     */
    private static Text resultText;
    private static Text footerText;
    /**
     * Chunk 40 index of the card title in state 247.
     */
    private static int titleIndex;
    /**
     * Frame used for both parts of a tile in state 242: 1 for the two picked tiles, 0 for the
     * rest.
     */
    private static short cellFrame = 0;
    /**
     * hintIndex and hintChunk select the card title text in state 244.
     */
    private static int hintIndex;
    private static int hintChunk;
    /**
     * entryFont and entryText describe one scrambled letter while state 140 draws the row.
     */
    private static short entryFont = 0;
    private static Text entryText;
    /**
     * y of the player row being drawn in state 71. paintCaption reads it, so it must be set before
     * each caption call.
     */
    private static int rowY = 0;
    /**
     * x of the player icon in state 71, taken from layout 347 once for all rows.
     */
    private static int iconX = 0;
    /**
     * Anchor that paintHeader uses for the player's name.
     */
    private static int titleAnchor = 0;
    /**
     * Caption last built by paintOption.
     */
    private static Text captionText;

    /**
     * Draws one frame for the given state. The first switch covers the loading bar (1) and the
     * name-entry and option screens (270 to 295), and the second covers menus, score tables and
     * dialogs. paintOverlay and paintExtras then run for every state, so callers need only this
     * one entry point. Later draws paint over earlier ones, so the order of calls inside a case is
     * the stacking order on screen.
     */
    public static void paint(Graphics g, short state) {
        switch (state) {
            case 1: {
                // Read once so that both branches and all four bar layers use the same progress
                // value for this frame.
                int progress = Progress.getProgress();

                // Any exception raised while drawing the loading screen is caught and dropped. The
                // frame then shows whatever was drawn before the failure, and paint still goes on
                // to the second switch and the two later stages.
                try {
                    if (progress < 95) {
                        // Widens the bar from the left while loading. Integer division comes
                        // first, so the width grows in whole steps of width/100. For example,
                        // with width 240 and progress 50, the result is -240 + 2*50 = -140. At 95
                        // and above it snaps to 0, so the bar is full width even though
                        // width/100*95 never reaches the full width.
                        barWidthDelta = -Commands.design[180][5] + Commands.design[180][5] / 100 * progress;
                    } else {
                        barWidthDelta = 0;
                    }
                    // The four layered drawSpriteAt calls that follow move down by 0, 1, 2 and 3
                    // and lose 0, 2, 4 and 6 of the height. They are drawn in that order, so later
                    // layers paint over earlier ones.
                    BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 4860075, -1, 0);
                    // Layout 180 is drawn first at its design size and then four more times with
                    // barWidthDelta applied, so the shortened layers sit over the full-size one.
                    BoxRenderer.drawSprite(g, (short) 180, -1, 3679837, 1);
                    BoxRenderer.drawSpriteAt(g, (short) 180, 0, 0, barWidthDelta, 0, 7896353, -1, 1);
                    BoxRenderer.drawSpriteAt(g, (short) 180, 0, 1, barWidthDelta, -2, 9410087, -1, 1);
                    BoxRenderer.drawSpriteAt(g, (short) 180, 0, 2, barWidthDelta, -4, 13160501, -1, 1);
                    BoxRenderer.drawSpriteAt(g, (short) 180, 0, 3, barWidthDelta, -6, 15661118, -1, 1);

                    // The loading caption from chunk 19 is drawn only while GameData.hintFlag is
                    // set.
                    if (GameData.hintFlag) {
                        TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 10), (short) 181, 17);
                    }
                } catch (Exception ignored) {
                }

                break;
            }
            case 270: {
                // Two nested boxes mark the slot at index scoreDelta. The outer box uses row 256
                // for y and height, is inset 1 pixel and is itemWidth - 2 wide. The inner box uses
                // row 259, is inset 2 and is itemWidth - 4 wide. With computeX 40 and item width
                // 20, they span x 41 to 58 and 42 to 57.
                BoxRenderer.drawBox(g, GameData.computeX(GameData.scoreDelta) + 1, Commands.design[256][4], MenuState.getItemWidth() - 2, Commands.design[256][6], -1, 16580607, 1);
                BoxRenderer.drawBox(g, GameData.computeX(GameData.scoreDelta) + 2, Commands.design[259][4], MenuState.getItemWidth() - 4, Commands.design[259][6], -1, 16580607, 1);
                break;
            }
            case 271: {
                // A lastChoice of -1 means no slot is pending, and then nothing is drawn.
                // computeX is never called with -1.
                if (GameData.lastChoice != -1) {
                    // Same two-box geometry as state 270, drawn at the pending slot in other
                    // colours.
                    BoxRenderer.drawBox(g, GameData.computeX(GameData.lastChoice) + 1, Commands.design[256][4], MenuState.getItemWidth() - 2, Commands.design[256][6], -1, 322853, 1);
                    BoxRenderer.drawBox(g, GameData.computeX(GameData.lastChoice) + 2, Commands.design[259][4], MenuState.getItemWidth() - 4, Commands.design[259][6], -1, 804868, 1);
                }
                break;
            }
            case 272: {
                // One box and one centred character per character of the current page. Slot i
                // takes its x from computeX(i), so the page length must not exceed the slot count
                // that computeX supports.
                for (int i = 0; i < MenuState.getCurrentPage().length(); i++) {
                    BoxRenderer.drawBox(g, GameData.computeX(i) + 1, Commands.design[256][4], MenuState.getItemWidth() - 2, Commands.design[256][6], 804868, 322853, 1);
                    // Each character is drawn on its own and centred over its slot by drawTextAt
                    // with the slot width. Its y centres the glyph in row 258: with a row height
                    // of 20 and a text height of 12, y is row y + (10 - 6) + 1 = row y + 5.
                    TextRenderer.drawTextAt(g, GameData.copyText(MenuState.getCurrentPage().substring(i, i + 1)), GameData.computeX(i), Commands.design[258][4] + (Commands.design[258][6] / 2 - GameData.getTextHeight((short) 1) / 2) + 1, MenuState.getItemWidth());
                }

                break;
            }
            case 273: {
                Commands.drawGroup(g, 252);
                break;
            }
            case 274: {
                // The forward group is hidden on the last page. State 277 hides the back group on
                // page 0 in the same way.
                if (MenuState.getPageIndex() != MenuState.getPageCount() - 1) {
                    Commands.drawGroup(g, 253);
                }
                break;
            }
            case 275: {
                BoxRenderer.drawSprite(g, (short) 262, 3229840, -1, 0);
                break;
            }
            case 276: {
                Commands.drawGroup(g, 254);
                break;
            }
            case 277: {
                if (MenuState.getPageIndex() != 0) {
                    Commands.drawGroup(g, 255);
                }
                break;
            }
            case 278: {
                BoxRenderer.drawSprite(g, (short) 261, 3229840, -1, 0);
                break;
            }
            case 279: {
                // A band across the screen with a 3-pixel margin on each side. It starts 2 pixels
                // above row 256 and is 4 pixels taller, so it reaches 2 pixels beyond the slot
                // boxes of states 270 to 272 above and below.
                BoxRenderer.drawBox(g, 3, Commands.design[256][4] - 2, Display2.screenWidth - 6, Commands.design[256][6] + 4, 3229840, -1, 0);
                break;
            }
            case 280: {
                // Layout 293 is drawn first and groups 146 and 292 follow. The intro text goes in
                // layout 294 last, so it stays on top.
                BoxRenderer.drawSprite(g, (short) 293, 8485314, 16777215, 2);
                Commands.drawGroup(g, 146);

                Commands.drawGroup(g, 292);

                TextRenderer.drawLayoutText(g, (short) 1, GameData.introText, (short) 294, 17);
                break;
            }
            case 281: {
                // buildSelection returns the text entered so far. It is copied into nameText so
                // that the drawn text and the widths measured below come from the same value.
                Text input = MenuState.buildSelection();
                BoxRenderer.drawSprite(g, (short) 260, 8085947, 7423709, 2);
                nameText = GameData.copyText(input);
                TextRenderer.drawLayoutText(g, (short) 1, nameText, (short) 260, 17);

                // The underline cursor is drawn only while MenuState.getMode() is 0. This lets the
                // cursor blink when the caller toggles that state.
                if (MenuState.getMode() == 0) {
                    fullWidth = TextRenderer.measureText((short) 1, nameText);
                    // pendingKeyText is reused as a scratch buffer for the pending key. It is
                    // overwritten on every frame that draws the cursor.
                    GameData.assignText(pendingKeyText, MenuState.getCurrentItem());

                    // Three cursor shapes. When the entry is full, the cursor spans the preview's
                    // width at the end of the text. When no key is pending, it is one space wide
                    // just past the text. Otherwise it spans the pending character's width, which
                    // is the tail of the drawn text.
                    if (MenuState.isFull()) {
                        suffixWidth = TextRenderer.measureText((short) 1, MenuState.buildPreview());
                        prefixWidth = fullWidth - suffixWidth;
                        cursorWidth = suffixWidth;
                    } else if (pendingKeyText.compareTo(TextBuilder.EMPTY) == 0) {
                        prefixWidth = fullWidth;
                        cursorWidth = TextRenderer.measureCharWidth((short) 1, ' ');
                    } else {
                        suffixWidth = TextRenderer.measureText((short) 1, pendingKeyText);
                        prefixWidth = fullWidth - suffixWidth;
                        cursorWidth = suffixWidth;
                    }

                    // Cursor under the last typed character, text centred in the field
                    cursorX = Commands.design[260][3] + prefixWidth + (Commands.design[260][5] - fullWidth) / 2;
                    // The bar sits one text height below the top of layout 260, directly below the
                    // line of text.
                    cursorY = Commands.design[260][4] + GameData.getTextHeight((short) 1);
                    // Example: a field at x 10 that is 100 wide, holding text 40 wide with a
                    // pending key 10 wide. prefixWidth is 30, cursorX is 10 + 30 + (100 - 40) / 2
                    // = 70, and the bar is 10 wide and 2 high.
                    BoxRenderer.drawBox(g, cursorX, cursorY, cursorWidth, 2, 12303291, -1, 1);
                }
                break;
            }
            case 282: {
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(19, 16), (short) 312, 17);
                break;
            }
            case 283: {
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(19, 17), (short) 311, 17);
                break;
            }
            case 284: {
                // Layout 312 shows chunk 19 text 14 in a party game and text 12 otherwise. State
                // 295 makes the matching choice between texts 15 and 13.
                if (GameData.partyGame) {
                    buttonText = Queries.loadChunkPart(19, 14);
                } else {
                    buttonText = Queries.loadChunkPart(19, 12);
                }
                TextRenderer.drawLayoutText(g, (short) 0, buttonText, (short) 312, 17);
                break;
            }
            case 285: {
                BoxRenderer.drawSprite(g, (short) 300, 11308533, 8085947, 2);
                break;
            }
            case 286: {
                // The forward hint is hidden on the last entry of menuIds. In case 287 the limit
                // is lastColorIndex instead of the array length.
                if (GameData.selectedIndex != GameData.menuIds.length - 1) {
                    clearForwardHintArea(g);
                    Commands.drawGroup(g, 302);
                }
                break;
            }
            case 287: {
                if (GameData.selectedIndex != GameData.lastColorIndex) {
                    clearForwardHintArea(g);
                    Commands.drawGroup(g, 302);
                }
                break;
            }
            case 288: {
                // Unlike states 286 and 287, this forward hint has no end check and is always
                // drawn.
                clearForwardHintArea(g);
                Commands.drawGroup(g, 303);
                break;
            }
            case 289: {
                // The back hint is hidden on the first entry. State 290 draws its alternative
                // without a check.
                if (GameData.selectedIndex != 0) {
                    clearBackHintArea(g);
                    Commands.drawGroup(g, 304);
                }
                break;
            }
            case 290: {
                clearBackHintArea(g);
                Commands.drawGroup(g, 305);
                break;
            }
            case 291: {
                Commands.setClipFromDesign(314);
                // Item row for menuIds, placed with metric 17. State 292 does the same for
                // offeredColors with metric 16, and both are clipped to layout 314.
                paintItemRow(g, GameData.menuIds, 17);
                break;
            }
            case 292: {
                Commands.setClipFromDesign(314);
                paintItemRow(g, GameData.offeredColors, 16);
                break;
            }
            case 293: {
                // Clips to layout 314's x, y, width and height and then repaints the background
                // group into that area, clearing the item row.
                Commands.setClipRect(Commands.design[314][3], Commands.design[314][4], Commands.design[314][5], Commands.design[314][6]);
                paintBackground(g);
                break;
            }
            case 294: {
                BoxRenderer.drawSprite(g, (short) 301, 4860075, -1, 0);
                break;
            }
            case 295: {
                // paintFrame clips to layout 176 and repaints the background. The title strip then
                // gets chunk 19 text 15 or 13.
                paintFrame(g);

                if (GameData.partyGame) {
                    paintString(g, Queries.loadChunkPart(19, 15));
                } else {
                    paintString(g, Queries.loadChunkPart(19, 13));
                }

                break;
            }
            default:
                break;
        }

        switch (state) {
            case 0: {
                // Fills the whole screen directly through Graphics, then draws chunk 19 text 9 in
                // layout 178.
                g.setColor(4860075);
                g.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 9), (short) 178, 17);
                break;
            }
            case 2: {
                BoxRenderer.drawBox(g, 0, 0, (short) Display2.screenWidth, (short) Display2.screenHeight, 8020137, -1, 0);

                // Group 571 is added on top of group 0 only when GameData.isUsRegion() is true.
                // States 4, 98, 194, 198, 201 and 263 follow the same pattern with groups 573,
                // 572, 266 and 570.
                Commands.drawGroup(g, 0);
                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 571);

                BoxRenderer.drawSprite(g, (short) 179, 7874272, 14921981, 1);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 9), (short) 179, 17);

                break;
            }
            case 3: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 16777215, -1, 0);
                Commands.drawGroup(g, 568);
                break;
            }
            case 4: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 16777215, -1, 0);
                Commands.drawGroup(g, 569);
                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 573);

                break;
            }
            case 5: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 16777215, -1, 0);

                break;
            }
            case 7: {
                // States 7, 8 and 11 choose between two frames for the pause button by whether
                // scheduler slot 0 is done, and place them at metric 1. States 10, 12 and 13 do
                // the same for the help button with slot 1 and metric 2.
                if (EventScheduler.isSlotDone(0)) {
                    paintBorder(g, 7, GameData.pauseButtonId, Metrics.value(1));
                } else {
                    paintBorder(g, 8, GameData.pauseButtonId, Metrics.value(1));
                }

                break;
            }
            case 8: {
                if (EventScheduler.isSlotDone(0)) {
                    paintBorder(g, 9, GameData.pauseButtonId, Metrics.value(1));
                } else {
                    paintBorder(g, 10, GameData.pauseButtonId, Metrics.value(1));
                }

                break;
            }
            case 10: {
                if (EventScheduler.isSlotDone(1)) {
                    paintBorder(g, 3, GameData.helpButtonId, Metrics.value(2));
                } else {
                    paintBorder(g, 4, GameData.helpButtonId, Metrics.value(2));
                }

                break;
            }
            case 11: {
                if (EventScheduler.isSlotDone(0)) {
                    paintBorder(g, 5, GameData.pauseButtonId, Metrics.value(1));
                } else {
                    paintBorder(g, 6, GameData.pauseButtonId, Metrics.value(1));
                }

                break;
            }
            case 12: {
                if (EventScheduler.isSlotDone(1)) {
                    paintBorder(g, 1, GameData.helpButtonId, Metrics.value(2));
                } else {
                    paintBorder(g, 2, GameData.helpButtonId, Metrics.value(2));
                }
                break;
            }
            case 13: {
                if (EventScheduler.isSlotDone(1)) {
                    paintBorder(g, 3, GameData.helpButtonId, Metrics.value(2));
                } else {
                    paintBorder(g, 4, GameData.helpButtonId, Metrics.value(2));
                }

                break;
            }
            case 16: {
                // States 16 and 17 draw the help and pause panels through paintPanel, whose
                // colours follow GameData.panelStyle.
                paintPanel(g, GameData.helpButtonId);
                break;
            }
            case 17: {
                paintPanel(g, GameData.pauseButtonId);
                break;
            }
            case 18: {
                BoxRenderer.drawSprite(g, (short) 322, 4860075, -1, 0);
                break;
            }
            case 19: {
                Intro.paintScreen(g);
                break;
            }
            case 20: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 11977951, 8678312, 1);
                // A two-colour full-screen box, the top bar, the title strip and two boxed headers
                // come first. The table rows are drawn last, so they sit on top.
                paintTopBar(g);

                paintString(g, Queries.loadChunkPart(19, 11));
                BoxRenderer.drawSprite(g, (short) 245, 8485314, 16777215, 2);
                BoxRenderer.drawSprite(g, (short) 246, 8485314, 16777215, 2);

                Commands.drawGroup(g, 73);

                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 20), (short) 243, 20);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 24), (short) 244, 24);

                for (int i = 0; i < GameData.highScoreNames.length; i++) {
                    // Every row is drawn in style 1 while inputLocked is set. Otherwise only the
                    // row matching the selected slot uses style 0.
                    if (GameData.inputLocked || i != GameData.findScoreSlot(GameData.currentPlayer))
                        rowFont = 1;
                    else
                        rowFont = 0;

                    // Rows are spaced by the height of layout 248, starting from the top of layout
                    // 247. With y 60 and height 15, row 2 is drawn at 90.
                    TextRenderer.drawText(g, rowFont, GameData.copyText(GameData.highScoreNames[i]), Commands.design[247][3], Commands.design[247][4] + (Commands.design[248][6] * i), 20);
                    // Scores are right-aligned by subtracting their measured width from the right
                    // edge of layout 247. With x 10, width 200 and a score 30 wide, the score
                    // starts at 180.
                    TextRenderer.drawText(g, (short) 1, GameData.textFromInt(GameData.highScores[i]), Commands.design[247][3] + Commands.design[247][5] - TextRenderer.measureText((short) 1, GameData.textFromInt(GameData.highScores[i])), Commands.design[247][4] + (Commands.design[248][6] * i), 20);
                }

                break;
            }
            case 22: {
                paintString(g, Queries.loadChunkPart(3, 7));
                break;
            }
            case 23: {
                paintString(g, GameData.statusText);
                break;
            }
            case 24: {
                BoxRenderer.drawSprite(g, (short) 240, 11977951, -1, 0);
                // The sprite is drawn first so that whatever TextRenderer.paint draws lands over
                // it. State 26 repeats the same pair.
                TextRenderer.paint(g);
                break;
            }
            case 25: {
                // currentIndex must be a valid index into slotsC. Nothing here checks its range.
                paintString(g, Queries.loadChunkPart(3, GameData.slotsC[GameData.currentIndex]));
                break;
            }
            case 26: {
                BoxRenderer.drawSprite(g, (short) 240, 11977951, -1, 0);
                TextRenderer.paint(g);
                break;
            }
            case 27: {
                // States 27 to 29 list slotsC, slotsD and levelSlots in the five-row window of
                // layout 232. States 63 to 65 show the same lists as three rows around
                // currentIndex, without clipping.
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                Commands.setClipFromDesign(232);
                paintChoicesWide(g, GameData.slotsC, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 28: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                Commands.setClipFromDesign(232);
                paintChoicesWide(g, GameData.slotsD, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 29: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                Commands.setClipFromDesign(232);
                paintChoicesWide(g, GameData.levelSlots, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 30: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 11977951, 8678312, 1);
                paintTopBar(g);

                break;
            }
            case 31: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                // The wide lists are clipped to their panel and centred on previousIndex. The
                // narrow state that follows each one (32, 34 and so on) centres on currentIndex
                // and sets no clip.
                paintChoicesWide(g, GameData.menuSlots, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 32: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.menuSlots, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 33: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.slotsC, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 34: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.slotsC, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 35: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.levelSlots, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 36: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.levelSlots, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 37: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.slotsD, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 38: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.slotsD, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 39: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                Commands.setClipFromDesign(232);
                paintChoicesWide(g, GameData.gameOptionSlots, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);
                break;
            }
            case 40: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameData.gameOptionSlots, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 41: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.menuBaseIds, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 42: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.menuBaseIds, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 43: {
                // Swaps the two highlight colours so that the chosen option, 0 or 1, gets 5387180.
                // This writes shared GameData fields as a side effect of painting.
                if (GameData.currentIndex == 0) {
                    GameData.firstOptionColor = 5387180;
                    GameData.secondOptionColor = 8748740;
                } else {
                    GameData.firstOptionColor = 8748740;
                    GameData.secondOptionColor = 5387180;
                }

                // Each option is drawn in layout 215 or 216 in the colour just chosen for it, with
                // chunk 5 texts 0 and 1. These are the same two texts that suffixFor returns for a
                // set flag and a clear flag.
                BoxRenderer.drawSprite(g, (short) 215, GameData.firstOptionColor, 16580607, 1);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(5, 0), (short) 215, 17);
                BoxRenderer.drawSprite(g, (short) 216, GameData.secondOptionColor, 16580607, 1);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(5, 1), (short) 216, 17);

                break;
            }
            case 44: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 13161965, -1, 0);
                paintTopBar(g);

                Commands.drawGroup(g, 45);
                BoxRenderer.drawSprite(g, (short) 214, 8748740, 16580607, 2);
                Commands.drawGroup(g, 69);

                // dialogQuestion is used directly as the index into chunk 6, so it must name an
                // entry there.
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(6, GameData.dialogQuestion), (short) 213, 17);

                break;
            }
            case 45: {
                BoxRenderer.drawSprite(g, (short) 462, 16777215, -1, 0);
                TextRenderer.drawLayoutText(g, (short) 0, GameData.modeTitle, (short) 463, 17);
                break;
            }
            case 46: {
                BoxRenderer.drawSprite(g, (short) 463, 16777215, -1, 0);
                Commands.drawGroup(g, 38);
                TextRenderer.paint(g);
                break;
            }
            case 47: {
                // paintMode draws the caption box for the current game mode, and sprite 462 is
                // drawn after it.
                paintMode(g);
                BoxRenderer.drawSprite(g, (short) 462, 16777215, -1, 0);
                break;
            }
            case 48: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.playableSlots, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 49: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.playableSlots, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 50: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.partyMenuSlots, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 51: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.partyMenuSlots, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 52: {
                BoxRenderer.drawSprite(g, (short) 454, 16777215, -1, 0);
                break;
            }
            case 53: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                Commands.setClipFromDesign(232);
                paintChoicesWide(g, GameData.pauseMenuSlots, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);
                break;
            }
            case 54: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameData.pauseMenuSlots, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 55: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                Commands.setClipFromDesign(206);
                paintChoicesWide(g, GameData.soloMenuSlots, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 56: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameData.soloMenuSlots, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 57: {
                Commands.drawGroup(g, 223);
                break;
            }
            case 58: {
                // Scheduler slot 23 swaps group 224 for 226 here and group 225 for 227 in state
                // 60. States 253 and 255 make the same switch between 198 and 200 and between 199
                // and 201.
                if (EventScheduler.isSlotDone(23))
                    Commands.drawGroup(g, 226);
                else
                    Commands.drawGroup(g, 224);

                break;
            }
            case 59: {
                Commands.drawGroup(g, 222);
                break;
            }
            case 60: {
                if (EventScheduler.isSlotDone(23))
                    Commands.drawGroup(g, 227);
                else
                    Commands.drawGroup(g, 225);

                break;
            }
            case 61: {
                Commands.drawGroup(g, 220);
                break;
            }
            case 62: {
                BoxRenderer.drawSprite(g, (short) 228, 8678312, -1, 0);
                break;
            }
            case 63: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameData.slotsC, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 64: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameData.slotsD, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 65: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameData.levelSlots, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 69: {
                BoxRenderer.drawSprite(g, (short) 232, 8678312, -1, 0);

                break;
            }
            case 70: {
                BoxRenderer.drawBox(g, 0, 0, (short) Display2.screenWidth, (short) Display2.screenHeight, 13161965, -1, 0);
                Commands.drawGroup(g, 45);
                // The panel, its groups and the top bar come before layout 231, whose box and
                // pendingList text are drawn last.
                BoxRenderer.drawSprite(g, (short) 221, 8678312, 5123988, 3);
                Commands.drawGroup(g, 219);
                paintTopBar(g);
                BoxRenderer.drawSprite(g, (short) 231, 4860075, -1, 0);
                TextRenderer.drawLayoutText(g, (short) 1, GameData.pendingList, (short) 231, 17);
                break;
            }
            case 71: {
                paintFrame(g);
                paintString(g, Queries.loadChunkPart(19, 21));

                // Read once before the loop, so every row's icon shares this x.
                iconX = Commands.design[347][3];

                // Rows are spaced by the height of layout 344, starting at gridStartY. rowY is
                // kept in a field because paintCaption reads it for the current row.
                for (int i = 0; i < GameData.playerOrder.length; i++) {
                    rowY = GameData.gridStartY + (i * Commands.design[344][6]);

                    BoxRenderer.drawSpriteAt(g, (short) 345, 0, rowY, 0, 0, 8485314, 16777215, 2);
                    Commands.drawGroup(g, 148, 0, rowY);
                    // playerOrder maps row i to a player index, which then selects that player's
                    // colour, name and score. The rows therefore appear in playerOrder's order,
                    // not by player number.
                    Commands.drawFrame(g, 19, GameData.playerColors[GameData.playerOrder[i]], iconX, rowY + Commands.design[347][4]);
                    // Name and score share layout 346 through paintCaption, with anchors 20 and
                    // 24. As Graphics anchor values, these equal TOP|LEFT and TOP|RIGHT.
                    paintCaption(g, GameData.textFromString(GameData.playerNames[GameData.playerOrder[i]]), (short) 20);
                    paintCaption(g, GameData.textFromInt(GameData.playerScores[GameData.playerOrder[i]]), (short) 24);
                }

                Commands.drawGroup(g, 173);

                break;
            }
            case 74: {
                Commands.drawGroup(g, 440);
                // Frame 98 in the current player's colour is placed at layout 439, and group 173
                // is drawn after it.
                Commands.drawFrameAtDesign(g, 98, GameData.playerColors[GameData.currentPlayer], 439);

                Commands.drawGroup(g, 173);

                break;
            }
            case 75: {
                paintFrame(g);

                paintTopBar(g);
                paintString(g, Queries.loadChunkPart(19, 26));

                BoxRenderer.drawSprite(g, (short) 441, 16776616, -1, 0);

                paintHeader(g);
                paintInfo(g);
                paintList(g);

                break;
            }
            case 76: {
                paintFrame(g);

                BoxRenderer.drawSprite(g, (short) 443, 8485314, 16777215, 2);
                Commands.drawGroup(g, 168);
                // Two blocks. The upper one uses the previous player's colour and infoText. The
                // lower one uses the current player's colour and chunk 19 text 37 filled with that
                // player's name.
                Commands.drawFrameAtDesign(g, 19, GameData.playerColors[GameData.prevPlayerIndex()], 445);
                TextRenderer.drawLayoutText(g, (short) 1, GameData.infoText, (short) 444, 17);

                BoxRenderer.drawSprite(g, (short) 446, 8485314, 16777215, 2);

                Commands.drawGroup(g, 170);
                Commands.drawFrameAtDesign(g, 19, GameData.playerColors[GameData.currentPlayer], 448);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 37).format(GameData.playerNames[GameData.currentPlayer]), (short) 447, 17);

                break;
            }
            case 77: {
                BoxRenderer.drawSprite(g, (short) 436, 8485314, 16777215, 2);
                Commands.drawGroup(g, 164);

                // A party game shows chunk 18 text 0 and any other game shows text 1. State 78
                // uses the template text 2.
                if (GameData.partyGame)
                    paintOption(g, 0, (short) 437);
                else
                    paintOption(g, 1, (short) 437);

                break;
            }
            case 78: {
                BoxRenderer.drawSprite(g, (short) 434, 8485314, 16777215, 2);
                Commands.drawGroup(g, 162);
                paintOption(g, 2, (short) 435);
                break;
            }
            case 79: {
                Commands.drawFrameAtDesign(g, 98, GameData.playerColors[GameData.currentPlayer], 439);
                break;
            }
            case 80: {
                // States 80 to 83 each draw one frame of slot 131. They use the x of layouts 429
                // down to 426, the y of metrics 24 down to 21, and frames 3 down to 0.
                paintSprite(g, (short) 429, 24, 3);
                break;
            }
            case 81: {
                paintSprite(g, (short) 428, 23, 2);
                break;
            }
            case 82: {
                paintSprite(g, (short) 427, 22, 1);
                break;
            }
            case 83: {
                paintSprite(g, (short) 426, 21, 0);
                break;
            }
            case 84: {
                Commands.setClipFromDesign(419);
                paintDialogFrame(g);

                // The frame's x is measured from the right screen edge by metric 19. States 85 and
                // 86 use metrics 20 and 18 as x directly.
                Commands.drawFrame(g, 130, 1, Display2.screenWidth - Metrics.value(19), Commands.design[419][4]);

                paintSideBars(g);

                break;
            }
            case 85: {
                Commands.setClipFromDesign(425);
                paintDialogFrame(g);

                // The y position comes through stepIds, so countdown must index stepIds and the
                // mapped value must be a valid layout row.
                Commands.drawFrame(g, 130, 2, Metrics.value(20), Commands.design[GameData.stepIds[GameData.countdown]][4]);

                paintSideBars(g);
                break;
            }
            case 86: {
                Commands.setClipFromDesign(418);
                paintDialogFrame(g);

                Commands.drawFrame(g, 130, 0, Metrics.value(18), Commands.design[418][4]);

                paintSideBars(g);
                break;
            }
            case 87: {
                // States 87 to 89 clip to layout 427 and state 90 clips to layout 426 before group
                // 153 is drawn.
                paintButtonPair(g, (short) 427);
                break;
            }
            case 88: {
                paintButtonPair(g, (short) 427);
                break;
            }
            case 89: {
                paintButtonPair(g, (short) 427);
                break;
            }
            case 90: {
                paintButtonPair(g, (short) 426);
                break;
            }
            case 91: {
                Commands.drawGroup(g, 357);
                Commands.drawGroup(g, 358);
                break;
            }
            case 92: {
                Commands.drawGroup(g, 359);
                Commands.drawGroup(g, 360);
                break;
            }
            case 105: {
                Commands.drawGroup(g, 115);
                Commands.drawGroup(g, 123);

                Commands.drawGroup(g, 352);
                Commands.drawGroup(g, 353);

                Commands.drawGroup(g, 103);
                break;
            }
            case 106: {
                Commands.drawGroup(g, 103);

                Commands.drawGroup(g, 125);
                break;
            }
            case 108: {
                Commands.drawGroup(g, 115);

                Commands.drawGroup(g, 350);
                Commands.drawGroup(g, 351);

                Commands.drawGroup(g, 103);
                break;
            }
            case 109: {
                Commands.drawGroup(g, 103);
                Commands.drawGroup(g, 119);

                Commands.drawGroup(g, 125);
                break;
            }
            case 110: {
                // States 110 and 111 shift groups 121 and 111 by metric 5 to the left and to the
                // right. States 112 and 113 draw the same groups unshifted.
                Commands.drawGroup(g, 121, -Metrics.value(5), 0);
                Commands.drawGroup(g, 103);
                Commands.drawGroup(g, 125);
                break;
            }
            case 111: {
                Commands.drawGroup(g, 111, Metrics.value(5), 0);
                Commands.drawGroup(g, 103);
                Commands.drawGroup(g, 119);
                Commands.drawGroup(g, 125);
                break;
            }
            case 112: {
                Commands.drawGroup(g, 121);
                break;
            }
            case 113: {
                Commands.drawGroup(g, 111);
                break;
            }
            case 114: {
                Commands.drawGroup(g, 127);
                break;
            }
            case 115: {
                Commands.drawGroup(g, 103);
                Commands.drawGroup(g, 107);
                Commands.drawGroup(g, 119);
                Commands.drawGroup(g, 125);
                break;
            }
            case 116: {
                Commands.drawGroup(g, 349);

                break;
            }
            case 117: {
                Commands.drawGroup(g, 93);
                BoxRenderer.drawSprite(g, (short) 361, 8748740, -1, 0);
                // animFrame picks the entry in chunk 24.
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(24, GameData.animFrame), (short) 362, 17);
                break;
            }
            case 192: {
                BoxRenderer.drawBox(g, 0, 0, Display2.screenWidth, Display2.screenHeight, 13161965, -1, 0);

                paintTopBar(g);

                // Mode 4 takes chunk 11 text 2 and every other mode takes text 0, matching the
                // titles paintMode gives modes 4 and 3.
                if (GameData.gameMode == 4)
                    paintString(g, Queries.loadChunkPart(11, 2));
                else
                    paintString(g, Queries.loadChunkPart(11, 0));

                BoxRenderer.drawSprite(g, (short) 361, 8748740, 16580607, 2);

                Commands.drawGroup(g, 93);
                break;
            }
            case 199: {
                paintFrame(g);

                BoxRenderer.drawSprite(g, (short) 293, 8485314, 16777215, 2);
                Commands.drawGroup(g, 146);

                TextRenderer.drawLayoutText(g, (short) 1, GameData.introText, (short) 294, 17);

                // Icons for the previous and current player in layouts 295 and 296, using
                // prevPlayerIndex as state 76 does.
                Commands.drawFrameAtDesign(g, 19, GameData.playerColors[GameData.prevPlayerIndex()], 295);
                Commands.drawFrameAtDesign(g, 19, GameData.playerColors[GameData.currentPlayer], 296);

                Commands.drawGroup(g, 292);

                break;
            }
            case 203: {
                Commands.setClipFromDesign(408);

                paintBackground(g);

                Commands.drawGroup(g, 404);
                Commands.drawGroup(g, 405);

                Commands.drawGroup(g, 406);
                Commands.drawGroup(g, 407);

                break;
            }
            case 204: {
                paintFrame(g);
                paintString(g, Queries.loadChunkPart(19, 27));

                // Arguments are pushed in the order the template expects: the bonus total first,
                // then rank. TextBuilder.formatText consumes them.
                TextBuilder.pushArg(GameData.savedThird + GameData.savedMisses);
                TextBuilder.pushArg(GameData.totalScore);

                paintEntry(g, 151, TextBuilder.formatText(Queries.loadChunkPart(19, 30)), (short) 400, (short) 401, 8485314, 16777215);
                break;
            }
            case 205: {
                Commands.setClipFromDesign(403);

                Commands.drawGroup(g, 172);
                Commands.drawGroup(g, 402);

                break;
            }
            case 207: {
                paintFrame(g);
                paintEntry(g, 151, GameData.menuTextB, (short) 400, (short) 401, 8485314, 16777215);
                Commands.drawGroup(g, 173);
                break;
            }
            case 211: {
                paintList(g);
                break;
            }
            case 212: {
                paintInfo(g);
                break;
            }
            case 213: {
                paintHeader(g);
                break;
            }
            case 214: {
                // The pad group for the current player's colour is shifted left by the width of
                // layout 438 and down by its height.
                Commands.drawGroup(g, GameData.padIds[GameData.playerColors[GameData.currentPlayer]], -Commands.design[438][5], Commands.design[438][6]);
                Commands.drawGroup(g, 416);
                Commands.drawGroup(g, 417);

                Commands.drawGroup(g, 415);
                Commands.drawGroup(g, 414);

                break;
            }
            case 215: {
                Commands.setClipFromDesign(433);
                Commands.drawGroup(g, 153);
                Commands.drawGroup(g, 173);
                break;
            }
            case 216: {
                paintDialogFrame(g);
                paintString(g, Queries.loadChunkPart(19, 26));
                break;
            }
            case 252: {
                Commands.drawGroup(g, 196);
                break;
            }
            case 253: {
                if (EventScheduler.isSlotDone(23))
                    Commands.drawGroup(g, 200);
                else {
                    Commands.drawGroup(g, 198);
                }
                break;
            }
            case 254: {
                Commands.drawGroup(g, 197);
                break;
            }
            case 255: {
                if (EventScheduler.isSlotDone(23))
                    Commands.drawGroup(g, 201);
                else {
                    Commands.drawGroup(g, 199);
                }
                break;
            }
            case 256: {
                Commands.drawGroup(g, 193);
                break;
            }
            case 257: {
                BoxRenderer.drawSprite(g, (short) 202, 8678312, -1, 0);
                break;
            }
            case 262: {
                BoxRenderer.drawSprite(g, (short) 206, 8678312, -1, 0);

                // Layout 205 and pendingList are drawn only while Queries.hasError() is false.
                // State 263 instead chooses between two panels on that flag.
                if (!Queries.hasError()) {
                    BoxRenderer.drawSprite(g, (short) 205, 4860075, -1, 0);
                    TextRenderer.drawLayoutText(g, (short) 1, GameData.pendingList, (short) 205, 17);
                }

                break;
            }
            case 263: {
                BoxRenderer.drawBox(g, 0, 0, (short) Display2.screenWidth, (short) Display2.screenHeight, 16119799, -1, 0);

                BoxRenderer.drawSprite(g, (short) 319, 4860075, -1, 0);
                BoxRenderer.drawSprite(g, (short) 320, 4860075, -1, 0);

                Commands.drawGroup(g, 174);
                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 570);

                if (!Queries.hasError()) {
                    // Without an error, panel 194 and group 191 are drawn; with one, panel 195 and
                    // group 192 are drawn in the same place.
                    BoxRenderer.drawSprite(g, (short) 194, 8678312, 5123988, 3);
                    Commands.drawGroup(g, 191);
                } else {
                    BoxRenderer.drawSprite(g, (short) 195, 8678312, 5123988, 3);
                    Commands.drawGroup(g, 192);
                }

                // The bottom bar goes last, so it covers the lower edge of everything drawn above
                // it.
                paintBottomBar(g);
                break;
            }
            default:
                break;
        }

        paintOverlay(g, state);
        paintExtras(g, state);
    }

    /**
     * Third stage of paint, for overlays, puzzle boards and result screens. Nothing follows the
     * switch, so cases that return and cases that break end the method the same way.
     */
    private static void paintOverlay(Graphics g, short state) {
        switch (state) {
            case 72:
                paintBottomBar(g);
                return;
            case 97:
                paintBottomBar(g);
                return;
            case 98: {
                paintFrame(g);
                Commands.drawGroup(g, 15);
                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 572);
                BoxRenderer.drawSprite(g, (short) 184, 8485314, 16777215, 2);
                Commands.drawGroup(g, 13);

                // Notice codes 12 and 13 are templates that take stepsLeft and the target score. Any
                // other code is used directly as an index into group 16.
                if (GameData.familyNotice == 12) {
                    TextBuilder.pushArg(GameData.stepsLeft);
                    TextBuilder.pushArg(LevelScale.getMaxLevel());
                    // Both arguments are pushed before formatText runs, and templates 12 and 13
                    // take the same two values. The result is kept in GameData.selectedText for
                    // later use.
                    GameData.selectedText = TextBuilder.formatText(Queries.loadChunkPart(16, 12));
                } else if (GameData.familyNotice == 13) {
                    TextBuilder.pushArg(GameData.stepsLeft);
                    TextBuilder.pushArg(LevelScale.getMaxLevel());
                    GameData.selectedText = TextBuilder.formatText(Queries.loadChunkPart(16, 13));
                } else
                    GameData.selectedText = Queries.loadChunkPart(16, GameData.familyNotice);

                TextRenderer.drawLayoutText(g, (short) 1, GameData.selectedText, (short) 185, 17);

                // A notice icon of -1 means the notice has none. Otherwise getFamilyNoticeIcon
                // gives the group to draw.
                if (GameData.getFamilyNoticeIcon() != -1) {
                    Commands.drawGroup(g, GameData.getFamilyNoticeIcon());
                    return;
                }

                break;
            }
            case 99: {
                Commands.drawGroup(g, 289);
                return;
            }
            case 100: {
                Commands.drawGroup(g, 287);
                return;
            }
            case 101: {
                Commands.drawGroup(g, 288);
                return;
            }
            case 102: {
                Commands.drawGroup(g, 286);
                return;
            }
            case 118: {
                Commands.drawGroup(g, 284);
                return;
            }
            case 119: {
                Commands.drawGroup(g, 282);
                return;
            }
            case 120: {
                Commands.drawGroup(g, 285);
                return;
            }
            case 121: {
                Commands.drawGroup(g, 283);
                return;
            }
            case 122: {
                // menuRow picks the button group from menuButtonIds, so it must be a valid index
                // there.
                Commands.drawGroup(g, GameData.menuButtonIds[GameData.menuRow]);
                return;
            }
            case 123: {
                // currentMode indexes the 4-entry palette directly, so it must be in the range
                // 0..3.
                BoxRenderer.drawSprite(g, (short) 280, palette[GameData.currentMode], -1, 0);
                // The family name group and chunk 15 text are also indexed by currentMode, so all
                // three lookups need it in range.
                Commands.drawGroup(g, GameData.familyNameGroups[GameData.currentMode]);
                TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(15, GameData.currentMode), (short) 279, 17);
                return;
            }
            case 131:
                return;
            case 135:
                paintFrame(g);
                return;
            case 164: {
                BoxRenderer.drawSprite(g, (short) 528, -1, 16777215, 1);
                Commands.setClipFromDesign(528);
                Commands.drawGroup(g, 520);

                // Mode 4 takes chunk 11 text 3 and other modes take text 1. These are the odd
                // entries beside the even ones that paintMode shows for modes 4 and 3.
                if (GameData.gameMode == 4)
                    puzzleTitleIndex = 3;
                else
                    puzzleTitleIndex = 1;

                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(11, puzzleTitleIndex), (short) 526, 17);
                // lastTile indexes chunk 25 here. State 179 uses the same index into chunk 26.
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(25, GameData.lastTile), (short) 527, 17);
                return;
            }
            case 165: {
                MapRenderer.drawFrame(g, (short) 0);
                return;
            }
            case 166: {
                // getTileCount is called on each pass. Each target gets its frame and then its
                // marks, so the marks are drawn over their frame.
                for (int i = 0; i < MapRenderer.getTileCount(GameData.lastTile); i++) {
                    MapRenderer.drawFrameAtTarget(g, i);
                    MapRenderer.drawTargetMarks(g, (short) i);
                }

                Commands.drawGroup(g, 525);
                return;
            }
            case 179: {
                Commands.setClipFromDesign(528);
                Commands.drawGroup(g, 520);
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(19, 0), (short) 526, 17);
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(26, GameData.lastTile), (short) 527, 17);
                return;
            }
            case 180: {
                // A cell whose flag is set shows its back. A cell whose flag is clear shows its
                // front. In mode 4, every flagged card is then also redrawn through
                // paintUnlockedTiles.
                if (GameData.pieceLocked[GameData.nextTile])
                    MapRenderer.drawBackTiles(g, GameData.nextTile);
                else
                    MapRenderer.drawFrontTiles(g, GameData.nextTile);

                if (GameData.gameMode == 4) {
                    paintUnlockedTiles(g);
                    return;
                }

                break;
            }
            case 181: {
                paintBackdrop(g);

                for (int i = 0; i < MapRenderer.getTileCount(GameData.lastTile); i++) {
                    MapRenderer.drawFrameAtTarget(g, i);
                }

                return;
            }
            case 182:
                paintUnlockedTiles(g);
                return;
            case 183: {
                // Tiles for nextTile are drawn with frameHighlight, at the offsets given by
                // metrics 5 and 4.
                MapRenderer.drawTiles(g, MapRenderer.frameHighlight, GameData.nextTile, Metrics.value(5), Metrics.value(4));
                return;
            }
            case 184:
                paintBackdrop(g);

                // In mode 3, every frame except nextTile is drawn, and nextTile is drawn too once
                // it is locked. In other modes, a frame is drawn when it is neither nextTile nor
                // locked, and frame 0 is drawn regardless. Example: nextTile 2, frames 0 to 3,
                // frame 1 locked. Mode 3 draws 0, 1 and 3; other modes draw 0 and 3.
                for (short i = 0; i < MapRenderer.getFrameCount(); i++) {
                    if (GameData.gameMode == 3) {
                        if (i != GameData.nextTile) {
                            MapRenderer.drawFrame(g, i);
                        } else if (GameData.pieceLocked[GameData.nextTile]) {
                            MapRenderer.drawFrame(g, i);
                        }
                    } else if (i != GameData.nextTile && !GameData.pieceLocked[i]) {
                        MapRenderer.drawFrame(g, i);
                    } else if (i == 0) {
                        MapRenderer.drawFrame(g, i);
                    }
                }

                return;
            case 185:
                paintBackdrop(g);
                return;
            case 186: {
                // Group 450 is the base, and group 449 is added only when answeredRight is set.
                // Both move right by metric 6, the shift that states 186 to 190 and 267 all use.
                Commands.drawGroup(g, 450, Metrics.value(6), 0);

                if (GameData.answeredRight) {
                    Commands.drawGroup(g, 449, Metrics.value(6), 0);
                    return;
                }

                break;
            }
            case 187: {
                Commands.drawGroup(g, 450, Metrics.value(6), 0);
                return;
            }
            case 188: {
                paintHelp(g);
                Commands.drawGroup(g, 493, Metrics.value(6), 0);
                return;
            }
            case 189: {
                Commands.drawGroup(g, GameData.getFamilyGroupA(), Metrics.value(6), 0);
                // The remaining time is printed in layout 495, wrapped and shifted by metric 6
                // like the group above it.
                paintLabelAt(g, GameData.textFromInt(GameData.timeLeft), 495);
                return;
            }
            case 190: {
                paintHelp(g);
                Commands.drawGroup(g, 494, Metrics.value(6), 0);
                return;
            }
            case 191:
                paintMode(g);
                return;
            case 193:
                return;
            case 194: {
                Commands.setClipFromDesign(277);
                Commands.drawGroup(g, 263);

                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 266);

                Commands.drawGroup(g, 272);
                return;
            }
            case 195:
                // menuCol picks the frame of slot 12 at layout 281.
                Commands.drawFrameAtDesign(g, 12, GameData.menuCol, 281);
                return;
            case 196: {
                Commands.drawGroup(g, GameData.modeNameGroups[GameData.currentMode]);
                TextRenderer.drawLayoutText(g, (short) 1, GameData.buildMenuList(), (short) 278, 17);

                // With a score and the mode's button pressed, group 273 is shown when totalScore
                // is 4 or more, and group 274 below that. Without the press, the code clips to
                // layout 275 and redraws the background and the mode name there. Example:
                // totalScore 3 with the button pressed draws group 274.
                if (GameData.hasScore) {
                    if (GameData.buttonPressed[GameData.gameMode]) {
                        if (GameData.totalScore >= 4) {
                            Commands.drawGroup(g, 273);
                            return;
                        }
                        Commands.drawGroup(g, 274);
                        return;
                    }

                    Commands.setClipFromDesign(275);

                    Commands.drawGroup(g, 172);
                    Commands.drawGroup(g, GameData.modeNameGroups[GameData.currentMode]);
                    return;
                }

                break;
            }
            case 197: {
                Commands.drawGroup(g, 271);
                return;
            }
            case 198: {
                Commands.setClipFromDesign(276);

                Commands.drawGroup(g, 263);
                Commands.drawGroup(g, 264, Metrics.value(7), 0);

                if (GameData.isUsRegion()) {
                    // Group 266 is offset by metric 7 minus the width of layout 264 plus the width
                    // of layout 319. With metric 30 and widths 50 and 8, the offset is -12.
                    Commands.drawGroup(g, 266, Metrics.value(7) - Commands.design[264][5] + Commands.design[319][5], 0);
                    return;
                }
                break;
            }
            case 201: {
                paintFrame(g);
                paintString(g, Queries.loadChunkPart(19, 33));

                Commands.drawGroup(g, 265);
                if (GameData.isUsRegion())
                    Commands.drawGroup(g, 266);

                // The template in chunk 19 text 29 is filled with totalScore and drawn with its
                // box in layout 290 and its text in layout 291.
                paintEntry(g, 166, Queries.loadChunkPart(19, 29).format(GameData.totalScore), (short) 291, (short) 290, 8485314, 16777215);

                return;
            }
            case 202:
                paintFrame(g);
                paintString(g, Queries.loadChunkPart(19, 33));
                return;
            case 218:
                // The frame comes from the step band of the current player's bonus and is placed
                // at the scaled step value plus metric 9. With holdFlag set, frame 4 goes one row
                // of layout 341 below it.
                Commands.drawFrame(g, 25, LevelScale.findStepIndex(GameData.playerBonus[GameData.currentPlayer]), Commands.design[340][3], LevelScale.scaleValue(GameData.getStepValue()) + Metrics.value(9));

                if (GameData.holdFlag) {
                    Commands.drawFrame(g, 25, 4, Commands.design[340][3], LevelScale.scaleValue(GameData.getStepValue()) + Metrics.value(9) + Commands.design[341][6]);
                    return;
                }
                break;
            case 220: {
                // The player's colour picks the button group, and groups 326 and 11 are drawn
                // after it.
                Commands.drawGroup(g, GameData.buttonColorIds[GameData.playerColors[GameData.currentPlayer]]);

                Commands.drawGroup(g, 326);
                Commands.drawGroup(g, 11);

                break;
            }
            case 221: {
                // Labels are drawn for the inner boundaries only, i from 1 to stepSize-1.
                // Integer division comes first: with total 100 and 3 segments, the steps are 33
                // and the labels sit at 66 and 33.
                for (int i = 1; i < GameData.stepSize; i++) {
                    TextRenderer.drawText(g, (short) 4, GameData.copyText(separatorText).append(LevelScale.getSteps()[GameData.stepSize - i]), Commands.design[336][3] + Commands.design[336][5], LevelScale.scaleValue(GameData.roundTime / GameData.stepSize * (GameData.stepSize - i)) - TextRenderer.getGlyphHeight((short) 4) / 2 - 1, 6);
                }
                return;
            }
            case 222:
                // Frame 2 of slot 18, at the x of layout 333 and the y of metric 8.
                Commands.drawFrame(g, 18, 2, Commands.design[333][3], Metrics.value(8));
                return;
            case 223: {
                Commands.drawGroup(g, 323);

                Commands.setClipFromDesign(343);
                Commands.drawGroup(g, 9);

                return;
            }
            case 224:
                return;
            case 225: {
                Commands.drawGroup(g, 325);

                // Remaining steps are stepSize minus the step band of the player's bonus. They are
                // doubled when the bonus flag is set. For example, 5 - 2 = 3, which becomes 6 with
                // the bonus.
                stepCount = GameData.stepSize - LevelScale.findStepIndex(GameData.playerBonus[GameData.currentPlayer]);
                if (GameData.holdFlag)
                    stepCount <<= 1;

                // The label is the step count, then BLANK, then chunk 19 text 6. With stepCount 6
                // it starts with "6".
                TextRenderer.drawLayoutText(g, (short) 1, GameData.textFromInt(stepCount).append(TextBuilder.BLANK).append(Queries.loadChunkPart(19, 6)), (short) 339, 17);

                return;
            }
            case 226:
                paintBottomBar(g);
                return;
            case 232: {
                paintFrame(g);

                // segmentShades has four rows, so stepSize above 4 runs past the end of the array.
                for (int i = 0; i < GameData.stepSize; i++) {
                    short left = Commands.design[333][3];
                    // Segment edges use integer division first. roundTime 90 and stepSize 3 give
                    // tops at scaled 90, 60 and 30 for i = 0, 1 and 2.
                    int top = LevelScale.scaleValue(GameData.roundTime / GameData.stepSize * (GameData.stepSize - i));
                    short width = Commands.design[333][5];
                    int height = GameData.computeSegmentHeight();
                    int[] colors = segmentShades[i];

                    // Nested frames, one per shade, each inset by the border width (chartBorderWidth)
                    for (int j = 0; j < colors.length; j++) {
                        // Frame j is inset by (j+1) border widths on the left and shrinks by
                        // 2*(j+1) border widths in width. For example, with border 2 and width 40,
                        // the frames are 36, 32, 28 and 24 wide.
                        BoxRenderer.drawBox(g, left + j * GameData.chartBorderWidth + GameData.chartBorderWidth, top + GameData.chartBorderWidth, width - 2 * GameData.chartBorderWidth * j - 2 * GameData.chartBorderWidth, height - GameData.chartBorderWidth, -GameData.chartBorderWidth, colors[j], GameData.chartBorderWidth);
                    }

                    // A 1-pixel line runs across the full width just above each segment, with a
                    // 2-pixel mark at its middle. For width 40, the mark covers left + 19 and left
                    // + 20.
                    g.setColor(1258633);
                    g.fillRect(left, top - 1, width, 1);
                    g.setColor(120831);
                    g.fillRect(left + width / 2 - 1, top - 1, 2, 1);
                }

                // Layouts 337 and 336, the title strip and the two player frames come after the
                // loop, so they are drawn over the segments.
                BoxRenderer.drawSprite(g, (short) 337, 120831, 1258633, 1);
                BoxRenderer.drawSprite(g, (short) 336, 120831, 1258633, 1);
                paintString(g, Queries.loadChunkPart(19, 35));

                // Slot 19 at the chart's top and slot 20 at its top plus computeChartHeight mark
                // both ends of the chart in the player's colour.
                Commands.drawFrame(g, 19, GameData.playerColors[GameData.currentPlayer], Commands.design[333][3], Commands.design[333][4]);
                Commands.drawFrame(g, 20, GameData.playerColors[GameData.currentPlayer], Commands.design[333][3], Commands.design[333][4] + GameData.computeChartHeight());
                Commands.drawGroup(g, 11);
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(19, 7), (short) 331, 17);
                return;
            }
            case 246:
                paintMode(g);
                return;
            case 247: {
                BoxRenderer.drawSprite(g, (short) 457, 16777215, -1, 0);

                // Mode 16 uses the column offset plus 1 in chunk 40, and other modes use text 16.
                if (GameData.gameMode == 16)
                    titleIndex = GameData.getColumnOffset() + 1;
                else
                    titleIndex = 16;

                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(40, titleIndex), (short) 458, 17);

                if (GameData.gameMode == 13) {
                    // In mode 13, the question entry is read as a decimal number and used as the
                    // index into chunk 4. Integer.valueOf throws NumberFormatException when the
                    // entry is not a number, and nothing in this method catches it.
                    resultText = Queries.loadChunkPart(4, Integer.valueOf(Queries.loadChunkPart(GameData.getQuestionChunk(), GameData.getQuestionEntry()).toString()).intValue());
                } else
                    resultText = Queries.loadChunkPart(GameData.getQuestionChunk(), GameData.getQuestionEntry());

                TextRenderer.drawLayoutText(g, (short) 0, resultText, (short) 459, 17);

                // The footer is chunk 23 text 1 until tryFlag is set, and chunk 40 text 18 after
                // that.
                if (!GameData.tryFlag)
                    footerText = Queries.loadChunkPart(23, 1);
                else
                    footerText = Queries.loadChunkPart(40, 18);

                TextRenderer.drawLayoutText(g, (short) 0, footerText, (short) 460, 17);
                return;
            }
            case 248: {
                BoxRenderer.drawSprite(g, (short) 457, 16777215, -1, 0);
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(40, GameData.getColumnOffset() + 1), (short) 458, 17);
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(GameData.getAnswerChunk(), GameData.getAnswerEntry()), (short) 459, 17);
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(40, 17), (short) 460, 17);
                return;
            }
            case 250:
                BoxRenderer.drawSprite(g, (short) 462, 16777215, -1, 0);
                return;
            case 267:
                // -1 means the current family has no extra group.
                if (GameData.getFamilyGroupB() != -1)
                    Commands.drawGroup(g, GameData.getFamilyGroupB(), Metrics.value(6), 0);

                // Three outcomes. A right answer with time left adds group 449 and a praise text.
                // No time left shows text 5 whatever the answer. A wrong answer in time shows text
                // 4.
                if (GameData.answeredRight && GameData.timeLeft > 0) {
                    Commands.drawGroup(g, 449, Metrics.value(6), 0);
                    // Notice index 1 + praiseIndex selects a text from group 19. praiseIndex must
                    // keep the result within that group.
                    paintNoticeAt(g, Queries.loadChunkPart(19, 1 + GameData.praiseIndex));
                } else if (GameData.timeLeft <= 0) {
                    paintNoticeAt(g, Queries.loadChunkPart(19, 5));
                } else {
                    paintNoticeAt(g, Queries.loadChunkPart(19, 4));
                }

                // Text 8 of chunk 19 goes in layout 452 on every outcome.
                paintLabelAt(g, Queries.loadChunkPart(19, 8), 452);
                return;
            case 268:
                BoxRenderer.drawSprite(g, (short) 454, 16777215, -1, 0);
                return;
            default:
                break;
        }
    }

    /**
     * Final stage of paint, for mode screens, word and letter puzzles, the gauge and the stage
     * lists. As in paintOverlay, nothing follows the switch.
     */
    private static void paintExtras(Graphics g, short state) {
        switch (state) {
            case 93:
                StageController.drawStatus(g);
                return;
            case 94: {
                Commands.drawGroup(g, 22);
                return;
            }
            case 95: {
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(13, 6), (short) 545, 17);
                return;
            }
            case 96: {
                Commands.drawGroup(g, 565);
                return;
            }
            case 103:
                // Mode 8 uses marker slot 92 on row 557, and other modes use slot 52 on row 513.
                // State 149 picks the same rows for the bar.
                if (GameData.gameMode == 8) {
                    paintProgressMarker(g, (short) 92, (short) 557);
                    return;
                }
                paintProgressMarker(g, (short) 52, (short) 513);
                return;
            case 104: {
                if (GameData.gameMode == 8) {
                    Commands.drawGroup(g, 32);
                    return;
                }
                Commands.drawGroup(g, 20);
                return;
            }
            case 107: {
                Commands.drawGroup(g, 503);
                Commands.drawGroup(g, 504);
                return;
            }
            case 136:
                // Frame 8 of slot 67 sits at listX shifted by metric 15, on the y of layout 552.
                Commands.drawFrame(g, 67, 8, GameData.listX + Metrics.value(15), Commands.design[552][4]);
                break;
            case 137: {
                Commands.drawGroup(g, 542);
                return;
            }
            case 138: {
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(19, 0), (short) 544, 17);
                TextRenderer.drawLayoutText(g, (short) 0, GameData.answerText, (short) 546, 17);
                return;
            }
            case 139: {
                Commands.setClipFromDesign(545);

                // cardHint selects the title in chunk 13. The body depends on the mode, and modes
                // other than 10 and 11 show only the title.
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(13, GameData.cardHint), (short) 544, 17);

                if (GameData.gameMode == 10) {
                    // Mode 10 shows every third entry, index puzzleIndex*3. Mode 11 uses
                    // puzzleIndex directly.
                    TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(GameData.getListId(), GameData.puzzleIndex * 3), (short) 546, 17);
                    return;
                }
                if (GameData.gameMode == 11) {
                    TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(GameData.getListId(), GameData.puzzleIndex), (short) 546, 17);
                    return;
                }

                break;
            }
            case 140: {
                // Letter i is centred at listX + (cellWidth - 1) * i + cellWidth / 2, where
                // cellWidth is the width of layout 551, so neighbouring cells share one pixel.
                // With width 20, the letters sit at listX + 10, 29 and 48. Used letters get style
                // 1, and mode 11 passes each letter through GameData.mapChar first.
                for (int i = 0; i < GameData.scrambledLetters.length(); i++) {
                    if (GameData.usedFlags[i])
                        entryFont = 1;
                    else
                        entryFont = 0;

                    if (GameData.gameMode != 11)
                        entryText = GameData.textFromChar(GameData.scrambledLetters.charAt(i));
                    else
                        entryText = GameData.textFromChar(GameData.mapChar(GameData.scrambledLetters.charAt(i)));

                    TextRenderer.drawText(g, entryFont, entryText, GameData.listX + (Commands.design[551][5] - 1) * i + Commands.design[551][5] / 2, GameData.listY, 17);
                }

                return;
            }
            case 141:
                // Uses the same column step as state 140, so the cursor frame lines up with letter
                // listCursor.
                Commands.drawFrame(g, 67, 5, GameData.listX + (Commands.design[551][5] - 1) * GameData.listCursor, GameData.listRowY);
                return;
            case 142: {
                Commands.drawGroup(g, 541);
                return;
            }
            case 143: {
                // Picked letters are drawn centred in their cards. The positions after them, up to
                // the answer length, get only the card frame from paintCursor.
                for (int i = 0; i < GameData.pickedList.length(); i++) {
                    paintCursor(g, i);
                    TextRenderer.drawText(g, (short) 0, GameData.textFromChar(GameData.pickedList.charAt(i)), GameData.getCardX(i) + Commands.design[554][5] / 2, GameData.rightY, 17);
                }

                for (int i = GameData.pickedList.length(); i < GameData.answerText.length(); i++) {
                    paintCursor(g, i);
                }

                // While isSameList() is false, the next free card, at index pickedList.length(),
                // also gets frame 6 of slot 67.
                if (!GameData.isSameList()) {
                    paintCursor(g, GameData.pickedList.length());
                    Commands.drawFrame(g, 67, 6, GameData.getCardX(GameData.pickedList.length()), GameData.rightRowY);
                }
                return;
            }
            case 144: {
                if (GameData.gameMode == 9) {
                    // Mode 9 picks banner 5 and every other mode picks banner 2. This writes
                    // GameData.tickCount as a side effect.
                    GameData.tickCount = 5;
                } else {
                    GameData.tickCount = 2;
                }
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(13, GameData.tickCount), (short) 549, 17);
                return;
            }
            case 145: {
                BoxRenderer.drawSprite(g, (short) 547, 16777215, -1, 0);
                BoxRenderer.drawSprite(g, (short) 548, 16777215, -1, 0);

                Commands.drawGroup(g, 539);
                return;
            }
            case 146: {
                Commands.setClipFromDesign(545);
                TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(13, 4), (short) 544, 17);
                TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(GameData.getListId(), GameData.puzzleIndex), (short) 546, 17);
                return;
            }
            case 147: {
                BoxRenderer.drawSprite(g, (short) 545, -1, 15263960, 1);
                Commands.setClipFromDesign(545);
                Commands.drawGroup(g, 535);
                return;
            }
            case 148:
                paintMode(g);
                return;
            case 149:
                if (GameData.gameMode == 8) {
                    paintProgressBar(g, (short) 557);
                    return;
                }
                paintProgressBar(g, (short) 513);
                return;
            case 150:
                // Only answer choices 0 to 3 draw the frame of slot 84; any other value skips it.
                if (StageController.answerChoice >= 0 && StageController.answerChoice < 4) {
                    Commands.drawFrameAtDesign(g, 84, StageController.answerChoice, 556);
                }

                // The button and banner groups are drawn only when both are set. A -1 for either
                // one skips both.
                if (StageController.buttonSprite != -1 && StageController.bannerSprite != -1) {
                    Commands.drawGroup(g, StageController.buttonSprite);
                    Commands.drawGroup(g, StageController.bannerSprite);
                    return;
                }

                break;
            case 151:
                return;
            case 152:
                StageController.drawHint(g);
                return;
            case 153: {
                Commands.drawGroup(g, 28);
                Commands.drawGroup(g, 34);
                return;
            }
            case 154:
                // States 154 to 161 each draw one frame of slot 83 or 85 at layout 556, chosen by
                // the state alone.
                Commands.drawFrameAtDesign(g, 83, 2, 556);
                return;
            case 155:
                Commands.drawFrameAtDesign(g, 83, 3, 556);
                return;
            case 156:
                Commands.drawFrameAtDesign(g, 83, 1, 556);
                return;
            case 157:
                Commands.drawFrameAtDesign(g, 83, 0, 556);
                return;
            case 158:
                Commands.drawFrameAtDesign(g, 85, 3, 556);
                return;
            case 159:
                Commands.drawFrameAtDesign(g, 85, 0, 556);
                return;
            case 160:
                Commands.drawFrameAtDesign(g, 85, 2, 556);
                return;
            case 161:
                Commands.drawFrameAtDesign(g, 85, 1, 556);
                return;
            case 162:
                paintCaptionBox(g, 8309521, 14411992, 496, Queries.loadChunkPart(12, 0));
                return;
            case 163:
                BoxRenderer.drawSprite(g, (short) 558, 16777215, -1, 0);
                return;
            case 167: {
                Commands.drawGroup(g, 505);
                Commands.drawGroup(g, 506);
                return;
            }
            case 168: {
                Commands.drawGroup(g, 18);
                return;
            }
            case 169: {
                Commands.drawGroup(g, StageController.buttonIds[GameData.playerColors[GameData.currentPlayer]]);
                return;
            }
            case 170: {
                BoxRenderer.drawSprite(g, (short) 517, 16777215, -1, 0);

                Commands.drawGroup(g, 499);
                Commands.drawFrameAtDesign(g, 46, GameData.playerColors[GameData.currentPlayer], 514);

                return;
            }
            case 171:
                StageController.drawSlots(g);
                return;
            case 172: {
                Commands.drawGroup(g, 502);
                return;
            }
            case 173: {
                Commands.drawGroup(g, 16);
                return;
            }
            case 175:
                paintMode(g);
                BoxRenderer.drawSprite(g, (short) 518, 16777215, -1, 0);
                return;
            case 176:
                return;
            case 177: {
                // Frame 0 of the three-part cell at layout 482, with tile list 0 centred in it.
                paintCellFrame(g, 0, Commands.design[482][3], Commands.design[482][4]);
                TextRenderer.drawLayoutText(g, (short) 1, GameData.getTileList(0), (short) 482, 17);
                return;
            }
            case 178:
                // Mode 5 uses bar 532 with the first two target frames. Other modes use bar 477
                // with chunk 19 text 0. State 244 makes the same split.
                if (GameData.gameMode != 5) {
                    paintFrameBar(g, (short) 477);
                    TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(19, 0), (short) 477, 17);
                    return;
                }
                paintFrameBar(g, (short) 532);
                MapRenderer.drawFrameAtTarget(g, 0);
                MapRenderer.drawFrameAtTarget(g, 1);
                return;
            case 208: {
                Commands.drawGroup(g, 368);

                // Blinks: visible for half of every ten clock ticks
                if (EventScheduler.frameClock % 10L >= 0L && EventScheduler.frameClock % 10L <= 4L) {
                    // frameClock % 10 is negative for a negative clock, which fails the test, so
                    // the count then stays hidden.
                    TextRenderer.drawLayoutText(g, (short) 1, GameData.textFromInt(GameData.stepsLeft), (short) 384, 17);
                    return;
                }

                break;
            }
            case 209:
                paintTitle(g, GameData.stepsLeft);
                return;
            case 210:
                // State 210 shows one more than stepsLeft, and state 209 shows stepsLeft itself.
                paintTitle(g, GameData.stepsLeft + 1);
                return;
            case 217: {
                // With a stepDelta of 0 only the slot icon is drawn. Otherwise all choice entries
                // are drawn, plus the row entry for the selected item.
                if (GameData.stepDelta == 0) {
                    Commands.drawFrameAtDesign(g, 98, GameData.playerColors[GameData.currentPlayer], 399);
                    return;
                }

                for (int i = 0; i < GameData.flashIds.length; i++) {
                    Commands.drawGroup(g, GameData.flashIds[i]);
                }

                Commands.drawGroup(g, GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
                return;
            }
            case 219: {
                Commands.setClipFromDesign(398);
                Commands.drawGroup(g, 172);

                Commands.drawGroup(g, 367);
                return;
            }
            case 227:
                // State 227 shows the first value less stepDelta, and state 228 shows the value
                // alone.
                paintValue(g, LevelScale.getValue(0) - GameData.stepDelta);
                return;
            case 228:
                paintValue(g, LevelScale.getValue(0));
                return;
            case 229: {
                Commands.setClipFromDesign(393);
                paintBackground(g);
                Commands.drawGroup(g, 366);

                // Party games take tick slot 99 and other games take slot 100.
                if (GameData.partyGame)
                    tickSlot = 99;
                else
                    tickSlot = 100;

                // fillHeight is the bottom of layout 395 measured against the gauge metric. The
                // upper box covers height - fillHeight, and the lower box starts below layout 397's
                // height.
                fillHeight = Commands.design[395][4] + Commands.design[395][6] - Metrics.value(10);

                BoxRenderer.drawSprite(g, (short) 394, -1, 0, 1);
                // Example: layout 395 at y 20 with height 100, and metric 10 equal to 70, give
                // fillHeight 50. The upper box runs from y 20 for 50 pixels, and the lower box
                // starts at 70 plus the height of layout 397.
                BoxRenderer.drawBox(g, Commands.design[395][3], Commands.design[395][4], Commands.design[395][5], Commands.design[395][6] - fillHeight, gradientTop[1], gradientTop[0], 1);
                BoxRenderer.drawBox(g, Commands.design[395][3], Metrics.value(10) + Commands.design[397][6], Commands.design[395][5], fillHeight - Commands.design[397][6], gradientBottom[1], gradientBottom[0], 1);

                for (int i = 1; i < GameData.stepSize; i++) {
                    // Ticks above the gauge level use frame 0, and those at or below it use frame
                    // 1. Only the inner boundaries 1..stepSize-1 get a tick.
                    if ((tickY = LevelScale.clampScaled(LevelScale.getTargetScore() / GameData.stepSize * i)) < Metrics.value(10)) {
                        tickFrame = 0;
                    } else {
                        tickFrame = 1;
                    }
                    // Example: target 300 and stepSize 3 give ticks at scaled 100 and 200, each
                    // clamped before it is compared with the gauge metric.
                    Commands.drawFrame(g, tickSlot, tickFrame, Commands.design[392][3], tickY);
                }

                Commands.drawGroup(g, 370);
                return;
            }
            case 230: {
                Commands.drawGroup(g, 375);
                return;
            }
            case 231: {
                paintFrame(g);
                paintString(g, Queries.loadChunkPart(19, 34));

                Commands.drawGroup(g, 368);

                // A group of -1 skips the group, so only the box and the level number are drawn.
                paintEntry(g, -1, GameData.textFromInt(LevelScale.getMaxLevel()), (short) 391, (short) 390, 8595200, 5255830);

                paintEntry(g, 142, GameData.textFromString(GameData.playerNames[GameData.currentPlayer]), (short) 386, (short) 385, 8943564, 5255830);

                Commands.drawGroup(g, 365);
                Commands.drawGroup(g, 173);

                return;
            }
            case 233: {
                // The first picked tile gets slot pickSlots[0] at its row top for the current
                // round, with its tile text centred over layout 480.
                Commands.drawSlot(g, GameData.pickSlots[0], Commands.design[480][3], GameData.computeTileTop(GameData.pickedOrder[0], GameData.roundNumber));
                TextRenderer.drawText(g, (short) 1, GameData.getTileList(GameData.pickedOrder[0]), Commands.design[480][3] + Commands.design[480][5] / 2, GameData.computeTileY(GameData.pickedOrder[0], GameData.roundNumber), 17);

                return;
            }
            case 234:
                paintCell(g, GameData.pickedOrder[0], 1);
                return;
            case 235: {
                // The next arrow is hidden on the last stage and the previous arrow on stage 0.
                // EventScheduler slot 24 chooses which arrow style is used.
                if (GameData.roundNumber < GameData.maxRound) {
                    if (EventScheduler.isSlotDone(24)) {
                        Commands.drawGroup(g, 467);
                        return;
                    }
                    Commands.drawGroup(g, 470);
                }
                return;
            }
            case 236: {
                Commands.drawGroup(g, 469);
                return;
            }
            case 237: {
                // Mirrors state 235 for the back arrow. It is hidden while roundNumber is 0 and
                // uses groups 468 and 472.
                if (GameData.roundNumber != 0) {
                    if (EventScheduler.isSlotDone(24)) {
                        Commands.drawGroup(g, 468);
                        return;
                    }
                    Commands.drawGroup(g, 472);
                }
                return;
            }
            case 238: {
                Commands.drawGroup(g, 471);
                return;
            }
            case 239: {
                BoxRenderer.drawSprite(g, (short) 488, 16777215, -1, 0);
                return;
            }
            case 240: {
                BoxRenderer.drawSprite(g, (short) 487, 16777215, -1, 0);
                return;
            }
            case 241: {
                // Slots 34 and 35 are drawn at the same point, the x of layout 480 and the y of
                // metric 13.
                Commands.drawSlot(g, 34, Commands.design[480][3], Metrics.value(13));
                Commands.drawSlot(g, 35, Commands.design[480][3], Metrics.value(13));
                return;
            }
            case 242: {
                BoxRenderer.drawSprite(g, (short) 491, 16777215, -1, 0);
                BoxRenderer.drawSprite(g, (short) 492, 16777215, -1, 0);

                Commands.setClipFromDesign(485);
                // Both ends of the round's range are inclusive. With roundStart 4 and roundEnd 7,
                // tiles 4 to 7 are drawn.
                for (int i = GameData.roundStart[GameData.roundNumber]; i <= GameData.roundEnd[GameData.roundNumber]; i++) {
                    if (i != GameData.pickedOrder[0] && i != GameData.pickedOrder[1])
                        cellFrame = 0;
                    else
                        cellFrame = 1;

                    // Both parts of each tile share one frame, so a picked tile shows frame 1 on
                    // each part.
                    Commands.drawFrame(g, 31, cellFrame, Commands.design[480][3], GameData.computeTileTop(i, GameData.roundNumber));
                    Commands.drawFrame(g, 32, cellFrame, Commands.design[480][3], GameData.computeTileTop(i, GameData.roundNumber));
                }
                return;
            }
            case 243: {
                for (int i = GameData.roundStart[GameData.roundNumber]; i <= GameData.roundEnd[GameData.roundNumber]; i++) {
                    // Same highlight rule as state 242, drawn through paintCell so that each tile
                    // also gets its text.
                    if (i != GameData.pickedOrder[0] && i != GameData.pickedOrder[1])
                        paintCell(g, i, 0);
                    else
                        paintCell(g, i, 1);
                }
                return;
            }
            case 244:
                if (GameData.gameMode != 5) {
                    paintFrameBar(g, (short) 477);

                    if (GameData.gameMode == 7) {
                        hintIndex = 3;
                        hintChunk = 12;
                    } else {
                        // Other modes take text mode * 2 + 1 from chunk 10, so mode 3 gives 7.
                        // These are the odd entries beside the even ones that paintMode uses for
                        // modes 0 to 2.
                        hintIndex = (GameData.gameMode << 1) + 1;
                        hintChunk = 10;
                    }

                    TextRenderer.drawLayoutText(g, (short) 3, Queries.loadChunkPart(hintChunk, hintIndex), (short) 475, 17);
                    // The body text comes from the chunk that getTileOffset gives for the mode, at
                    // index pickedTile.
                    TextRenderer.drawLayoutText(g, (short) 0, Queries.loadChunkPart(GameData.getTileOffset(GameData.gameMode), GameData.pickedTile), (short) 476, 17);
                    return;
                }
                paintFrameBar(g, (short) 532);
                MapRenderer.drawFrameAtTarget(g, 0);
                return;
            case 245:
                return;
            case 249:
                paintMode(g);
                return;
            case 251:
                BoxRenderer.drawSprite(g, (short) 489, 16777215, -1, 0);
                BoxRenderer.drawSprite(g, (short) 490, 16777215, -1, 0);
                return;
            default:
                break;
        }
    }

    /**
     * Group 75 comes first, then the four edge sprites 319 to 322, the last two through
     * paintSideBars.
     */
    private static void paintTopBar(Graphics g) {
        Commands.drawGroup(g, 75);

        BoxRenderer.drawSprite(g, (short) 321, 4860075, -1, 0);
        BoxRenderer.drawSprite(g, (short) 322, 4860075, -1, 0);

        paintSideBars(g);
    }

    private static void paintSideBars(Graphics g) {
        BoxRenderer.drawSprite(g, (short) 319, 4860075, -1, 0);
        BoxRenderer.drawSprite(g, (short) 320, 4860075, -1, 0);
    }

    private static void paintBackground(Graphics g) {
        Commands.drawGroup(g, 172);
    }

    /**
     * Clips to layout 176 and repaints the background group there, then adds sprites 319 to 321.
     * paintBottomBar supplies sprite 322.
     */
    private static void paintFrame(Graphics g) {
        Commands.setClipFromDesign(176);
        paintBackground(g);

        BoxRenderer.drawSprite(g, (short) 319, 4860075, -1, 0);
        BoxRenderer.drawSprite(g, (short) 320, 4860075, -1, 0);
        BoxRenderer.drawSprite(g, (short) 321, 4860075, -1, 0);
    }

    /**
     * Sprite 322 and group 173 finish a frame started by paintFrame or paintTopBar.
     */
    private static void paintBottomBar(Graphics g) {
        BoxRenderer.drawSprite(g, (short) 322, 4860075, -1, 0);
        Commands.drawGroup(g, 173);
    }

    /**
     * Shows the current choice with its neighbours. The previous entry is drawn only when
     * currentIndex > 0, and the next entry only when it is not the last one. currentIndex must be
     * a valid index into data.
     */
    private static void paintChoices(Graphics g, int[] data, short prevRow, short currentRow, short nextRow) {
        if (GameData.currentIndex > 0)
            paintChoice(g, prevRow, data[GameData.currentIndex - 1]);

        // Frame 2 of slot 70 marks the current row. It is drawn before the row's text, so the text
        // stays on top.
        Commands.drawFrameAtDesign(g, 70, 2, currentRow);

        paintChoice(g, currentRow, data[GameData.currentIndex]);

        if (GameData.currentIndex < data.length - 1)
            paintChoice(g, nextRow, data[GameData.currentIndex + 1]);
    }

    /**
     * Keys 14, 15 and 16 show an on/off suffix for sound, hints and vibration. Every other key gets the
     * empty text.
     */
    private static Text suffixFor(int key) {
        // Texts 0 and 1 of chunk 5 stand for a set flag and a clear flag. Keys 14, 16 and 15 read
        // soundOptionOn, vibrationOn and hintsOn.
        if (key == 14) {
            if (GameData.soundOptionOn)
                return Queries.loadChunkPart(5, 0);
            else
                return Queries.loadChunkPart(5, 1);
        }
        if (key == 16) {
            if (GameData.vibrationOn)
                return Queries.loadChunkPart(5, 0);
            else
                return Queries.loadChunkPart(5, 1);
        }
        if (key == 15) {
            if (GameData.hintsOn)
                return Queries.loadChunkPart(5, 0);
            else
                return Queries.loadChunkPart(5, 1);
        }

        return TextBuilder.EMPTY;
    }

    /**
     * While the language list is open, keys are passed to Queries.getLanguageName; otherwise they
     * index chunk 3. Callers pass the result through GameData.copyText before appending to it.
     */
    private static Text textFor(int key) {
        if (GameData.languageListOpen)
            labelCache = Queries.getLanguageName(key);
        else
            labelCache = Queries.loadChunkPart(3, key);

        return labelCache;
    }

    private static void paintChoice(Graphics g, short id, int key) {
        // The label and its suffix are joined and drawn centred in layout id with style 1. Keys
        // other than 14 to 16 add the empty text.
        TextRenderer.drawLayoutText(g, (short) 1, GameData.copyText(textFor(key)).append(suffixFor(key)), id, 17);
    }

    private static void paintChoiceRow(Graphics g, int index, int key, short id) {
        // The highlight is drawn behind the row whose index equals currentIndex. It is placed
        // before the text so the text stays on top.
        if (GameData.currentIndex == index)
            Commands.drawFrame(g, 70, 2, Commands.design[id][3], Commands.design[id][4] - Metrics.value(3));

        Text label = GameData.copyText(textFor(key)).append(suffixFor(key));
        // Both the highlight and the text are raised by metric 3 from the row's y. The text wraps
        // inside the row's width and height.
        TextRenderer.drawWrappedText(g, (short) 1, label, Commands.design[id][3], Commands.design[id][4] - Metrics.value(3), Commands.design[id][5], Commands.design[id][6], 17);
    }

    /**
     * A five-row window centred on previousIndex. Each neighbour row is drawn only when its index
     * stays inside data, so short lists leave the outer rows blank.
     */
    private static void paintChoicesWide(Graphics g, int[] data, short farPrevRow, short prevRow, short currentRow, short nextRow, short farNextRow) {
        if (GameData.previousIndex > 1)
            paintChoiceRow(g, GameData.previousIndex - 2, data[GameData.previousIndex - 2], farPrevRow);

        // Example: previousIndex 1 in a 3-entry list draws entries 0, 1 and 2 in the prev, current
        // and next rows and skips both far rows. The highlight follows currentIndex, so it lands
        // on whichever row shows that index.
        if (GameData.previousIndex > 0)
            paintChoiceRow(g, GameData.previousIndex - 1, data[GameData.previousIndex - 1], prevRow);

        paintChoiceRow(g, GameData.previousIndex, data[GameData.previousIndex], currentRow);

        if (GameData.previousIndex < data.length - 1)
            paintChoiceRow(g, GameData.previousIndex + 1, data[GameData.previousIndex + 1], nextRow);

        if (GameData.previousIndex < data.length - 2)
            paintChoiceRow(g, GameData.previousIndex + 2, data[GameData.previousIndex + 2], farNextRow);
    }

    private static void paintBorder(Graphics g, int frame, int row, int y) {
        // Frame 0 is the base, and the given frame is drawn over it at the same spot.
        Commands.drawFrame(g, 0, 0, Commands.design[row][3], y);
        Commands.drawFrame(g, 0, frame, Commands.design[row][3], y);
    }

    private static void paintPanel(Graphics g, short id) {
        // Styles 0, 12, 5, 6, 10 and 13 share one colour, style 2 has its own, and styles 4, 7, 8,
        // 9 and 11 share another. Style 1 adds a second copy that is 1 pixel narrower and shorter,
        // moved 1 to the right for any id other than helpButtonId. Styles not listed, such as 3,
        // draw nothing.
        switch (GameData.panelStyle) {
            case 0:
            case 12:
                BoxRenderer.drawSprite(g, id, 4860075, -1, 0);
                return;
            case 1:
                BoxRenderer.drawSprite(g, id, 16580607, -1, 0);

                if (id == GameData.helpButtonId) {
                    BoxRenderer.drawSpriteAt(g, id, 0, 0, -1, -1, 10497162, -1, 0);
                    return;
                }
                BoxRenderer.drawSpriteAt(g, id, 1, 0, -1, -1, 10497162, -1, 0);
                return;
            case 2:
                BoxRenderer.drawSprite(g, id, 12386041, -1, 0);
                return;
            case 4:
            case 7:
            case 8:
            case 9:
            case 11:
                BoxRenderer.drawSprite(g, id, 16777215, -1, 0);
                break;
            case 5:
            case 6:
            case 10:
            case 13:
                BoxRenderer.drawSprite(g, id, 4860075, -1, 0);
                return;
            default:
                break;
        }
    }

    private static void applyFrameColor(Graphics g) {
        // Uses the mode's palette colour only for modes 0 to 3 with any style but 12; otherwise it
        // falls back to a single default colour.
        if (GameData.currentMode >= 0 && GameData.currentMode < 4 && GameData.panelStyle != 12) {
            g.setColor(palette[GameData.currentMode]);
            return;
        }
        g.setColor(4860075);
    }

    /**
     * rect holds x, y, width and height. active is counted from 1. total must be at least 2,
     * because total - 1 is a divisor and 1 throws ArithmeticException.
     */
    public static void paintScrollBar(Graphics g, short[] rect, short active, short total) {
        applyFrameColor(g);

        // Arrow tips at the top and bottom of the track
        g.drawLine(rect[0] + 2, rect[1] + 5, rect[0] + 2 + 5, rect[1] + 5);
        g.drawLine(rect[0] + 3, rect[1] + 4, rect[0] + 3 + 3, rect[1] + 4);
        // Each tip is three rows, 6, 4 and 2 pixels long, narrowing outward: towards y + 3 at the
        // top and towards y + height - 3 at the bottom.
        g.drawLine(rect[0] + 4, rect[1] + 3, rect[0] + 4 + 1, rect[1] + 3);

        g.drawLine(rect[0] + 2, rect[1] + rect[3] - 5, rect[0] + 2 + 5, rect[1] + rect[3] - 5);
        g.drawLine(rect[0] + 3, rect[1] + rect[3] - 4, rect[0] + 3 + 3, rect[1] + rect[3] - 4);
        g.drawLine(rect[0] + 4, rect[1] + rect[3] - 3, rect[0] + 4 + 1, rect[1] + rect[3] - 3);

        // The track is 2 pixels wide at barWidth / 2 from the left edge. It runs from y + 7 for
        // height - 14 pixels, between the two tips.
        g.fillRect(rect[0] + GameData.barWidth / 2, rect[1] + 7, 2, rect[3] - 14);

        applyFrameColor(g);

        // The thumb top is y + 7 + (height - 16) / (total - 1) * (active - 1), dividing first.
        // With height 100, total 5 and active 3, 84 / 4 = 21, so the thumb starts at y + 49 and is
        // 3 pixels high and width - 2 wide.
        g.fillRect(rect[0] + 2, rect[1] + 7 + (rect[3] - 16) / (total - 1) * (active - 1), rect[2] - 2, 3);

        g.setColor(16777215);

        // A white highlight 2 pixels wide and 1 high, one row below the thumb's top edge.
        g.fillRect(rect[0] + 4, rect[1] + 7 + (rect[3] - 16) / (total - 1) * (active - 1) + 1, 2, 1);
    }

    private static void clearBackHintArea(Graphics g) {
        // Clips to layout 317 and repaints the background there, wiping the back hint area for the
        // group that follows. clearForwardHintArea does the same for layout 318.
        Commands.setClipFromDesign(317);
        Commands.drawGroup(g, 172);
    }

    private static void clearForwardHintArea(Graphics g) {
        Commands.setClipFromDesign(318);
        Commands.drawGroup(g, 172);
    }

    private static void paintItemRow(Graphics g, short[] rows, int metricIndex) {
        // A focusIndex of -1 means there is no secondary marker.
        if (GameData.focusIndex != -1)
            Commands.drawGroup(g, rows[GameData.focusIndex], Metrics.value(metricIndex) - Commands.design[314][3], 0);

        // Offsets are taken relative to the group's left edge (layout 314). timerTicks adds an
        // in-progress shift to the main marker.
        Commands.drawGroup(g, rows[GameData.selectedIndex], Metrics.value(metricIndex) - Commands.design[314][3] + GameData.timerTicks, 0);
    }

    /**
     * Shared by many states: group 324 first, then the given text in layout 332 with style 1.
     */
    private static void paintString(Graphics g, Text value) {
        Commands.drawGroup(g, 324);
        TextRenderer.drawLayoutText(g, (short) 1, value, (short) 332, 17);
    }

    private static void paintTitle(Graphics g, int value) {
        // The number goes in box 382 with group 140, and chunk 19 text 23 is drawn in layout 383.
        paintEntry(g, 140, GameData.textFromInt(value), (short) 384, (short) 382, 11731199, 16777215);
        TextRenderer.drawLayoutText(g, (short) 1, Queries.loadChunkPart(19, 23), (short) 383, 17);
    }

    private static void paintValue(Graphics g, int value) {
        textOffsetY = 8;

        // Frame 1 of slot 96 and group 369 both sit at the gauge metric. The value is drawn 8
        // pixels below it, across the width of layout 388.
        Commands.drawFrame(g, 96, 1, LevelScale.getGaugeLeft(), Metrics.value(10));
        Commands.drawGroup(g, 369, 0, Metrics.value(10));

        TextRenderer.drawTextAt(g, GameData.textFromInt(value), Commands.design[388][3], Metrics.value(10) + textOffsetY, Commands.design[388][5]);
    }

    private static void paintEntry(Graphics g, int group, Text value, short textRow, short boxRow, int fillColor, int borderColor) {
        // Fixes style 1 and anchor 17 for the common case.
        paintEntryFull(g, group, value, textRow, (short) 1, boxRow, fillColor, borderColor, 17);
    }

    private static void paintEntryFull(Graphics g, int group, Text value, short textRow, short font, short boxRow, int fillColor, int borderColor, int anchor) {
        // The box comes first, then the optional group, then the text, so each one draws over the
        // one before it.
        BoxRenderer.drawSprite(g, boxRow, fillColor, borderColor, 2);

        // A group of -1 skips the extra layout entry.
        if (group != -1)
            Commands.drawGroup(g, group);

        TextRenderer.drawLayoutText(g, (short) 1, value, textRow, anchor);
    }

    private static void paintUnlockedTiles(Graphics g) {
        // Draws each frame whose pieceLocked flag is true. State 180 calls it in mode 4, and state
        // 182 always calls it.
        for (short i = 0; i < MapRenderer.getFrameCount(); i++) {
            if (GameData.pieceLocked[i])
                MapRenderer.drawFrame(g, i);
        }
    }

    private static void paintBackdrop(Graphics g) {
        // Layout 530 at no offset, with group 524 over it. States 181, 184 and 185 draw this
        // before their frames.
        BoxRenderer.drawSpriteAt(g, (short) 530, 0, 0, 0, 0, 4860075, -1, 0);
        Commands.drawGroup(g, 524);
    }

    private static void paintNoticeAt(Graphics g, Text value) {
        // Centred on the middle of layout 455 plus metric 6, the same shift the answer-screen
        // groups use.
        TextRenderer.drawText(g, (short) 1, value, Commands.design[455][3] + Commands.design[455][5] / 2 + Metrics.value(6), Commands.design[455][4], 17);
    }

    private static void paintLabelAt(Graphics g, Text value, int row) {
        // Wrapped inside the given layout and moved right by metric 6.
        TextRenderer.drawWrappedText(g, (short) 1, value, Commands.design[row][3] + Metrics.value(6), Commands.design[row][4], Commands.design[row][5], Commands.design[row][6], 17);
    }

    private static void paintCaptionBox(Graphics g, int borderColor, int fillColor, int iconId, Text title) {
        // Box 451, an icon group, and the title in layout 453 with style 2. paintMode and state
        // 162 supply the colours and the icon.
        BoxRenderer.drawSprite(g, (short) 451, fillColor, borderColor, 1);
        Commands.drawGroup(g, iconId);
        TextRenderer.drawLayoutText(g, (short) 2, title, (short) 453, 17);
    }

    private static void paintMode(Graphics g) {
        // Modes fall into four families by colour and icon: 0 to 2 with 12 and 13, 3 to 5 with 14
        // and 15, 6 to 8 with 18 and 19, and 9 to 11 with 16 and 17. paintHelp groups modes the
        // same way. Modes 0 to 2 take chunk 10 text mode * 2, so mode 2 gives 4. Modes 12 and up
        // read chunk 40 at the column offset, and modes above 19 draw nothing.
        switch (GameData.gameMode) {
            case 0:
            case 1:
            case 2: {
                paintCaptionBox(g, 13963013, 15259867, 464, Queries.loadChunkPart(10, GameData.gameMode << 1));
                break;
            }
            case 3: {
                paintCaptionBox(g, 2964626, 14408934, 519, Queries.loadChunkPart(11, 0));
                break;
            }
            case 4: {
                paintCaptionBox(g, 2964626, 14408934, 519, Queries.loadChunkPart(11, 2));
                break;
            }
            case 5: {
                paintCaptionBox(g, 2964626, 14408934, 519, Queries.loadChunkPart(11, 4));
                break;
            }
            case 6: {
                paintCaptionBox(g, 8309521, 14411992, 496, Queries.loadChunkPart(12, 1));
                break;
            }
            case 7: {
                paintCaptionBox(g, 8309521, 14411992, 496, Queries.loadChunkPart(12, 2));
                break;
            }
            case 8: {
                paintCaptionBox(g, 8309521, 14411992, 496, Queries.loadChunkPart(12, 0));
                break;
            }
            case 9: {
                paintCaptionBox(g, 14470914, 15263960, 536, Queries.loadChunkPart(13, 3));
                break;
            }
            case 10: {
                paintCaptionBox(g, 14470914, 15263960, 536, Queries.loadChunkPart(13, 0));
                break;
            }
            case 11: {
                paintCaptionBox(g, 14470914, 15263960, 536, Queries.loadChunkPart(13, 8));
                break;
            }
            case 12:
            case 13: {
                paintCaptionBox(g, 13963013, 15259867, 464, Queries.loadChunkPart(40, GameData.getColumnOffset()));
                break;
            }
            case 14:
            case 15: {
                paintCaptionBox(g, 2964626, 14408934, 519, Queries.loadChunkPart(40, GameData.getColumnOffset()));
                break;
            }
            case 16:
            case 17: {
                paintCaptionBox(g, 14470914, 15263960, 536, Queries.loadChunkPart(40, GameData.getColumnOffset()));
                break;
            }
            case 18:
            case 19: {
                paintCaptionBox(g, 8309521, 14411992, 496, Queries.loadChunkPart(40, GameData.getColumnOffset()));
                break;
            }
            default:
                break;
        }
    }

    private static void paintHelp(Graphics g) {
        // Draws the family's help group, shifted right by metric 6. Modes above 19 draw nothing.
        switch (GameData.gameMode) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 13: {
                Commands.drawGroup(g, 474, Metrics.value(6), 0);
                break;
            }
            case 3:
            case 4:
            case 5:
            case 14:
            case 15: {
                Commands.drawGroup(g, 523, Metrics.value(6), 0);
                break;
            }
            case 6:
            case 7:
            case 8:
            case 18:
            case 19: {
                Commands.drawGroup(g, 501, Metrics.value(6), 0);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 16:
            case 17: {
                Commands.drawGroup(g, 538, Metrics.value(6), 0);
                break;
            }
            default:
                break;
        }
    }

    private static void paintFrameBar(Graphics g, short layout) {
        // currentMode must be 0..3 here. Unlike applyFrameColor, nothing guards the range.
        BoxRenderer.drawSprite(g, layout, -1, palette[GameData.currentMode], 1);
        Commands.setClipFromDesign(layout);

        // Mode 7 draws group 498, mode 5 group 520 and any other mode group 466, each clipped to
        // the bar's layout.
        if (GameData.gameMode == 7) {
            Commands.drawGroup(g, 498);
            return;
        }
        if (GameData.gameMode == 5) {
            Commands.drawGroup(g, 520);
            return;
        }
        Commands.drawGroup(g, 466);
    }

    private static void paintCellFrame(Graphics g, int frame, int x, int y) {
        // Slots 29, 31 and 32 stack at one point with the same frame. State 242 draws only the
        // last two.
        Commands.drawFrame(g, 29, frame, x, y);
        Commands.drawFrame(g, 31, frame, x, y);
        Commands.drawFrame(g, 32, frame, x, y);
    }

    private static void paintCell(Graphics g, int tile, int frame) {
        // The cell sits at the x of layout 480 and at the tile's row top for the current round.
        // The text is centred over layout 481 at computeTileY.
        paintCellFrame(g, frame, Commands.design[480][3], GameData.computeTileTop(tile, GameData.roundNumber));

        TextRenderer.drawText(g, (short) 1, GameData.getTileList(tile), Commands.design[481][3] + Commands.design[481][5] / 2, GameData.computeTileY(tile, GameData.roundNumber), 17);
    }

    private static void paintProgressMarker(Graphics g, short markerSlot, short row) {
        if (StageController.isProgressDone()) {
            Commands.drawSlot(g, markerSlot, Display2.screenWidth, Commands.design[row][4]);
            return;
        }
        // The marker sits at the right screen edge once the progress is complete. Before that,
        // its x is stepWidth times progress, the end of the bar that paintProgressBar draws.
        Commands.drawSlot(g, markerSlot, StageController.stepWidth * StageController.progress, Commands.design[row][4]);
    }

    private static void paintProgressBar(Graphics g, short id) {
        // The sprite is drawn first and the bar over it. State 149 chooses the layout by mode.
        StageController.drawSprite(g, id);
        StageController.drawProgressBar(g, id);
    }

    private static void paintCursor(Graphics g, int index) {
        // Positions before the last get frame 7 only when the answer character there is not BLANK,
        // while the last position always gets it. Any index past the end gets nothing. With an
        // answer whose third character equals BLANK, index 2 gets no card.
        if (index < GameData.answerText.length() - 1) {
            if (GameData.answerText.substring(index, index + 1).compareTo(TextBuilder.BLANK) != 0) {
                Commands.drawFrame(g, 67, 7, GameData.getCardX(index), GameData.rightRowY);
                return;
            }
        } else if (index == GameData.answerText.length() - 1) {
            Commands.drawFrame(g, 67, 7, GameData.getCardX(index), GameData.rightRowY);
        }
    }

    private static void paintCaption(Graphics g, Text value, short anchor) {
        // Uses the rowY field set by the loop in state 71, so it draws into whichever row was set
        // last.
        TextRenderer.drawWrappedText(g, (short) 1, value, Commands.design[346][3], rowY + Commands.design[346][4], Commands.design[346][5], Commands.design[346][6], anchor);
    }

    private static void paintHeader(Graphics g) {
        // Party games use anchor 17 and other games anchor 20; as Graphics anchor values these
        // equal TOP|HCENTER and TOP|LEFT.
        if (GameData.partyGame)
            titleAnchor = 17;
        else
            titleAnchor = 20;

        paintEntryFull(g, 157, GameData.textFromString(GameData.playerNames[GameData.currentPlayer]), (short) 410, (short) 1, (short) 409, 8485314, 16777215, titleAnchor);
        Commands.drawFrame(g, 19, GameData.playerColors[GameData.currentPlayer], Commands.design[411][3], Commands.design[411][4]);
    }

    private static void paintInfo(Graphics g) {
        // A party game shows the player's score in layout 432. Any other game shows the player's
        // LevelScale value in layout 410 with anchor 24, the same layout paintHeader uses for the
        // name.
        paintEntry(g, 160, GameData.titleText, (short) 431, (short) 430, 8943564, 5255830);

        if (GameData.partyGame) {
            TextRenderer.drawLayoutText(g, (short) 1, GameData.textFromInt(GameData.playerScores[GameData.currentPlayer]), (short) 432, 17);
            return;
        }
        TextRenderer.drawLayoutText(g, (short) 1, GameData.textFromInt(LevelScale.getValue(GameData.currentPlayer)), (short) 410, 24);
    }

    private static void paintList(Graphics g) {
        BoxRenderer.drawSprite(g, (short) 412, 8943564, -1, 0);

        // One icon per bonus point, spaced by the width of layout 413 from iconRowX. The icon ids
        // are consecutive from rhythmBaseId.
        for (int i = 0; i < GameData.savedThird + GameData.savedMisses; i++) {
            // With iconRowX 10, a layout 413 width of 12 and a bonus total of 3, slots
            // rhythmBaseId to rhythmBaseId + 2 sit at x 10, 22 and 34.
            Commands.drawSlot(g, GameData.rhythmBaseId + i, GameData.iconRowX + Commands.design[413][5] * i, Commands.design[413][4]);
        }
    }

    private static void paintSprite(Graphics g, short layout, int metricIndex, int frame) {
        // The x comes from column 3 of the layout and the y from the metric.
        Commands.drawFrame(g, 131, frame, Commands.design[layout][3], Metrics.value(metricIndex));
    }

    private static void paintButtonPair(Graphics g, short clipRow) {
        // Clips to the given layout before group 153, so the group only shows inside that area.
        Commands.setClipFromDesign(clipRow);
        Commands.drawGroup(g, 153);
    }

    private static void paintOption(Graphics g, int kind, short id) {
        // Kind 2 is a template that takes stepsLeft, thirdSteps and savedDouble. Kinds 0 and 1
        // are used as they are.
        if (kind == 2) {
            TextBuilder.pushArg(GameData.stepsLeft);
            TextBuilder.pushArg(GameData.thirdSteps);
            TextBuilder.pushArg(GameData.savedDouble);
            // The three arguments are pushed in the template's order before formatText consumes
            // them.
            captionText = TextBuilder.formatText(Queries.loadChunkPart(18, 2));
        } else {
            captionText = Queries.loadChunkPart(18, kind);
        }

        TextRenderer.drawLayoutText(g, (short) 1, captionText, id, 17);
    }

    private static void paintDialogFrame(Graphics g) {
        // Like paintTopBar, but with group 153 drawn first and without sprite 322.
        Commands.drawGroup(g, 153);
        Commands.drawGroup(g, 75);
        BoxRenderer.drawSprite(g, (short) 321, 4860075, -1, 0);
        paintSideBars(g);
    }
}
