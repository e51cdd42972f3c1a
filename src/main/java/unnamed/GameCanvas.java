package unnamed;

import javax.microedition.lcdui.Graphics;

import modules.Device;
import modules.FontRenderer;
import modules.Layout;
import modules.Loader;
import modules.Metrics;
import modules.Overlay;
import modules.Screen;
import modules.Shapes;
import modules.TextBank;
import modules.TextInput;

/**
 * Paints one screen state. paint runs up to four passes, in order: the first switch below, the
 * second switch, paintOverlay and paintExtras. Each pass acts only on the state values it lists. A
 * state number that appears in more than one pass is painted by each of them, in that order.
 */
public final class GameCanvas extends BaseSteps {
    private static int[] palette = {13963013, 2964626, 8309521, 14470914};

    static {
        // Light tints of the palette colours; kept although nothing reads them.
        int[] lightShades = {15259867, 14408934, 14411992, 15263960};
    }

    private static int[] shadeA = {229431, 177724, 124481, 1375060};
    private static int[] shadeB = {677631, 430079, 246527, 58879};
    private static int[] shadeC = {9769465, 10764287, 11431167, 11831807};
    private static int[] shadeD = {14030129, 14107734, 14053498, 14061202};

    private static int[][] shades = {shadeA, shadeB, shadeC, shadeD};
    private static int[] gradientTop = {46308, 782847};
    private static int[] gradientBottom = {12821760, 16580352};

    private static Text titleText;

    private static int prefixWidth;
    private static int textX;
    private static int textY;
    private static int lastWidth;
    private static int fullWidth;
    private static int suffixWidth;

    private static Text defaultText = Texts.createText(1);

    private static Text labelCache;
    private static short itemState = 0;
    private static int scrollOffset = 0;
    private static Text buttonText;
    private static Text separatorText = new Text("-");
    private static int stepCount = 0;
    private static int barY = 0;
    private static int barColor;
    private static int tickState;
    private static int tickY = 0;
    private static int gapWidth = 0;
    private static int pageIndex = 0;
    private static Text counterText;
    private static Text footerText;
    private static int countValue;
    private static short optionState = 0;
    private static int hintIndex;
    private static int hintSize;
    private static short entryState = 0;
    private static Text entryText;
    private static int listY = 0;
    private static int iconX = 0;
    private static int titleGap = 0;
    private static Text captionText;

    /**
     * Entry point for every frame. A state is drawn by whichever switches list it, so a number
     * missing from all four leaves the screen untouched. Nothing here clears the screen except the
     * cases that draw a full-screen box or fill themselves.
     */
    public static void paint(Graphics g, short state) {
        switch (state) {
            case 1: {
                int progress = Loader.getProgress();

                // Any exception thrown while drawing the loading screen is swallowed. The frame
                // simply ends early, and loading is not interrupted.
                try {
                    if (progress < 95) {
                        // Slides the sprite in from the left while loading. Integer division comes
                        // first, so the offset moves in whole steps of width/100. For example,
                        // with width 240 and progress 50, the result is -240 + 2*50 = -140. At 95
                        // and above it snaps to 0, so the sprite rests in place even though
                        // width/100*95 never reaches the full width.
                        scrollOffset = -Layout.layoutTable[180][5] + Layout.layoutTable[180][5] / 100 * progress;
                    } else {
                        scrollOffset = 0;
                    }
                    // The four layered drawSpriteAt calls that follow shift by 0, -2, -4 and -6 on
                    // the y axis. They are drawn in that order, so later layers paint over earlier
                    // ones.
                    Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 4860075, -1, 0);
                    Shapes.drawSprite(g, (short) 180, -1, 3679837, 1);
                    Shapes.drawSpriteAt(g, (short) 180, 0, 0, scrollOffset, 0, 7896353, -1, 1);
                    Shapes.drawSpriteAt(g, (short) 180, 0, 1, scrollOffset, -2, 9410087, -1, 1);
                    Shapes.drawSpriteAt(g, (short) 180, 0, 2, scrollOffset, -4, 13160501, -1, 1);
                    Shapes.drawSpriteAt(g, (short) 180, 0, 3, scrollOffset, -6, 15661118, -1, 1);

                    if (GameState.hasHint) {
                        FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 10), (short) 181, 17);
                    }
                } catch (Exception ignored) {
                }

                break;
            }
            case 270: {
                // The inner box is inset one pixel more than the outer box on each side: +1/-2 for
                // the first call and +2/-4 for the second. This gives a two-step border around the
                // current slot.
                Shapes.drawBox(g, GameState.getSlotX(GameState.currentSlot) + 1, Layout.layoutTable[256][4], TextInput.getItemWidth() - 2, Layout.layoutTable[256][6], -1, 16580607, 1);
                Shapes.drawBox(g, GameState.getSlotX(GameState.currentSlot) + 2, Layout.layoutTable[259][4], TextInput.getItemWidth() - 4, Layout.layoutTable[259][6], -1, 16580607, 1);
                break;
            }
            case 271: {
                // A pendingSlot of -1 means no slot is pending, and then nothing is drawn.
                // getSlotX is never called with -1.
                if (GameState.pendingSlot != -1) {
                    Shapes.drawBox(g, GameState.getSlotX(GameState.pendingSlot) + 1, Layout.layoutTable[256][4], TextInput.getItemWidth() - 2, Layout.layoutTable[256][6], -1, 322853, 1);
                    Shapes.drawBox(g, GameState.getSlotX(GameState.pendingSlot) + 2, Layout.layoutTable[259][4], TextInput.getItemWidth() - 4, Layout.layoutTable[259][6], -1, 804868, 1);
                }
                break;
            }
            case 272: {
                // One box and one centred character per character of the current page. Slot i
                // takes its x from getSlotX(i), so the page length must not exceed the slot count
                // that getSlotX supports.
                for (int i = 0; i < TextInput.getCurrentPage().length(); i++) {
                    Shapes.drawBox(g, GameState.getSlotX(i) + 1, Layout.layoutTable[256][4], TextInput.getItemWidth() - 2, Layout.layoutTable[256][6], 804868, 322853, 1);
                    // The vertical centre is the row top plus half the row height, minus half the
                    // font height, plus 1. For example, a row 20 high with a font 12 high gives
                    // top + 10 - 6 + 1 = top + 5.
                    FontRenderer.drawTextCentered(g, GameState.resolveText(TextInput.getCurrentPage().substring(i, i + 1)), GameState.getSlotX(i), Layout.layoutTable[258][4] + (Layout.layoutTable[258][6] / 2 - GameState.getFontHeight((short) 1) / 2) + 1, TextInput.getItemWidth());
                }

                break;
            }
            case 273: {
                Layout.drawEntry(g, 252);
                break;
            }
            case 274: {
                // The forward arrow is hidden on the last page. The back arrow in case 277 is
                // hidden on page 0.
                if (TextInput.getPageIndex() != TextInput.getPageCount() - 1) {
                    Layout.drawEntry(g, 253);
                }
                break;
            }
            case 275: {
                Shapes.drawSprite(g, (short) 262, 3229840, -1, 0);
                break;
            }
            case 276: {
                Layout.drawEntry(g, 254);
                break;
            }
            case 277: {
                if (TextInput.getPageIndex() != 0) {
                    Layout.drawEntry(g, 255);
                }
                break;
            }
            case 278: {
                Shapes.drawSprite(g, (short) 261, 3229840, -1, 0);
                break;
            }
            case 279: {
                Shapes.drawBox(g, 3, Layout.layoutTable[256][4] - 2, Screen.screenWidth - 6, Layout.layoutTable[256][6] + 4, 3229840, -1, 0);
                break;
            }
            case 280: {
                Shapes.drawSprite(g, (short) 293, 8485314, 16777215, 2);
                Layout.drawEntry(g, 146);

                Layout.drawEntry(g, 292);

                FontRenderer.drawText(g, (short) 1, GameState.helpText, (short) 294, 17);
                break;
            }
            case 281: {
                Text input = TextInput.getText();
                Shapes.drawSprite(g, (short) 260, 8085947, 7423709, 2);
                titleText = GameState.resolveText(input);
                FontRenderer.drawText(g, (short) 1, titleText, (short) 260, 17);

                // The underline cursor is drawn only while getCursorState() is 0. This lets the
                // cursor blink when the caller toggles that state.
                if (TextInput.getCursorState() == 0) {
                    fullWidth = FontRenderer.measureText((short) 1, titleText);
                    // defaultText is reused as a scratch buffer for the pending key. It is
                    // overwritten on every frame that draws the cursor.
                    GameState.fillText(defaultText, TextInput.getPendingKey());

                    // While composing, the underline covers the composing text at the end of the
                    // field. Otherwise it covers the pending key. When there is no pending key, it
                    // is one space wide, placed after the full text.
                    if (TextInput.isComposing()) {
                        suffixWidth = FontRenderer.measureText((short) 1, TextInput.getComposingText());
                        prefixWidth = fullWidth - suffixWidth;
                        lastWidth = suffixWidth;
                    } else if (defaultText.compareTo(Texts.emptyText) == 0) {
                        prefixWidth = fullWidth;
                        lastWidth = FontRenderer.measureChar((short) 1, ' ');
                    } else {
                        suffixWidth = FontRenderer.measureText((short) 1, defaultText);
                        prefixWidth = fullWidth - suffixWidth;
                        lastWidth = suffixWidth;
                    }

                    // Cursor under the last typed character, text centred in the field
                    textX = Layout.layoutTable[260][3] + prefixWidth + (Layout.layoutTable[260][5] - fullWidth) / 2;
                    // The underline is 2 pixels high and sits one font height below the field's
                    // top edge.
                    textY = Layout.layoutTable[260][4] + GameState.getFontHeight((short) 1);
                    Shapes.drawBox(g, textX, textY, lastWidth, 2, 12303291, -1, 1);
                }
                break;
            }
            case 282: {
                FontRenderer.drawText(g, (short) 0, TextBank.getText(19, 16), (short) 312, 17);
                break;
            }
            case 283: {
                FontRenderer.drawText(g, (short) 0, TextBank.getText(19, 17), (short) 311, 17);
                break;
            }
            case 284: {
                if (GameState.isAlt) {
                    buttonText = TextBank.getText(19, 14);
                } else {
                    buttonText = TextBank.getText(19, 12);
                }
                FontRenderer.drawText(g, (short) 0, buttonText, (short) 312, 17);
                break;
            }
            case 285: {
                Shapes.drawSprite(g, (short) 300, 11308533, 8085947, 2);
                break;
            }
            case 286: {
                // The forward hint is hidden on the last entry of primaryOffsets. In case 287 the
                // limit is slotLimit instead of the array length.
                if (GameState.slotIndex != GameState.primaryOffsets.length - 1) {
                    paintHintTwo(g);
                    Layout.drawEntry(g, 302);
                }
                break;
            }
            case 287: {
                if (GameState.slotIndex != GameState.slotLimit) {
                    paintHintTwo(g);
                    Layout.drawEntry(g, 302);
                }
                break;
            }
            case 288: {
                paintHintTwo(g);
                Layout.drawEntry(g, 303);
                break;
            }
            case 289: {
                // The back hint is hidden at index 0.
                if (GameState.slotIndex != 0) {
                    paintHintOne(g);
                    Layout.drawEntry(g, 304);
                }
                break;
            }
            case 290: {
                paintHintOne(g);
                Layout.drawEntry(g, 305);
                break;
            }
            case 291: {
                Layout.setGroup(314);
                paintItemRow(g, GameState.primaryOffsets, 17);
                break;
            }
            case 292: {
                Layout.setGroup(314);
                paintItemRow(g, GameState.secondaryOffsets, 16);
                break;
            }
            case 293: {
                Layout.setClip(Layout.layoutTable[314][3], Layout.layoutTable[314][4], Layout.layoutTable[314][5], Layout.layoutTable[314][6]);
                paintSeparator(g);
                break;
            }
            case 294: {
                Shapes.drawSprite(g, (short) 301, 4860075, -1, 0);
                break;
            }
            case 295: {
                paintFrame(g);

                if (GameState.isAlt) {
                    paintString(g, TextBank.getText(19, 15));
                } else {
                    paintString(g, TextBank.getText(19, 13));
                }

                break;
            }
            default:
                break;
        }

        // This second switch runs after the first one for the same state. States 270-295 handled
        // above fall through to the default here.
        switch (state) {
            case 0: {
                g.setColor(4860075);
                g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 9), (short) 178, 17);
                break;
            }
            case 2: {
                Shapes.drawBox(g, 0, 0, (short) Screen.screenWidth, (short) Screen.screenHeight, 8020137, -1, 0);

                Layout.drawEntry(g, 0);
                // An extra layout entry is drawn only when the bonus is active. The same pattern
                // repeats in states 4 and 263 and in overlay 98.
                if (GameState.hasBonus())
                    Layout.drawEntry(g, 571);

                Shapes.drawSprite(g, (short) 179, 7874272, 14921981, 1);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 9), (short) 179, 17);

                break;
            }
            case 3: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 16777215, -1, 0);
                Layout.drawEntry(g, 568);
                break;
            }
            case 4: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 16777215, -1, 0);
                Layout.drawEntry(g, 569);
                if (GameState.hasBonus())
                    Layout.drawEntry(g, 573);

                break;
            }
            case 5: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 16777215, -1, 0);

                break;
            }
            case 7: {
                // The two branches differ only in the border frame index, which is chosen by
                // whether device slot 0 (or slot 1 for the secondary panel) reports done. States
                // 10 and 13 draw the same thing.
                if (Device.isSlotDone(0)) {
                    paintBorder(g, 7, GameState.primaryPanel, Metrics.getMetric(1));
                } else {
                    paintBorder(g, 8, GameState.primaryPanel, Metrics.getMetric(1));
                }

                break;
            }
            case 8: {
                if (Device.isSlotDone(0)) {
                    paintBorder(g, 9, GameState.primaryPanel, Metrics.getMetric(1));
                } else {
                    paintBorder(g, 10, GameState.primaryPanel, Metrics.getMetric(1));
                }

                break;
            }
            case 10: {
                if (Device.isSlotDone(1)) {
                    paintBorder(g, 3, GameState.secondaryPanel, Metrics.getMetric(2));
                } else {
                    paintBorder(g, 4, GameState.secondaryPanel, Metrics.getMetric(2));
                }

                break;
            }
            case 11: {
                if (Device.isSlotDone(0)) {
                    paintBorder(g, 5, GameState.primaryPanel, Metrics.getMetric(1));
                } else {
                    paintBorder(g, 6, GameState.primaryPanel, Metrics.getMetric(1));
                }

                break;
            }
            case 12: {
                if (Device.isSlotDone(1)) {
                    paintBorder(g, 1, GameState.secondaryPanel, Metrics.getMetric(2));
                } else {
                    paintBorder(g, 2, GameState.secondaryPanel, Metrics.getMetric(2));
                }
                break;
            }
            case 13: {
                if (Device.isSlotDone(1)) {
                    paintBorder(g, 3, GameState.secondaryPanel, Metrics.getMetric(2));
                } else {
                    paintBorder(g, 4, GameState.secondaryPanel, Metrics.getMetric(2));
                }

                break;
            }
            case 16: {
                paintPanel(g, GameState.secondaryPanel);
                break;
            }
            case 17: {
                paintPanel(g, GameState.primaryPanel);
                break;
            }
            case 18: {
                Shapes.drawSprite(g, (short) 322, 4860075, -1, 0);
                break;
            }
            case 19: {
                Overlay.draw(g);
                break;
            }
            case 20: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 11977951, 8678312, 1);
                paintTopBar(g);

                paintString(g, TextBank.getText(19, 11));
                Shapes.drawSprite(g, (short) 245, 8485314, 16777215, 2);
                Shapes.drawSprite(g, (short) 246, 8485314, 16777215, 2);

                Layout.drawEntry(g, 73);

                FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 20), (short) 243, 20);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 24), (short) 244, 24);

                for (int i = 0; i < GameState.itemIds.length; i++) {
                    // Every row is drawn in style 1 while isLocked is set. Otherwise only the row
                    // matching the selected slot uses style 0.
                    if (GameState.isLocked || i != GameState.findSlot(GameState.selected))
                        itemState = 1;
                    else
                        itemState = 0;

                    FontRenderer.drawTextAt(g, itemState, GameState.resolveText(GameState.itemIds[i]), Layout.layoutTable[247][3], Layout.layoutTable[247][4] + (Layout.layoutTable[248][6] * i), 20);
                    // The value is right-aligned: x is the column's right edge minus the measured
                    // text width. Each row moves down by the row height of entry 248.
                    FontRenderer.drawTextAt(g, (short) 1, GameState.numberText(GameState.valueIds[i]), Layout.layoutTable[247][3] + Layout.layoutTable[247][5] - FontRenderer.measureText((short) 1, GameState.numberText(GameState.valueIds[i])), Layout.layoutTable[247][4] + (Layout.layoutTable[248][6] * i), 20);
                }

                break;
            }
            case 22: {
                paintString(g, TextBank.getText(3, 7));
                break;
            }
            case 23: {
                paintString(g, GameState.promptText);
                break;
            }
            case 24: {
                Shapes.drawSprite(g, (short) 240, 11977951, -1, 0);
                FontRenderer.drawPrompt(g);
                break;
            }
            case 25: {
                // choiceIndex must be a valid index into choicesA. Nothing here checks its range.
                paintString(g, TextBank.getText(3, GameState.choicesA[GameState.choiceIndex]));
                break;
            }
            case 26: {
                Shapes.drawSprite(g, (short) 240, 11977951, -1, 0);
                FontRenderer.drawPrompt(g);
                break;
            }
            case 27: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                Layout.setGroup(232);
                paintChoicesWide(g, GameState.choicesA, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 28: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                Layout.setGroup(232);
                paintChoicesWide(g, GameState.choicesB, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 29: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                Layout.setGroup(232);
                paintChoicesWide(g, GameState.choicesC, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);

                break;
            }
            case 30: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 11977951, 8678312, 1);
                paintTopBar(g);

                break;
            }
            case 31: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesD, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 32: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesD, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 33: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesA, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 34: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesA, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 35: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesC, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 36: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesC, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 37: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesB, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 38: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesB, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 39: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                Layout.setGroup(232);
                paintChoicesWide(g, GameState.choicesE, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);
                break;
            }
            case 40: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameState.choicesE, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 41: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesF, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 42: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesF, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 43: {
                // Swaps the two highlight colours so that the chosen option, 0 or 1, gets 5387180.
                // This writes shared GameState fields as a side effect of painting.
                if (GameState.choiceIndex == 0) {
                    GameState.colorA = 5387180;
                    GameState.colorB = 8748740;
                } else {
                    GameState.colorA = 8748740;
                    GameState.colorB = 5387180;
                }

                Shapes.drawSprite(g, (short) 215, GameState.colorA, 16580607, 1);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(5, 0), (short) 215, 17);
                Shapes.drawSprite(g, (short) 216, GameState.colorB, 16580607, 1);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(5, 1), (short) 216, 17);

                break;
            }
            case 44: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 13161965, -1, 0);
                paintTopBar(g);

                Layout.drawEntry(g, 45);
                Shapes.drawSprite(g, (short) 214, 8748740, 16580607, 2);
                Layout.drawEntry(g, 69);

                FontRenderer.drawText(g, (short) 1, TextBank.getText(6, GameState.questionId), (short) 213, 17);

                break;
            }
            case 45: {
                Shapes.drawSprite(g, (short) 462, 16777215, -1, 0);
                FontRenderer.drawText(g, (short) 0, GameState.hintText, (short) 463, 17);
                break;
            }
            case 46: {
                Shapes.drawSprite(g, (short) 463, 16777215, -1, 0);
                Layout.drawEntry(g, 38);
                FontRenderer.drawPrompt(g);
                break;
            }
            case 47: {
                paintMode(g);
                Shapes.drawSprite(g, (short) 462, 16777215, -1, 0);
                break;
            }
            case 48: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesG, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 49: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesG, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 50: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesH, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 51: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesH, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 52: {
                Shapes.drawSprite(g, (short) 454, 16777215, -1, 0);
                break;
            }
            case 53: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                Layout.setGroup(232);
                paintChoicesWide(g, GameState.choicesI, (short) 233, (short) 234, (short) 235, (short) 236, (short) 237);
                break;
            }
            case 54: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameState.choicesI, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 55: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                Layout.setGroup(206);
                paintChoicesWide(g, GameState.choicesJ, (short) 207, (short) 208, (short) 209, (short) 210, (short) 211);
                break;
            }
            case 56: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);
                paintChoices(g, GameState.choicesJ, (short) 208, (short) 209, (short) 210);
                break;
            }
            case 57: {
                Layout.drawEntry(g, 223);
                break;
            }
            case 58: {
                if (Device.isSlotDone(23))
                    Layout.drawEntry(g, 226);
                else
                    Layout.drawEntry(g, 224);

                break;
            }
            case 59: {
                Layout.drawEntry(g, 222);
                break;
            }
            case 60: {
                if (Device.isSlotDone(23))
                    Layout.drawEntry(g, 227);
                else
                    Layout.drawEntry(g, 225);

                break;
            }
            case 61: {
                Layout.drawEntry(g, 220);
                break;
            }
            case 62: {
                Shapes.drawSprite(g, (short) 228, 8678312, -1, 0);
                break;
            }
            case 63: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameState.choicesA, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 64: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameState.choicesB, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 65: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);
                paintChoices(g, GameState.choicesC, (short) 234, (short) 235, (short) 236);
                break;
            }
            case 69: {
                Shapes.drawSprite(g, (short) 232, 8678312, -1, 0);

                break;
            }
            case 70: {
                Shapes.drawBox(g, 0, 0, (short) Screen.screenWidth, (short) Screen.screenHeight, 13161965, -1, 0);
                Layout.drawEntry(g, 45);
                Shapes.drawSprite(g, (short) 221, 8678312, 5123988, 3);
                Layout.drawEntry(g, 219);
                paintTopBar(g);
                Shapes.drawSprite(g, (short) 231, 4860075, -1, 0);
                FontRenderer.drawText(g, (short) 1, GameState.titleLabel, (short) 231, 17);
                break;
            }
            case 71: {
                paintFrame(g);
                paintString(g, TextBank.getText(19, 21));

                iconX = Layout.layoutTable[347][3];

                // Rows are spaced by the height of layout 344, starting at listBaseY. listY is
                // kept in a field because paintCaption reads it for the current row.
                for (int i = 0; i < GameState.itemOrder.length; i++) {
                    listY = GameState.listBaseY + (i * Layout.layoutTable[344][6]);

                    Shapes.drawSpriteAt(g, (short) 345, 0, listY, 0, 0, 8485314, 16777215, 2);
                    Layout.drawOffset(g, 148, 0, listY);
                    Layout.drawEntryAt(g, 19, GameState.slotIcons[GameState.itemOrder[i]], iconX, listY + Layout.layoutTable[347][4]);
                    paintCaption(g, GameState.resolveText(GameState.nameIds[GameState.itemOrder[i]]), (short) 20);
                    paintCaption(g, GameState.numberText(GameState.priceIds[GameState.itemOrder[i]]), (short) 24);
                }

                Layout.drawEntry(g, 173);

                break;
            }
            case 74: {
                Layout.drawEntry(g, 440);
                Layout.drawSlot(g, 98, GameState.slotIcons[GameState.selected], 439);

                Layout.drawEntry(g, 173);

                break;
            }
            case 75: {
                paintFrame(g);

                paintTopBar(g);
                paintString(g, TextBank.getText(19, 26));

                Shapes.drawSprite(g, (short) 441, 16776616, -1, 0);

                paintHeader(g);
                paintInfo(g);
                paintList(g);

                break;
            }
            case 76: {
                paintFrame(g);

                Shapes.drawSprite(g, (short) 443, 8485314, 16777215, 2);
                Layout.drawEntry(g, 168);
                Layout.drawSlot(g, 19, GameState.slotIcons[GameState.getTargetIndex()], 445);
                FontRenderer.drawText(g, (short) 1, GameState.headingText, (short) 444, 17);

                Shapes.drawSprite(g, (short) 446, 8485314, 16777215, 2);

                Layout.drawEntry(g, 170);
                Layout.drawSlot(g, 19, GameState.slotIcons[GameState.selected], 448);
                // format fills the text-bank template with the selected name id.
                FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 37).format(GameState.nameIds[GameState.selected]), (short) 447, 17);

                break;
            }
            case 77: {
                Shapes.drawSprite(g, (short) 436, 8485314, 16777215, 2);
                Layout.drawEntry(g, 164);

                if (GameState.isAlt)
                    paintOption(g, 0, (short) 437);
                else
                    paintOption(g, 1, (short) 437);

                break;
            }
            case 78: {
                Shapes.drawSprite(g, (short) 434, 8485314, 16777215, 2);
                Layout.drawEntry(g, 162);
                paintOption(g, 2, (short) 435);
                break;
            }
            case 79: {
                Layout.drawSlot(g, 98, GameState.slotIcons[GameState.selected], 439);
                break;
            }
            case 80: {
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
                Layout.setGroup(419);
                paintDialogFrame(g);

                Layout.drawEntryAt(g, 130, 1, Screen.screenWidth - Metrics.getMetric(19), Layout.layoutTable[419][4]);

                paintSideBars(g);

                break;
            }
            case 85: {
                Layout.setGroup(425);
                paintDialogFrame(g);

                // The y position comes through levelMap, so levelSlot must index levelMap and the
                // mapped value must be a valid layout row.
                Layout.drawEntryAt(g, 130, 2, Metrics.getMetric(20), Layout.layoutTable[GameState.levelMap[GameState.levelSlot]][4]);

                paintSideBars(g);
                break;
            }
            case 86: {
                Layout.setGroup(418);
                paintDialogFrame(g);

                Layout.drawEntryAt(g, 130, 0, Metrics.getMetric(18), Layout.layoutTable[418][4]);

                paintSideBars(g);
                break;
            }
            case 87: {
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
                Layout.drawEntry(g, 357);
                Layout.drawEntry(g, 358);
                break;
            }
            case 92: {
                Layout.drawEntry(g, 359);
                Layout.drawEntry(g, 360);
                break;
            }
            case 105: {
                Layout.drawEntry(g, 115);
                Layout.drawEntry(g, 123);

                Layout.drawEntry(g, 352);
                Layout.drawEntry(g, 353);

                Layout.drawEntry(g, 103);
                break;
            }
            case 106: {
                Layout.drawEntry(g, 103);

                Layout.drawEntry(g, 125);
                break;
            }
            case 108: {
                Layout.drawEntry(g, 115);

                Layout.drawEntry(g, 350);
                Layout.drawEntry(g, 351);

                Layout.drawEntry(g, 103);
                break;
            }
            case 109: {
                Layout.drawEntry(g, 103);
                Layout.drawEntry(g, 119);

                Layout.drawEntry(g, 125);
                break;
            }
            case 110: {
                Layout.drawOffset(g, 121, -Metrics.getMetric(5), 0);
                Layout.drawEntry(g, 103);
                Layout.drawEntry(g, 125);
                break;
            }
            case 111: {
                Layout.drawOffset(g, 111, Metrics.getMetric(5), 0);
                Layout.drawEntry(g, 103);
                Layout.drawEntry(g, 119);
                Layout.drawEntry(g, 125);
                break;
            }
            case 112: {
                Layout.drawEntry(g, 121);
                break;
            }
            case 113: {
                Layout.drawEntry(g, 111);
                break;
            }
            case 114: {
                Layout.drawEntry(g, 127);
                break;
            }
            case 115: {
                Layout.drawEntry(g, 103);
                Layout.drawEntry(g, 107);
                Layout.drawEntry(g, 119);
                Layout.drawEntry(g, 125);
                break;
            }
            case 116: {
                Layout.drawEntry(g, 349);

                break;
            }
            case 117: {
                Layout.drawEntry(g, 93);
                Shapes.drawSprite(g, (short) 361, 8748740, -1, 0);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(24, GameState.sessionId), (short) 362, 17);
                break;
            }
            case 192: {
                Shapes.drawBox(g, 0, 0, Screen.screenWidth, Screen.screenHeight, 13161965, -1, 0);

                paintTopBar(g);

                // Mode 4 uses text 2 of group 11. Every other mode uses text 0.
                if (GameState.mode == 4)
                    paintString(g, TextBank.getText(11, 2));
                else
                    paintString(g, TextBank.getText(11, 0));

                Shapes.drawSprite(g, (short) 361, 8748740, 16580607, 2);

                Layout.drawEntry(g, 93);
                break;
            }
            case 199: {
                paintFrame(g);

                Shapes.drawSprite(g, (short) 293, 8485314, 16777215, 2);
                Layout.drawEntry(g, 146);

                FontRenderer.drawText(g, (short) 1, GameState.helpText, (short) 294, 17);

                Layout.drawSlot(g, 19, GameState.slotIcons[GameState.getTargetIndex()], 295);
                Layout.drawSlot(g, 19, GameState.slotIcons[GameState.selected], 296);

                Layout.drawEntry(g, 292);

                break;
            }
            case 203: {
                Layout.setGroup(408);

                paintSeparator(g);

                Layout.drawEntry(g, 404);
                Layout.drawEntry(g, 405);

                Layout.drawEntry(g, 406);
                Layout.drawEntry(g, 407);

                break;
            }
            case 204: {
                paintFrame(g);
                paintString(g, TextBank.getText(19, 27));

                // Arguments are pushed in the order the template expects: the bonus total first,
                // then rank. Texts.format consumes them.
                Texts.pushArg(GameState.bonusA + GameState.bonusB);
                Texts.pushArg(GameState.rank);

                paintEntry(g, 151, Texts.format(TextBank.getText(19, 30)), (short) 400, (short) 401, 8485314, 16777215);
                break;
            }
            case 205: {
                Layout.setGroup(403);

                Layout.drawEntry(g, 172);
                Layout.drawEntry(g, 402);

                break;
            }
            case 207: {
                paintFrame(g);
                paintEntry(g, 151, GameState.resultText, (short) 400, (short) 401, 8485314, 16777215);
                Layout.drawEntry(g, 173);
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
                // The x offset is the negated width of layout 438, and the y offset is its height.
                Layout.drawOffset(g, GameState.rowIds[GameState.slotIcons[GameState.selected]], -Layout.layoutTable[438][5], Layout.layoutTable[438][6]);
                Layout.drawEntry(g, 416);
                Layout.drawEntry(g, 417);

                Layout.drawEntry(g, 415);
                Layout.drawEntry(g, 414);

                break;
            }
            case 215: {
                Layout.setGroup(433);
                Layout.drawEntry(g, 153);
                Layout.drawEntry(g, 173);
                break;
            }
            case 216: {
                paintDialogFrame(g);
                paintString(g, TextBank.getText(19, 26));
                break;
            }
            case 252: {
                Layout.drawEntry(g, 196);
                break;
            }
            case 253: {
                if (Device.isSlotDone(23))
                    Layout.drawEntry(g, 200);
                else {
                    Layout.drawEntry(g, 198);
                }
                break;
            }
            case 254: {
                Layout.drawEntry(g, 197);
                break;
            }
            case 255: {
                if (Device.isSlotDone(23))
                    Layout.drawEntry(g, 201);
                else {
                    Layout.drawEntry(g, 199);
                }
                break;
            }
            case 256: {
                Layout.drawEntry(g, 193);
                break;
            }
            case 257: {
                Shapes.drawSprite(g, (short) 202, 8678312, -1, 0);
                break;
            }
            case 262: {
                Shapes.drawSprite(g, (short) 206, 8678312, -1, 0);

                // The title label and its box are drawn only when the text bank is disabled. State
                // 263 picks between two sprite/entry pairs on the same flag.
                if (!TextBank.isEnabled()) {
                    Shapes.drawSprite(g, (short) 205, 4860075, -1, 0);
                    FontRenderer.drawText(g, (short) 1, GameState.titleLabel, (short) 205, 17);
                }

                break;
            }
            case 263: {
                Shapes.drawBox(g, 0, 0, (short) Screen.screenWidth, (short) Screen.screenHeight, 16119799, -1, 0);

                Shapes.drawSprite(g, (short) 319, 4860075, -1, 0);
                Shapes.drawSprite(g, (short) 320, 4860075, -1, 0);

                Layout.drawEntry(g, 174);
                if (GameState.hasBonus())
                    Layout.drawEntry(g, 570);

                if (!TextBank.isEnabled()) {
                    Shapes.drawSprite(g, (short) 194, 8678312, 5123988, 3);
                    Layout.drawEntry(g, 191);
                } else {
                    Shapes.drawSprite(g, (short) 195, 8678312, 5123988, 3);
                    Layout.drawEntry(g, 192);
                }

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
     * Third pass. Most cases return right after drawing, and the few that break instead end the
     * same way. The separate method only splits the state range.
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
                Layout.drawEntry(g, 15);
                if (GameState.hasBonus())
                    Layout.drawEntry(g, 572);
                Shapes.drawSprite(g, (short) 184, 8485314, 16777215, 2);
                Layout.drawEntry(g, 13);

                // Status codes 12 and 13 are templates that take the current level and the maximum
                // level. Any other code is used directly as an index into group 16.
                if (GameState.statusCode == 12) {
                    Texts.pushArg(GameState.levelIndex);
                    Texts.pushArg(Chart.getMaxLevel());
                    GameState.statusText = Texts.format(TextBank.getText(16, 12));
                } else if (GameState.statusCode == 13) {
                    Texts.pushArg(GameState.levelIndex);
                    Texts.pushArg(Chart.getMaxLevel());
                    GameState.statusText = Texts.format(TextBank.getText(16, 13));
                } else
                    GameState.statusText = TextBank.getText(16, GameState.statusCode);

                FontRenderer.drawText(g, (short) 1, GameState.statusText, (short) 185, 17);

                // A pending id of -1 means there is no extra entry to draw.
                if (GameState.getPendingId() != -1) {
                    Layout.drawEntry(g, GameState.getPendingId());
                    return;
                }

                break;
            }
            case 99: {
                Layout.drawEntry(g, 289);
                return;
            }
            case 100: {
                Layout.drawEntry(g, 287);
                return;
            }
            case 101: {
                Layout.drawEntry(g, 288);
                return;
            }
            case 102: {
                Layout.drawEntry(g, 286);
                return;
            }
            case 118: {
                Layout.drawEntry(g, 284);
                return;
            }
            case 119: {
                Layout.drawEntry(g, 282);
                return;
            }
            case 120: {
                Layout.drawEntry(g, 285);
                return;
            }
            case 121: {
                Layout.drawEntry(g, 283);
                return;
            }
            case 122: {
                Layout.drawEntry(g, GameState.hintIds[GameState.hintSlot]);
                return;
            }
            case 123: {
                // selectedTab indexes the 4-entry palette directly, so it must be in the range
                // 0..3.
                Shapes.drawSprite(g, (short) 280, palette[GameState.selectedTab], -1, 0);
                Layout.drawEntry(g, GameState.tabIcons[GameState.selectedTab]);
                FontRenderer.drawText(g, (short) 1, TextBank.getText(15, GameState.selectedTab), (short) 279, 17);
                return;
            }
            case 131:
                return;
            case 135:
                paintFrame(g);
                return;
            case 164: {
                Shapes.drawSprite(g, (short) 528, -1, 16777215, 1);
                Layout.setGroup(528);
                Layout.drawEntry(g, 520);

                // Mode 4 uses title text 3 and every other mode uses title text 1. This is
                // parallel to state 192.
                if (GameState.mode == 4)
                    pageIndex = 3;
                else
                    pageIndex = 1;

                FontRenderer.drawText(g, (short) 3, TextBank.getText(11, pageIndex), (short) 526, 17);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(25, GameState.cardGroup), (short) 527, 17);
                return;
            }
            case 165: {
                CardTable.drawCard(g, (short) 0);
                return;
            }
            case 166: {
                for (int i = 0; i < CardTable.getCardCount((int) GameState.cardGroup); i++) {
                    CardTable.drawSlot(g, i);
                    CardTable.drawSlotFace(g, (short) i);
                }

                Layout.drawEntry(g, 525);
                return;
            }
            case 179: {
                Layout.setGroup(528);
                Layout.drawEntry(g, 520);
                FontRenderer.drawText(g, (short) 3, TextBank.getText(19, 0), (short) 526, 17);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(26, GameState.cardGroup), (short) 527, 17);
                return;
            }
            case 180: {
                short currentCell = GameState.selectedCell;

                // A cell whose flag is set shows its back. A cell whose flag is clear shows its
                // front. In mode 4, every flagged card is then also redrawn through paintIndexed.
                if (GameState.cellFlags[GameState.selectedCell])
                    CardTable.drawCardBack(g, currentCell);
                else
                    CardTable.drawCardFront(g, currentCell);

                if (GameState.mode == 4) {
                    paintIndexed(g);
                    return;
                }

                break;
            }
            case 181: {
                paintBackdrop(g);

                for (int i = 0; i < CardTable.getCardCount((int) GameState.cardGroup); i++) {
                    CardTable.drawSlot(g, i);
                }

                return;
            }
            case 182:
                paintIndexed(g);
                return;
            case 183: {
                CardTable.drawCardAt(g, CardTable.cardData, GameState.selectedCell, Metrics.getMetric(5), Metrics.getMetric(4));
                return;
            }
            case 184:
                paintBackdrop(g);

                // In mode 3, every card except the selected one is drawn, and the selected card is
                // drawn only when it is flagged. In other modes, unflagged cards that are not
                // selected are drawn, and card 0 is always drawn.
                for (short i = 0; i < CardTable.getCardTotal(); i++) {
                    if (GameState.mode == 3) {
                        if (i != GameState.selectedCell) {
                            CardTable.drawCard(g, i);
                        } else if (GameState.cellFlags[GameState.selectedCell]) {
                            CardTable.drawCard(g, i);
                        }
                    } else if (i != GameState.selectedCell && !GameState.cellFlags[i]) {
                        CardTable.drawCard(g, i);
                    } else if (i == 0) {
                        CardTable.drawCard(g, i);
                    }
                }

                return;
            case 185:
                paintBackdrop(g);
                return;
            case 186: {
                Layout.drawOffset(g, 450, Metrics.getMetric(6), 0);

                if (GameState.hasExtra) {
                    Layout.drawOffset(g, 449, Metrics.getMetric(6), 0);
                    return;
                }

                break;
            }
            case 187: {
                Layout.drawOffset(g, 450, Metrics.getMetric(6), 0);
                return;
            }
            case 188: {
                paintHelp(g);
                Layout.drawOffset(g, 493, Metrics.getMetric(6), 0);
                return;
            }
            case 189: {
                Layout.drawOffset(g, GameState.getSlotSprite(), Metrics.getMetric(6), 0);
                paintLabelAt(g, GameState.numberText(GameState.lives), 495);
                return;
            }
            case 190: {
                paintHelp(g);
                Layout.drawOffset(g, 494, Metrics.getMetric(6), 0);
                return;
            }
            case 191:
                paintMode(g);
                return;
            case 193:
                return;
            case 194: {
                Layout.setGroup(277);
                Layout.drawEntry(g, 263);

                if (GameState.hasBonus())
                    Layout.drawEntry(g, 266);

                Layout.drawEntry(g, 272);
                return;
            }
            case 195:
                Layout.drawSlot(g, 12, GameState.currentTab, 281);
                return;
            case 196: {
                Layout.drawEntry(g, GameState.optionIds[GameState.selectedTab]);
                FontRenderer.drawText(g, (short) 1, GameState.getCountText(), (short) 278, 17);

                if (GameState.hasOptions) {
                    // With options present, an unlocked mode shows entry 273 from rank 4 up and
                    // entry 274 below that. A locked mode shows the option group 275 instead.
                    if (GameState.unlocked[GameState.mode]) {
                        if (GameState.rank >= 4) {
                            Layout.drawEntry(g, 273);
                            return;
                        }
                        Layout.drawEntry(g, 274);
                        return;
                    }

                    Layout.setGroup(275);

                    Layout.drawEntry(g, 172);
                    Layout.drawEntry(g, GameState.optionIds[GameState.selectedTab]);
                    return;
                }

                break;
            }
            case 197: {
                Layout.drawEntry(g, 271);
                return;
            }
            case 198: {
                Layout.setGroup(276);

                Layout.drawEntry(g, 263);
                Layout.drawOffset(g, 264, Metrics.getMetric(7), 0);

                if (GameState.hasBonus()) {
                    // The bonus entry is shifted by the width of 264 minus the width of 319, so
                    // that it lines up with the offset version of entry 264.
                    Layout.drawOffset(g, 266, Metrics.getMetric(7) - Layout.layoutTable[264][5] + Layout.layoutTable[319][5], 0);
                    return;
                }
                break;
            }
            case 201: {
                paintFrame(g);
                paintString(g, TextBank.getText(19, 33));

                Layout.drawEntry(g, 265);
                if (GameState.hasBonus())
                    Layout.drawEntry(g, 266);

                paintEntry(g, 166, TextBank.getText(19, 29).format(GameState.rank), (short) 291, (short) 290, 8485314, 16777215);

                return;
            }
            case 202:
                paintFrame(g);
                paintString(g, TextBank.getText(19, 33));
                return;
            case 218:
                // The marker's y position is the chart y for the stage count plus metric 9. The
                // bonus marker is placed one row height (layout 341) lower.
                Layout.drawEntryAt(g, 25, Chart.toLevel(GameState.levelValues[GameState.selected]), Layout.layoutTable[340][3], Chart.toChartY(GameState.getStageCount()) + Metrics.getMetric(9));

                if (GameState.hasBonusFlag) {
                    Layout.drawEntryAt(g, 25, 4, Layout.layoutTable[340][3], Chart.toChartY(GameState.getStageCount()) + Metrics.getMetric(9) + Layout.layoutTable[341][6]);
                    return;
                }
                break;
            case 220: {
                Layout.drawEntry(g, GameState.hintIds2[GameState.slotIcons[GameState.selected]]);

                Layout.drawEntry(g, 326);
                Layout.drawEntry(g, 11);

                break;
            }
            case 221: {
                // Labels are drawn for the inner boundaries only, i from 1 to segmentCount-1.
                // Integer division comes first: with total 100 and 3 segments, the steps are 33
                // and the labels sit at 66 and 33.
                for (int i = 1; i < GameState.segmentCount; i++) {
                    FontRenderer.drawTextAt(g, (short) 4, GameState.resolveText(separatorText).append(Chart.getSteps()[GameState.segmentCount - i]), Layout.layoutTable[336][3] + Layout.layoutTable[336][5], Chart.toChartY(GameState.segmentTotal / GameState.segmentCount * (GameState.segmentCount - i)) - FontRenderer.getLineHeight((short) 4) / 2 - 1, 6);
                }
                return;
            }
            case 222:
                Layout.drawEntryAt(g, 18, 2, Layout.layoutTable[333][3], Metrics.getMetric(8));
                return;
            case 223: {
                Layout.drawEntry(g, 323);

                Layout.setGroup(343);
                Layout.drawEntry(g, 9);

                return;
            }
            case 224:
                return;
            case 225: {
                Layout.drawEntry(g, 325);

                // Remaining steps are segmentCount minus the level of the selected value. They are
                // doubled when the bonus flag is set. For example, 5 - 2 = 3, which becomes 6 with
                // the bonus.
                stepCount = GameState.segmentCount - Chart.toLevel(GameState.levelValues[GameState.selected]);
                if (GameState.hasBonusFlag)
                    stepCount <<= 1;

                FontRenderer.drawText(g, (short) 1, GameState.numberText(stepCount).append(Texts.separator).append(TextBank.getText(19, 6)), (short) 339, 17);

                return;
            }
            case 226:
                paintBottomBar(g);
                return;
            case 232: {
                paintFrame(g);

                // shades has four rows, so segmentCount above 4 runs past the end of the array.
                for (int i = 0; i < GameState.segmentCount; i++) {
                    short left = Layout.layoutTable[333][3];
                    int top = Chart.toChartY(GameState.segmentTotal / GameState.segmentCount * (GameState.segmentCount - i));
                    short width = Layout.layoutTable[333][5];
                    int height = GameState.getSegmentHeight();
                    int[] colors = shades[i];

                    // Nested frames, one per shade, each inset by the border width
                    for (int j = 0; j < colors.length; j++) {
                        // Frame j is inset by (j+1) borderWidths on the left and shrinks by
                        // 2*(j+1) borderWidths in width. For example, with border 2 and width 40,
                        // the frames are 36, 32, 28 and 24 wide.
                        Shapes.drawBox(g, left + j * GameState.borderWidth + GameState.borderWidth, top + GameState.borderWidth, width - 2 * GameState.borderWidth * j - 2 * GameState.borderWidth, height - GameState.borderWidth, -GameState.borderWidth, colors[j], GameState.borderWidth);
                    }

                    // A one-pixel line at the segment top, with a 2-pixel centre tick drawn over
                    // it in a second colour.
                    g.setColor(1258633);
                    g.fillRect(left, top - 1, width, 1);
                    g.setColor(120831);
                    g.fillRect(left + width / 2 - 1, top - 1, 2, 1);
                }

                Shapes.drawSprite(g, (short) 337, 120831, 1258633, 1);
                Shapes.drawSprite(g, (short) 336, 120831, 1258633, 1);
                paintString(g, TextBank.getText(19, 35));

                Layout.drawEntryAt(g, 19, GameState.slotIcons[GameState.selected], Layout.layoutTable[333][3], Layout.layoutTable[333][4]);
                Layout.drawEntryAt(g, 20, GameState.slotIcons[GameState.selected], Layout.layoutTable[333][3], Layout.layoutTable[333][4] + GameState.getRowHeight());
                Layout.drawEntry(g, 11);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(19, 7), (short) 331, 17);
                return;
            }
            case 246:
                paintMode(g);
                return;
            case 247: {
                Shapes.drawSprite(g, (short) 457, 16777215, -1, 0);

                // In mode 16 the title index is the tier plus one. Every other mode uses fixed
                // entry 16.
                if (GameState.mode == 16)
                    countValue = GameState.getTier() + 1;
                else
                    countValue = 16;

                FontRenderer.drawText(g, (short) 3, TextBank.getText(40, countValue), (short) 458, 17);

                if (GameState.mode == 13) {
                    // In mode 13 the looked-up text holds a number, which is then used as an index
                    // into group 4. Integer.valueOf throws NumberFormatException if that text is
                    // not numeric.
                    counterText = TextBank.getText(4, Integer.valueOf(TextBank.getText(GameState.getPrimaryId(), GameState.getSecondaryId()).toString()).intValue());
                } else
                    counterText = TextBank.getText(GameState.getPrimaryId(), GameState.getSecondaryId());

                FontRenderer.drawText(g, (short) 0, counterText, (short) 459, 17);

                if (!GameState.isHard)
                    footerText = TextBank.getText(23, 1);
                else
                    footerText = TextBank.getText(40, 18);

                FontRenderer.drawText(g, (short) 0, footerText, (short) 460, 17);
                return;
            }
            case 248: {
                Shapes.drawSprite(g, (short) 457, 16777215, -1, 0);
                FontRenderer.drawText(g, (short) 3, TextBank.getText(40, GameState.getTier() + 1), (short) 458, 17);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(GameState.getPrimary(), GameState.getSecondary()), (short) 459, 17);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(40, 17), (short) 460, 17);
                return;
            }
            case 250:
                Shapes.drawSprite(g, (short) 462, 16777215, -1, 0);
                return;
            case 267:
                if (GameState.getSelectionIndex() != -1)
                    Layout.drawOffset(g, GameState.getSelectionIndex(), Metrics.getMetric(6), 0);

                // An extra is drawn only while lives remain. Running out of lives takes priority
                // over the default notice.
                if (GameState.hasExtra && GameState.lives > 0) {
                    Layout.drawOffset(g, 449, Metrics.getMetric(6), 0);
                    // Notice index 1 + offset selects a text from group 19. offset must keep the
                    // result within that group.
                    paintNoticeAt(g, TextBank.getText(19, 1 + GameState.offset));
                } else if (GameState.lives <= 0) {
                    paintNoticeAt(g, TextBank.getText(19, 5));
                } else {
                    paintNoticeAt(g, TextBank.getText(19, 4));
                }

                paintLabelAt(g, TextBank.getText(19, 8), 452);
                return;
            case 268:
                Shapes.drawSprite(g, (short) 454, 16777215, -1, 0);
                return;
            default:
                break;
        }
    }

    /**
     * Fourth and last pass.
     */
    private static void paintExtras(Graphics g, short state) {
        switch (state) {
            case 93:
                PuzzleView.drawStatus(g);
                return;
            case 94: {
                Layout.drawEntry(g, 22);
                return;
            }
            case 95: {
                FontRenderer.drawText(g, (short) 0, TextBank.getText(13, 6), (short) 545, 17);
                return;
            }
            case 96: {
                Layout.drawEntry(g, 565);
                return;
            }
            case 103:
                if (GameState.mode == 8) {
                    paintStatusBar(g, (short) 92, (short) 557);
                    return;
                }
                paintStatusBar(g, (short) 52, (short) 513);
                return;
            case 104: {
                if (GameState.mode == 8) {
                    Layout.drawEntry(g, 32);
                    return;
                }
                Layout.drawEntry(g, 20);
                return;
            }
            case 107: {
                Layout.drawEntry(g, 503);
                Layout.drawEntry(g, 504);
                return;
            }
            // This is the only case in this pass that breaks instead of returning. Both end the
            // method, so the difference has no effect.
            case 136:
                Layout.drawEntryAt(g, 67, 8, GameState.baseX + Metrics.getMetric(15), Layout.layoutTable[552][4]);
                break;
            case 137: {
                Layout.drawEntry(g, 542);
                return;
            }
            case 138: {
                FontRenderer.drawText(g, (short) 3, TextBank.getText(19, 0), (short) 544, 17);
                FontRenderer.drawText(g, (short) 0, GameState.labelText, (short) 546, 17);
                return;
            }
            case 139: {
                Layout.setGroup(545);

                FontRenderer.drawText(g, (short) 3, TextBank.getText(13, GameState.bannerIndex), (short) 544, 17);

                if (GameState.mode == 10) {
                    // Mode 10 shows every third entry, index slotCount*3. Mode 11 uses slotCount
                    // directly.
                    FontRenderer.drawText(g, (short) 0, TextBank.getText(GameState.getSlotType(), GameState.slotCount * 3), (short) 546, 17);
                    return;
                }
                if (GameState.mode == 11) {
                    FontRenderer.drawText(g, (short) 0, TextBank.getText(GameState.getSlotType(), GameState.slotCount), (short) 546, 17);
                    return;
                }

                break;
            }
            case 140: {
                for (int i = 0; i < GameState.entryList.length(); i++) {
                    if (GameState.entryFlags[i])
                        entryState = 1;
                    else
                        entryState = 0;

                    if (GameState.mode != 11)
                        entryText = GameState.textFromId(GameState.entryList.charAt(i));
                    else
                        entryText = GameState.textFromId(GameState.lookupId(GameState.entryList.charAt(i)));

                    // Cells overlap by one pixel: the stride is width - 1. Text is centred within
                    // each cell.
                    FontRenderer.drawTextAt(g, entryState, entryText, GameState.baseX + (Layout.layoutTable[551][5] - 1) * i + Layout.layoutTable[551][5] / 2, GameState.labelY, 17);
                }

                return;
            }
            case 141:
                Layout.drawEntryAt(g, 67, 5, GameState.baseX + (Layout.layoutTable[551][5] - 1) * GameState.currentIndex, GameState.baseY);
                return;
            case 142: {
                Layout.drawEntry(g, 541);
                return;
            }
            case 143: {
                // Typed cells get a cursor and their character. The cells still empty up to the
                // label length get only the cursor. While input is incomplete, the next cell also
                // gets the active marker, frame 6.
                for (int i = 0; i < GameState.typedText.length(); i++) {
                    paintCursor(g, i);
                    FontRenderer.drawTextAt(g, (short) 0, GameState.textFromId(GameState.typedText.charAt(i)), GameState.getCellX(i) + Layout.layoutTable[554][5] / 2, GameState.typedY, 17);
                }

                for (int i = GameState.typedText.length(); i < GameState.labelText.length(); i++) {
                    paintCursor(g, i);
                }

                if (!GameState.isInputComplete()) {
                    paintCursor(g, GameState.typedText.length());
                    Layout.drawEntryAt(g, 67, 6, GameState.getCellX(GameState.typedText.length()), GameState.cursorY);
                }
                return;
            }
            case 144: {
                if (GameState.mode == 9) {
                    // Mode 9 picks banner 5 and every other mode picks banner 2. This writes
                    // GameState.tickRange as a side effect.
                    GameState.tickRange = 5;
                } else {
                    GameState.tickRange = 2;
                }
                FontRenderer.drawText(g, (short) 3, TextBank.getText(13, GameState.tickRange), (short) 549, 17);
                return;
            }
            case 145: {
                Shapes.drawSprite(g, (short) 547, 16777215, -1, 0);
                Shapes.drawSprite(g, (short) 548, 16777215, -1, 0);

                Layout.drawEntry(g, 539);
                return;
            }
            case 146: {
                Layout.setGroup(545);
                FontRenderer.drawText(g, (short) 3, TextBank.getText(13, 4), (short) 544, 17);
                FontRenderer.drawText(g, (short) 0, TextBank.getText(GameState.getSlotType(), GameState.slotCount), (short) 546, 17);
                return;
            }
            case 147: {
                Shapes.drawSprite(g, (short) 545, -1, 15263960, 1);
                Layout.setGroup(545);
                Layout.drawEntry(g, 535);
                return;
            }
            case 148:
                paintMode(g);
                return;
            case 149:
                if (GameState.mode == 8) {
                    paintItemShort(g, (short) 557);
                    return;
                }
                paintItemShort(g, (short) 513);
                return;
            case 150:
                // Only choices 0..3 have a slot frame. Both marks must be other than -1 before
                // either one is drawn.
                if (PuzzleView.currentChoice >= 0 && PuzzleView.currentChoice < 4) {
                    Layout.drawSlot(g, 84, PuzzleView.currentChoice, 556);
                }

                if (PuzzleView.firstMark != -1 && PuzzleView.secondMark != -1) {
                    Layout.drawEntry(g, PuzzleView.firstMark);
                    Layout.drawEntry(g, PuzzleView.secondMark);
                    return;
                }

                break;
            case 151:
                return;
            case 152:
                PuzzleView.drawBoard(g);
                return;
            case 153: {
                Layout.drawEntry(g, 28);
                Layout.drawEntry(g, 34);
                return;
            }
            case 154:
                Layout.drawSlot(g, 83, 2, 556);
                return;
            case 155:
                Layout.drawSlot(g, 83, 3, 556);
                return;
            case 156:
                Layout.drawSlot(g, 83, 1, 556);
                return;
            case 157:
                Layout.drawSlot(g, 83, 0, 556);
                return;
            case 158:
                Layout.drawSlot(g, 85, 3, 556);
                return;
            case 159:
                Layout.drawSlot(g, 85, 0, 556);
                return;
            case 160:
                Layout.drawSlot(g, 85, 2, 556);
                return;
            case 161:
                Layout.drawSlot(g, 85, 1, 556);
                return;
            case 162:
                paintCaptionBox(g, 8309521, 14411992, 496, TextBank.getText(12, 0));
                return;
            case 163:
                Shapes.drawSprite(g, (short) 558, 16777215, -1, 0);
                return;
            case 167: {
                Layout.drawEntry(g, 505);
                Layout.drawEntry(g, 506);
                return;
            }
            case 168: {
                Layout.drawEntry(g, 18);
                return;
            }
            case 169: {
                Layout.drawEntry(g, PuzzleView.iconIds[GameState.slotIcons[GameState.selected]]);
                return;
            }
            case 170: {
                Shapes.drawSprite(g, (short) 517, 16777215, -1, 0);

                Layout.drawEntry(g, 499);
                Layout.drawSlot(g, 46, GameState.slotIcons[GameState.selected], 514);

                return;
            }
            case 171:
                PuzzleView.drawPieces(g);
                return;
            case 172: {
                Layout.drawEntry(g, 502);
                return;
            }
            case 173: {
                Layout.drawEntry(g, 16);
                return;
            }
            case 175:
                paintMode(g);
                Shapes.drawSprite(g, (short) 518, 16777215, -1, 0);
                return;
            case 176:
                return;
            case 177: {
                paintCellFrame(g, 0, Layout.layoutTable[482][3], Layout.layoutTable[482][4]);
                FontRenderer.drawText(g, (short) 1, GameState.getStageText(0), (short) 482, 17);
                return;
            }
            case 178:
                if (GameState.mode != 5) {
                    paintFrameBar(g, (short) 477);
                    FontRenderer.drawText(g, (short) 3, TextBank.getText(19, 0), (short) 477, 17);
                    return;
                }
                paintFrameBar(g, (short) 532);
                CardTable.drawSlot(g, 0);
                CardTable.drawSlot(g, 1);
                return;
            case 208: {
                Layout.drawEntry(g, 368);

                // Blinks: visible for half of every ten clock ticks
                if (Device.frameClock % 10L >= 0L && Device.frameClock % 10L <= 4L) {
                    FontRenderer.drawText(g, (short) 1, GameState.numberText(GameState.levelIndex), (short) 384, 17);
                    return;
                }

                break;
            }
            case 209:
                paintTitle(g, (int) GameState.levelIndex);
                return;
            case 210:
                paintTitle(g, GameState.levelIndex + 1);
                return;
            case 217: {
                // With a fill count of 0 only the slot icon is drawn. Otherwise all choice entries
                // are drawn, plus the row entry for the selected item.
                if (GameState.fillCount == 0) {
                    Layout.drawSlot(g, 98, GameState.slotIcons[GameState.selected], 399);
                    return;
                }

                for (int i = 0; i < GameState.choiceIds.length; i++) {
                    Layout.drawEntry(g, GameState.choiceIds[i]);
                }

                Layout.drawEntry(g, GameState.rowIds[GameState.slotIcons[GameState.selected]]);
                return;
            }
            case 219: {
                Layout.setGroup(398);
                Layout.drawEntry(g, 172);

                Layout.drawEntry(g, 367);
                return;
            }
            case 227:
                paintValue(g, Chart.getValue(0) - GameState.fillCount);
                return;
            case 228:
                paintValue(g, Chart.getValue(0));
                return;
            case 229: {
                Layout.setGroup(393);
                paintSeparator(g);
                Layout.drawEntry(g, 366);

                if (GameState.isAlt)
                    barColor = 99;
                else
                    barColor = 100;

                // barY is the bottom of layout 395 measured against the gauge metric. The upper
                // box covers height - barY, and the lower box starts below layout 397's height.
                barY = Layout.layoutTable[395][4] + Layout.layoutTable[395][6] - Metrics.getMetric(10);

                Shapes.drawSprite(g, (short) 394, -1, 0, 1);
                Shapes.drawBox(g, Layout.layoutTable[395][3], Layout.layoutTable[395][4], Layout.layoutTable[395][5], Layout.layoutTable[395][6] - barY, gradientTop[1], gradientTop[0], 1);
                Shapes.drawBox(g, Layout.layoutTable[395][3], Metrics.getMetric(10) + Layout.layoutTable[397][6], Layout.layoutTable[395][5], barY - Layout.layoutTable[397][6], gradientBottom[1], gradientBottom[0], 1);

                for (int i = 1; i < GameState.segmentCount; i++) {
                    // Ticks above the gauge level use state 0, and those at or below it use state
                    // 1. Only the inner boundaries 1..segmentCount-1 get a tick.
                    if ((tickY = Chart.toGaugeY(Chart.getTotal() / GameState.segmentCount * i)) < Metrics.getMetric(10)) {
                        tickState = 0;
                    } else {
                        tickState = 1;
                    }
                    Layout.drawEntryAt(g, barColor, tickState, Layout.layoutTable[392][3], tickY);
                }

                Layout.drawEntry(g, 370);
                return;
            }
            case 230: {
                Layout.drawEntry(g, 375);
                return;
            }
            case 231: {
                paintFrame(g);
                paintString(g, TextBank.getText(19, 34));

                Layout.drawEntry(g, 368);

                paintEntry(g, -1, GameState.numberText(Chart.getMaxLevel()), (short) 391, (short) 390, 8595200, 5255830);

                paintEntry(g, 142, GameState.resolveText(GameState.nameIds[GameState.selected]), (short) 386, (short) 385, 8943564, 5255830);

                Layout.drawEntry(g, 365);
                Layout.drawEntry(g, 173);

                return;
            }
            case 233: {
                Layout.drawImageAt(g, GameState.cellIds[0], Layout.layoutTable[480][3], GameState.cellTop(GameState.slotIds[0], GameState.stageIndex));
                FontRenderer.drawTextAt(g, (short) 1, GameState.getStageText(GameState.slotIds[0]), Layout.layoutTable[480][3] + Layout.layoutTable[480][5] / 2, GameState.cellBaseline(GameState.slotIds[0], GameState.stageIndex), 17);

                return;
            }
            case 234:
                paintCell(g, (int) GameState.slotIds[0], 1);
                return;
            case 235: {
                // The next arrow is hidden on the last stage and the previous arrow on stage 0.
                // Device slot 24 chooses which arrow style is used.
                if (GameState.stageIndex < GameState.stageLimit - 1) {
                    if (Device.isSlotDone(24)) {
                        Layout.drawEntry(g, 467);
                        return;
                    }
                    Layout.drawEntry(g, 470);
                }
                return;
            }
            case 236: {
                Layout.drawEntry(g, 469);
                return;
            }
            case 237: {
                if (GameState.stageIndex != 0) {
                    if (Device.isSlotDone(24)) {
                        Layout.drawEntry(g, 468);
                        return;
                    }
                    Layout.drawEntry(g, 472);
                }
                return;
            }
            case 238: {
                Layout.drawEntry(g, 471);
                return;
            }
            case 239: {
                Shapes.drawSprite(g, (short) 488, 16777215, -1, 0);
                return;
            }
            case 240: {
                Shapes.drawSprite(g, (short) 487, 16777215, -1, 0);
                return;
            }
            case 241: {
                Layout.drawImageAt(g, 34, Layout.layoutTable[480][3], Metrics.getMetric(13));
                Layout.drawImageAt(g, 35, Layout.layoutTable[480][3], Metrics.getMetric(13));
                return;
            }
            case 242: {
                Shapes.drawSprite(g, (short) 491, 16777215, -1, 0);
                Shapes.drawSprite(g, (short) 492, 16777215, -1, 0);

                Layout.setGroup(485);
                // Both ends of the range are inclusive. The two picked slots are highlighted with
                // state 1.
                for (int i = GameState.rangeStart[GameState.stageIndex]; i <= GameState.rangeEnd[GameState.stageIndex]; i++) {
                    if (i != GameState.slotIds[0] && i != GameState.slotIds[1])
                        optionState = 0;
                    else
                        optionState = 1;

                    Layout.drawEntryAt(g, 31, optionState, Layout.layoutTable[480][3], GameState.cellTop(i, GameState.stageIndex));
                    Layout.drawEntryAt(g, 32, optionState, Layout.layoutTable[480][3], GameState.cellTop(i, GameState.stageIndex));
                }
                return;
            }
            case 243: {
                for (int i = GameState.rangeStart[GameState.stageIndex]; i <= GameState.rangeEnd[GameState.stageIndex]; i++) {
                    if (i != GameState.slotIds[0] && i != GameState.slotIds[1])
                        paintCell(g, i, 0);
                    else
                        paintCell(g, i, 1);
                }
                return;
            }
            case 244:
                if (GameState.mode != 5) {
                    paintFrameBar(g, (short) 477);

                    if (GameState.mode == 7) {
                        hintIndex = 3;
                        hintSize = 12;
                    } else {
                        // For modes other than 7, the hint index is mode*2+1, drawn from group 10.
                        // For example, mode 2 gives index 5. Mode 7 uses index 3 from group 12.
                        hintIndex = (GameState.mode << 1) + 1;
                        hintSize = 10;
                    }

                    FontRenderer.drawText(g, (short) 3, TextBank.getText(hintSize, hintIndex), (short) 475, 17);
                    FontRenderer.drawText(g, (short) 0, TextBank.getText(GameState.getTierFor(GameState.mode), GameState.attempts), (short) 476, 17);
                    return;
                }
                paintFrameBar(g, (short) 532);
                CardTable.drawSlot(g, 0);
                return;
            case 245:
                return;
            case 249:
                paintMode(g);
                return;
            case 251:
                Shapes.drawSprite(g, (short) 489, 16777215, -1, 0);
                Shapes.drawSprite(g, (short) 490, 16777215, -1, 0);
                return;
            default:
                break;
        }
    }

    private static void paintTopBar(Graphics g) {
        Layout.drawEntry(g, 75);

        Shapes.drawSprite(g, (short) 321, 4860075, -1, 0);
        Shapes.drawSprite(g, (short) 322, 4860075, -1, 0);

        paintSideBars(g);
    }

    private static void paintSideBars(Graphics g) {
        Shapes.drawSprite(g, (short) 319, 4860075, -1, 0);
        Shapes.drawSprite(g, (short) 320, 4860075, -1, 0);
    }

    private static void paintSeparator(Graphics g) {
        Layout.drawEntry(g, 172);
    }

    private static void paintFrame(Graphics g) {
        Layout.setGroup(176);
        paintSeparator(g);

        Shapes.drawSprite(g, (short) 319, 4860075, -1, 0);
        Shapes.drawSprite(g, (short) 320, 4860075, -1, 0);
        Shapes.drawSprite(g, (short) 321, 4860075, -1, 0);
    }

    private static void paintBottomBar(Graphics g) {
        Shapes.drawSprite(g, (short) 322, 4860075, -1, 0);
        Layout.drawEntry(g, 173);
    }

    /**
     * Shows the current choice with its neighbours. The previous entry is drawn only when
     * choiceIndex > 0, and the next entry only when it is not the last one. choiceIndex must be a
     * valid index into data.
     */
    private static void paintChoices(Graphics g, int[] data, short id1, short id2, short id3) {
        if (GameState.choiceIndex > 0)
            paintChoice(g, id1, data[GameState.choiceIndex - 1]);

        Layout.drawSlot(g, 70, 2, id2);

        paintChoice(g, id2, data[GameState.choiceIndex]);

        if (GameState.choiceIndex < data.length - 1)
            paintChoice(g, id3, data[GameState.choiceIndex + 1]);
    }

    /**
     * Keys 14, 15 and 16 show an on/off suffix for music, sfx and voice. Every other key gets the
     * empty text.
     */
    private static Text labelFor(int key) {
        if (key == 14) {
            if (GameState.hasMusic)
                return TextBank.getText(5, 0);
            else
                return TextBank.getText(5, 1);
        }
        if (key == 16) {
            if (GameState.hasVoice)
                return TextBank.getText(5, 0);
            else
                return TextBank.getText(5, 1);
        }
        if (key == 15) {
            if (GameState.hasSfx)
                return TextBank.getText(5, 0);
            else
                return TextBank.getText(5, 1);
        }

        return Texts.emptyText;
    }

    /**
     * The result is also kept in labelCache and is overwritten on each call.
     */
    private static Text textFor(int key) {
        if (GameState.useAlt)
            labelCache = TextBank.getAltText(key);
        else
            labelCache = TextBank.getText(3, key);

        return labelCache;
    }

    private static void paintChoice(Graphics g, short id, int key) {
        FontRenderer.drawText(g, (short) 1, GameState.resolveText(textFor(key)).append(labelFor(key)), id, 17);
    }

    private static void paintChoiceRow(Graphics g, int row, int key, short id) {
        // The highlight is drawn behind the row whose index equals choiceIndex. It is placed
        // before the text so the text stays on top.
        if (GameState.choiceIndex == row)
            Layout.drawEntryAt(g, 70, 2, Layout.layoutTable[id][3], Layout.layoutTable[id][4] - Metrics.getMetric(3));

        Text label = GameState.resolveText(textFor(key)).append(labelFor(key));
        FontRenderer.drawTextInBox(g, (short) 1, label, Layout.layoutTable[id][3], Layout.layoutTable[id][4] - Metrics.getMetric(3), Layout.layoutTable[id][5], Layout.layoutTable[id][6], 17);
    }

    /**
     * A five-row window centred on scrollIndex. Each neighbour row is drawn only when its index
     * stays inside data, so short lists leave the outer rows blank.
     */
    private static void paintChoicesWide(Graphics g, int[] data, short id1, short id2, short id3, short id4, short id5) {
        if (GameState.scrollIndex > 1)
            paintChoiceRow(g, GameState.scrollIndex - 2, data[GameState.scrollIndex - 2], id1);

        if (GameState.scrollIndex > 0)
            paintChoiceRow(g, GameState.scrollIndex - 1, data[GameState.scrollIndex - 1], id2);

        paintChoiceRow(g, GameState.scrollIndex, data[GameState.scrollIndex], id3);

        if (GameState.scrollIndex < data.length - 1)
            paintChoiceRow(g, GameState.scrollIndex + 1, data[GameState.scrollIndex + 1], id4);

        if (GameState.scrollIndex < data.length - 2)
            paintChoiceRow(g, GameState.scrollIndex + 2, data[GameState.scrollIndex + 2], id5);
    }

    private static void paintBorder(Graphics g, int index, int key, int y) {
        // Frame 0 is the base, and the indexed frame is drawn over it at the same spot.
        Layout.drawEntryAt(g, 0, 0, Layout.layoutTable[key][3], y);
        Layout.drawEntryAt(g, 0, index, Layout.layoutTable[key][3], y);
    }

    private static void paintPanel(Graphics g, short id) {
        // Frame states not listed here, including 3, draw nothing. States 0 and 12 share the dark
        // colour.
        switch (GameState.frameState) {
            case 0:
            case 12:
                Shapes.drawSprite(g, id, 4860075, -1, 0);
                return;
            case 1:
                Shapes.drawSprite(g, id, 16580607, -1, 0);

                // The secondary panel takes overlay frame 0 and every other panel takes frame 1.
                if (id == GameState.secondaryPanel) {
                    Shapes.drawSpriteAt(g, id, 0, 0, -1, -1, 10497162, -1, 0);
                    return;
                }
                Shapes.drawSpriteAt(g, id, 1, 0, -1, -1, 10497162, -1, 0);
                return;
            case 2:
                Shapes.drawSprite(g, id, 12386041, -1, 0);
                return;
            case 4:
            case 7:
            case 8:
            case 9:
            case 11:
                Shapes.drawSprite(g, id, 16777215, -1, 0);
                break;
            case 5:
            case 6:
            case 10:
            case 13:
                Shapes.drawSprite(g, id, 4860075, -1, 0);
                return;
            default:
                break;
        }
    }

    private static void applyFrameColor(Graphics g) {
        // 12 is the frame state that forces the default colour. Outside tabs 0..3 the default is
        // also used, so palette is never indexed out of range here.
        if (GameState.selectedTab >= 0 && GameState.selectedTab < 4 && GameState.frameState != 12) {
            g.setColor(palette[GameState.selectedTab]);
            return;
        }
        g.setColor(4860075);
    }

    /**
     * info holds x, y, width and height. active is counted from 1. total must be at least 2,
     * because total - 1 is a divisor and 1 throws ArithmeticException.
     */
    public static void paintScrollBar(Graphics g, short[] info, short active, short total) {
        applyFrameColor(g);

        // Arrow tips at the top and bottom of the track
        g.drawLine(info[0] + 2, info[1] + 5, info[0] + 2 + 5, info[1] + 5);
        g.drawLine(info[0] + 3, info[1] + 4, info[0] + 3 + 3, info[1] + 4);
        g.drawLine(info[0] + 4, info[1] + 3, info[0] + 4 + 1, info[1] + 3);

        g.drawLine(info[0] + 2, info[1] + info[3] - 5, info[0] + 2 + 5, info[1] + info[3] - 5);
        g.drawLine(info[0] + 3, info[1] + info[3] - 4, info[0] + 3 + 3, info[1] + info[3] - 4);
        g.drawLine(info[0] + 4, info[1] + info[3] - 3, info[0] + 4 + 1, info[1] + info[3] - 3);

        g.fillRect(info[0] + GameState.barWidth / 2, info[1] + 7, 2, info[3] - 14);

        applyFrameColor(g);

        // The thumb step is (h - 16) / (total - 1), using integer division. For example, h = 100
        // and total = 5 give a step of 21, so item 3 sits at y + 7 + 42.
        g.fillRect(info[0] + 2, info[1] + 7 + (info[3] - 16) / (total - 1) * (active - 1), info[2] - 2, 3);

        g.setColor(16777215);

        // A one-pixel white highlight sits inside the thumb, one row below its top.
        g.fillRect(info[0] + 4, info[1] + 7 + (info[3] - 16) / (total - 1) * (active - 1) + 1, 2, 1);
    }

    private static void paintHintOne(Graphics g) {
        Layout.setGroup(317);
        Layout.drawEntry(g, 172);
    }

    private static void paintHintTwo(Graphics g) {
        Layout.setGroup(318);
        Layout.drawEntry(g, 172);
    }

    private static void paintItemRow(Graphics g, short[] offsets, int metricIndex) {
        // An altSlot of -1 means there is no secondary marker.
        if (GameState.altSlot != -1)
            Layout.drawOffset(g, offsets[GameState.altSlot], Metrics.getMetric(metricIndex) - Layout.layoutTable[314][3], 0);

        // Offsets are taken relative to the group's left edge (layout 314). slotOffset adds an
        // in-progress shift to the main marker.
        Layout.drawOffset(g, offsets[GameState.slotIndex], Metrics.getMetric(metricIndex) - Layout.layoutTable[314][3] + GameState.slotOffset, 0);
    }

    private static void paintString(Graphics g, Text value) {
        Layout.drawEntry(g, 324);
        FontRenderer.drawText(g, (short) 1, value, (short) 332, 17);
    }

    private static void paintTitle(Graphics g, int value) {
        paintEntry(g, 140, GameState.numberText(value), (short) 384, (short) 382, 11731199, 16777215);
        FontRenderer.drawText(g, (short) 1, TextBank.getText(19, 23), (short) 383, 17);
    }

    private static void paintValue(Graphics g, int value) {
        gapWidth = 8;

        Layout.drawEntryAt(g, 96, 1, Chart.getGaugeX(), Metrics.getMetric(10));
        Layout.drawOffset(g, 369, 0, Metrics.getMetric(10));

        FontRenderer.drawTextCentered(g, GameState.numberText(value), Layout.layoutTable[388][3], Metrics.getMetric(10) + gapWidth, Layout.layoutTable[388][5]);
    }

    private static void paintEntry(Graphics g, int offset, Text value, short paint, short sprite, int textColor, int background) {
        paintEntryFull(g, offset, value, paint, (short) 1, sprite, textColor, background, 17);
    }

    /**
     * The font argument is not used. Text is always drawn with font 1.
     */
    private static void paintEntryFull(Graphics g, int offset, Text value, short paint, short font, short sprite, int textColor, int background, int anchor) {
        Shapes.drawSprite(g, sprite, textColor, background, 2);

        // An offset of -1 skips the extra layout entry.
        if (offset != -1)
            Layout.drawEntry(g, offset);

        FontRenderer.drawText(g, (short) 1, value, paint, anchor);
    }

    private static void paintIndexed(Graphics g) {
        for (short i = 0; i < CardTable.getCardTotal(); i++) {
            if (GameState.cellFlags[i])
                CardTable.drawCard(g, i);
        }
    }

    private static void paintBackdrop(Graphics g) {
        Shapes.drawSpriteAt(g, (short) 530, 0, 0, 0, 0, 4860075, -1, 0);
        Layout.drawEntry(g, 524);
    }

    private static void paintNoticeAt(Graphics g, Text value) {
        FontRenderer.drawTextAt(g, (short) 1, value, Layout.layoutTable[455][3] + Layout.layoutTable[455][5] / 2 + Metrics.getMetric(6), Layout.layoutTable[455][4], 17);
    }

    private static void paintLabelAt(Graphics g, Text value, int offset) {
        FontRenderer.drawTextInBox(g, (short) 1, value, Layout.layoutTable[offset][3] + Metrics.getMetric(6), Layout.layoutTable[offset][4], Layout.layoutTable[offset][5], Layout.layoutTable[offset][6], 17);
    }

    private static void paintCaptionBox(Graphics g, int borderColor, int fillColor, int iconId, Text title) {
        Shapes.drawSprite(g, (short) 451, fillColor, borderColor, 1);
        Layout.drawEntry(g, iconId);
        FontRenderer.drawText(g, (short) 2, title, (short) 453, 17);
    }

    /**
     * Modes are grouped by colour scheme. Modes 0-2 use mode*2 as the index into group 10, and
     * modes 12-19 take their title from the tier. Unlisted modes draw nothing.
     */
    private static void paintMode(Graphics g) {
        switch (GameState.mode) {
            case 0:
            case 1:
            case 2: {
                paintCaptionBox(g, 13963013, 15259867, 464, TextBank.getText(10, GameState.mode << 1));
                break;
            }
            case 3: {
                paintCaptionBox(g, 2964626, 14408934, 519, TextBank.getText(11, 0));
                break;
            }
            case 4: {
                paintCaptionBox(g, 2964626, 14408934, 519, TextBank.getText(11, 2));
                break;
            }
            case 5: {
                paintCaptionBox(g, 2964626, 14408934, 519, TextBank.getText(11, 4));
                break;
            }
            case 6: {
                paintCaptionBox(g, 8309521, 14411992, 496, TextBank.getText(12, 1));
                break;
            }
            case 7: {
                paintCaptionBox(g, 8309521, 14411992, 496, TextBank.getText(12, 2));
                break;
            }
            case 8: {
                paintCaptionBox(g, 8309521, 14411992, 496, TextBank.getText(12, 0));
                break;
            }
            case 9: {
                paintCaptionBox(g, 14470914, 15263960, 536, TextBank.getText(13, 3));
                break;
            }
            case 10: {
                paintCaptionBox(g, 14470914, 15263960, 536, TextBank.getText(13, 0));
                break;
            }
            case 11: {
                paintCaptionBox(g, 14470914, 15263960, 536, TextBank.getText(13, 8));
                break;
            }
            case 12:
            case 13: {
                paintCaptionBox(g, 13963013, 15259867, 464, TextBank.getText(40, GameState.getTier()));
                break;
            }
            case 14:
            case 15: {
                paintCaptionBox(g, 2964626, 14408934, 519, TextBank.getText(40, GameState.getTier()));
                break;
            }
            case 16:
            case 17: {
                paintCaptionBox(g, 14470914, 15263960, 536, TextBank.getText(40, GameState.getTier()));
                break;
            }
            case 18:
            case 19: {
                paintCaptionBox(g, 8309521, 14411992, 496, TextBank.getText(40, GameState.getTier()));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mode groups match the colour groups used in paintMode.
     */
    private static void paintHelp(Graphics g) {
        switch (GameState.mode) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 13: {
                Layout.drawOffset(g, 474, Metrics.getMetric(6), 0);
                break;
            }
            case 3:
            case 4:
            case 5:
            case 14:
            case 15: {
                Layout.drawOffset(g, 523, Metrics.getMetric(6), 0);
                break;
            }
            case 6:
            case 7:
            case 8:
            case 18:
            case 19: {
                Layout.drawOffset(g, 501, Metrics.getMetric(6), 0);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 16:
            case 17: {
                Layout.drawOffset(g, 538, Metrics.getMetric(6), 0);
                break;
            }
            default:
                break;
        }
    }

    private static void paintFrameBar(Graphics g, short layout) {
        // selectedTab must be 0..3 here. Unlike applyFrameColor, nothing guards the range.
        Shapes.drawSprite(g, layout, -1, palette[GameState.selectedTab], 1);
        Layout.setGroup(layout);

        if (GameState.mode == 7) {
            Layout.drawEntry(g, 498);
            return;
        }
        if (GameState.mode == 5) {
            Layout.drawEntry(g, 520);
            return;
        }
        Layout.drawEntry(g, 466);
    }

    private static void paintCellFrame(Graphics g, int frame, int x, int y) {
        Layout.drawEntryAt(g, 29, frame, x, y);
        Layout.drawEntryAt(g, 31, frame, x, y);
        Layout.drawEntryAt(g, 32, frame, x, y);
    }

    private static void paintCell(Graphics g, int slot, int flag) {
        paintCellFrame(g, flag, Layout.layoutTable[480][3], GameState.cellTop(slot, GameState.stageIndex));

        FontRenderer.drawTextAt(g, (short) 1, GameState.getStageText(slot), Layout.layoutTable[481][3] + Layout.layoutTable[481][5] / 2, GameState.cellBaseline(slot, GameState.stageIndex), 17);
    }

    private static void paintStatusBar(Graphics g, short layout, short slot) {
        if (PuzzleView.isComplete()) {
            Layout.drawImageAt(g, layout, Screen.screenWidth, Layout.layoutTable[slot][4]);
            return;
        }
        // The bar is drawn at full screen width once the puzzle is complete. Before that, its
        // width is stepWidth times progress.
        Layout.drawImageAt(g, layout, PuzzleView.stepWidth * PuzzleView.progress, Layout.layoutTable[slot][4]);
    }

    private static void paintItemShort(Graphics g, short id) {
        PuzzleView.drawBack(g, id);
        PuzzleView.drawFront(g, id);
    }

    private static void paintCursor(Graphics g, int index) {
        // Every position before the last gets a cursor unless its label character is the
        // separator. The last position always gets one, and positions past the label get none.
        if (index < GameState.labelText.length() - 1) {
            if (GameState.labelText.substring(index, index + 1).compareTo(Texts.separator) != 0) {
                Layout.drawEntryAt(g, 67, 7, GameState.getCellX(index), GameState.cursorY);
                return;
            }
        } else if (index == GameState.labelText.length() - 1) {
            Layout.drawEntryAt(g, 67, 7, GameState.getCellX(index), GameState.cursorY);
        }
    }

    private static void paintCaption(Graphics g, Text value, short anchor) {
        FontRenderer.drawTextInBox(g, (short) 1, value, Layout.layoutTable[346][3], listY + Layout.layoutTable[346][4], Layout.layoutTable[346][5], Layout.layoutTable[346][6], anchor);
    }

    private static void paintHeader(Graphics g) {
        // Anchor 17 is used in alt mode and anchor 20 otherwise.
        if (GameState.isAlt)
            titleGap = 17;
        else
            titleGap = 20;

        paintEntryFull(g, 157, GameState.resolveText(GameState.nameIds[GameState.selected]), (short) 410, (short) 1, (short) 409, 8485314, 16777215, titleGap);
        Layout.drawEntryAt(g, 19, GameState.slotIcons[GameState.selected], Layout.layoutTable[411][3], Layout.layoutTable[411][4]);
    }

    private static void paintInfo(Graphics g) {
        paintEntry(g, 160, GameState.infoText, (short) 431, (short) 430, 8943564, 5255830);

        if (GameState.isAlt) {
            FontRenderer.drawText(g, (short) 1, GameState.numberText(GameState.priceIds[GameState.selected]), (short) 432, 17);
            return;
        }
        FontRenderer.drawText(g, (short) 1, GameState.numberText(Chart.getValue(GameState.selected)), (short) 410, 24);
    }

    private static void paintList(Graphics g) {
        Shapes.drawSprite(g, (short) 412, 8943564, -1, 0);

        // One icon per bonus point, spaced by the width of layout 413 from iconBaseX. The icon ids
        // are consecutive from firstIconId.
        for (int i = 0; i < GameState.bonusA + GameState.bonusB; i++) {
            Layout.drawImageAt(g, GameState.firstIconId + i, GameState.iconBaseX + Layout.layoutTable[413][5] * i, Layout.layoutTable[413][4]);
        }
    }

    private static void paintSprite(Graphics g, short layout, int metricIndex, int frame) {
        Layout.drawEntryAt(g, 131, frame, Layout.layoutTable[layout][3], Metrics.getMetric(metricIndex));
    }

    private static void paintButtonPair(Graphics g, short group) {
        Layout.setGroup(group);
        Layout.drawEntry(g, 153);
    }

    private static void paintOption(Graphics g, int kind, short id) {
        // Kind 2 is a template that takes the level, the partial score and the full score. Kinds 0
        // and 1 are used as they are.
        if (kind == 2) {
            Texts.pushArg(GameState.levelIndex);
            Texts.pushArg(GameState.partScore);
            Texts.pushArg(GameState.fullScore);
            captionText = Texts.format(TextBank.getText(18, 2));
        } else {
            captionText = TextBank.getText(18, kind);
        }

        FontRenderer.drawText(g, (short) 1, captionText, id, 17);
    }

    private static void paintDialogFrame(Graphics g) {
        Layout.drawEntry(g, 153);
        Layout.drawEntry(g, 75);
        Shapes.drawSprite(g, (short) 321, 4860075, -1, 0);
        paintSideBars(g);
    }
}
