/*
 * Runs the game's canvas. A worker loop in run steps the shared StateMachine, keeps the game clock
 * and pauses on idle or when hidden. Key callbacks turn key codes into slots of the per-level
 * layouts table and write 2 (pressed) or 0 into the machine's values array, which the machine's
 * action lists read. paint copies the back buffer after RenderQueue draws into it, or, while the
 * screen is wider than tall, draws a two-line notice from firstNoticeLines and secondNoticeLines. init must run before
 * any key, paint or reset call touches flags, and pushDepth and popDepth lock and unlock the
 * subsystems in matched pairs.
 */
package modules;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameData;
import unnamed.InputFlags;
import unnamed.Text;
import unnamed.TextEngine;

public final class Display2 extends Canvas implements Runnable {
    /**
     * Holds the StateMachine's values array after init: key slots write 2 for pressed and 0 for
     * released into it, and index 25 is set to 2 by pauseIfIdle and tested by keyRepeated.
     */
    static short[] flags;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    // Flag indices set for each key slot, one table per level.
    private static short[][][] layouts = {{new short[0], {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}, {12}, {13}, {14}, {15}, {16}, {17, 21}, {17, 21}, {20}, {36}, {35, 20}}, {new short[0], {1}, {2}, {3, 13}, {4}, {5, 15}, {18, 17}, {7, 16}, {8}, {9, 14}, {10}, {11}, {12}, {13}, {14}, {15}, {16}, {18, 17, 6}, {17, 21}, {20}, {36}, {35, 20}}, {new short[0], {1}, {2}, {3, 13}, {4}, {5, 15}, {6, 17}, {7, 16}, {8}, {9, 14}, {10}, {11}, {12}, {13}, {14}, {15}, {16}, {18, 17, 6}, {17, 21}, {20}, {36}, {35, 20}}};
    /**
     * Slot chosen by the most recent handled key; slot 0 has no flag indices, so a slot of 0 leaves
     * nothing pressed.
     */
    private static short pressedSlot = 0;
    private static short cellState;
    private static int cellIndex;
    private static short[] currentCells;
    private short keyCount = 0;
    /**
     * Guards handleKey and is false only while a slot change is in progress; a key arriving then
     * skips the slot update but still reaches the depth check.
     */
    private static transient boolean keyReady = true;
    /**
     * A repeat of key -11 clears it while flags[25] is 2, so the following release of -11 does
     * nothing; any other release sets it back to true.
     */
    private static transient boolean releaseReady = true;
    private static Image backBuffer;
    /**
     * Created once at class load with the default 240 by 320 size; later changes to screenWidth
     * and screenHeight do not resize it.
     */
    private static Graphics backGraphics = (backBuffer = Image.createImage(screenWidth, screenHeight)).getGraphics();
    /**
     * Stops paint from re-entering itself; a nested call does nothing.
     */
    private static volatile boolean painting = false;
    private static volatile boolean hiding = false;
    private static long lastTick;
    private static long lastActive = -1L;
    private static volatile boolean active = false;
    /**
     * True while the display is wider than tall; keys are ignored and paint shows the firstNoticeLines and
     * secondNoticeLines notice instead of the game.
     */
    private static boolean showingNotice = false;
    private static Text[] firstNoticeLines = null;
    private static Text[] secondNoticeLines = null;
    public static boolean stopped = false;
    private static long elapsed = 0L;

    /**
     * Counts pushDepth calls not yet undone and stays between 0 and 10; key events reach Intro
     * only when it is 1.
     */
    private static short depth = 0;

    /**
     * Links flags to the machine's values and sets values[32] to 1. It then builds the modules,
     * with SoundManager and Intro becoming the machine's handlers, and only then switches to full
     * screen and reads the real size.
     */
    public final void init(StateMachine machine) {
        (flags = machine.values)[32] = 1;
        new GameUtils();
        StateMachine.soundManager = new SoundManager();
        new Metrics();
        new Modes();
        new Queries();
        new EventScheduler();
        new Commands();
        new TextRenderer();
        new LayerTree();
        new RenderQueue();
        new Phase();
        new WidgetLayout();
        new Progress();
        new BoxRenderer();
        new MenuState();
        StateMachine.intro = new Intro();
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
    }

    protected final void sizeChanged(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Writes 2 when pressed is true, else 0, into every flag index listed for slot in the current
     * level's table. Slot 0 is empty, so setCells(0, ...) changes nothing. Example: at level 1,
     * slot 3 writes flags 3 and 13.
     */
    private static void setCells(int slot, boolean pressed) {
        cellState = pressed ? (short) 2 : (short) 0;
        currentCells = layouts[level][slot];
        cellIndex = 0;

        while(cellIndex < currentCells.length) {
            flags[currentCells[cellIndex]] = cellState;
            ++cellIndex;
        }

    }

    /**
     * Reports the current slot to GameData before its flags are set to 0, then returns pressedSlot
     * to the empty slot 0.
     */
    public static void reset() {
        GameData.redrawPressedSoftKey(pressedSlot);
        setCells(pressedSlot, false);
        pressedSlot = 0;
        keyReady = true;
    }

    protected final void keyPressed(int keyCode) {
        if (showingNotice) {
            return;
        }
        // While InputFlags.awaitKeys is set, the second press clears it and calls
        // SoundManager.requestPlay with 0, because keyCount is zeroed before the call.
        if (InputFlags.awaitKeys) {
            ++keyCount;
        }

        if (keyCount == 2) {
            keyCount = 0;
            InputFlags.awaitKeys = false;
            SoundManager.requestPlay(keyCount);
        }

        // A press of -11 is not handled here; keyReleased acts on it instead, so a repeat while
        // held can cancel it.
        if (keyCode == -11) {
            return;
        }

        handleKey(keyCode);
    }

    /**
     * Moves the pressed state from the old slot to the one mapped from keyCode: the old slot's
     * flags go to 0 and the new ones to 2. The MIDP digit codes 48 to 57 map to slots 1 to 10,
     * star (42) and pound (35) map to 11 and 12, codes -1 to -11 map to 13 to 21, and any other
     * code maps to the empty slot 0.
     */
    private static void handleKey(int keyCode) {
        if (keyReady) {
            keyReady = false;
            setCells(pressedSlot, false);
            int cell;
            switch(keyCode) {
                case -11:
                    cell = 21;
                    break;
                case -8:
                    cell = 20;
                    break;
                case -7:
                    cell = 19;
                    break;
                case -6:
                    cell = 18;
                    break;
                case -5:
                    cell = 17;
                    break;
                case -4:
                    cell = 16;
                    break;
                case -3:
                    cell = 15;
                    break;
                case -2:
                    cell = 14;
                    break;
                case -1:
                    cell = 13;
                    break;
                case 35:
                    cell = 12;
                    break;
                case 42:
                    cell = 11;
                    break;
                case 48:
                    cell = 1;
                    break;
                case 49:
                    cell = 2;
                    break;
                case 50:
                    cell = 3;
                    break;
                case 51:
                    cell = 4;
                    break;
                case 52:
                    cell = 5;
                    break;
                case 53:
                    cell = 6;
                    break;
                case 54:
                    cell = 7;
                    break;
                case 55:
                    cell = 8;
                    break;
                case 56:
                    cell = 9;
                    break;
                case 57:
                    cell = 10;
                    break;
                default:
                    cell = 0;
            }

            // Example: keyCode 53 gives slot 6, which writes 2 into flag 6 at level 0 and into
            // flags 18 and 17 at level 1.
            pressedSlot = (short)cell;
            setCells(cell, true);
            keyReady = true;
        }

        // Intro receives the raw key code only at depth 1, whether or not the slot changed.
        if (depth == 1) {
            Intro.keyPressed(keyCode);
        }

    }

    protected final void keyReleased(int keyCode) {
        if (showingNotice) {
            return;
        }
        // Releasing -11 presses slot 21 unless a repeat cleared releaseReady. Every other release,
        // and a suppressed -11 release, sets releaseReady true again.
        if (keyCode == -11 && releaseReady) {
            handleKey(-11);
        } else {
            releaseReady = true;
        }
    }

    protected final void keyRepeated(int keyCode) {
        if (keyCode == -11 && flags[25] == 2) {
            releaseReady = false;
        }

    }

    /**
     * True while any flag of the current slot still holds 2, that is, until StateMachine.step
     * takes a transition that zeroes those flags.
     */
    public static boolean hasPressedCell() {
        currentCells = layouts[level][pressedSlot];
        cellIndex = 0;

        while(cellIndex < currentCells.length) {
            if (flags[currentCells[cellIndex]] == 2) {
                return true;
            }
            ++cellIndex;
        }

        return false;
    }

    public static void resetNow() {
        reset();
    }

    /**
     * Selects the row of layouts; only 0, 1 and 2 have tables.
     */
    private static short level = 0;

    public static void setLevel(short level) {
        Display2.level = level;
    }

    public static short getLevel() {
        return level;
    }

    protected final void paint(Graphics graphics) {
        if (!painting) {
            painting = true;
            if (showingNotice) {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.setColor(16777215);
                // Anchor 20 is Graphics.TOP | Graphics.LEFT. The two lines chosen by
                // TextEngine.getLanguage are centred horizontally and placed 10 pixels above and
                // below the vertical middle.
                TextRenderer.drawText(graphics, (short)1, firstNoticeLines[TextEngine.getLanguage()], (screenWidth - TextRenderer.measureText((short)1, firstNoticeLines[TextEngine.getLanguage()])) / 2, (screenHeight - TextRenderer.getGlyphHeight((short)1)) / 2 - 10, 20);
                TextRenderer.drawText(graphics, (short)1, secondNoticeLines[TextEngine.getLanguage()], (screenWidth - TextRenderer.measureText((short)1, secondNoticeLines[TextEngine.getLanguage()])) / 2, (screenHeight - TextRenderer.getGlyphHeight((short)1)) / 2 + 10, 20);
            } else {
                // RenderQueue redraws into the back buffer, then timers are ticked and the buffer
                // is copied to the screen. Any exception skips the copy but still lets painting be
                // cleared.
                try {
                    RenderQueue.paintDirty(backGraphics);
                    Metrics.update();
                    EventScheduler.scanFrameSlots();
                    graphics.drawImage(backBuffer, 0, 0, 20);
                } catch (Exception ignored) {
                }
            }

            painting = false;
            return;
        }
    }

    protected final void showNotify() {
    }

    protected final void hideNotify() {
        // Keeps a hideNotify call made by run from overlapping one made by the platform.
        if (!hiding) {
            hiding = true;
            pauseIfIdle();
            hiding = false;
        }

    }

    /**
     * Acts only after setActive(true) and once more than 1000 ms of game clock have passed since
     * the last touch. It closes the sound players, sets flags[25] to 2 and forces a repaint.
     * Touching the timer makes another call within the next 1000 ms do nothing.
     */
    public static void pauseIfIdle() {
        if (active && EventScheduler.gameClock - lastActive > 1000L) {
            SoundManager.closeAllPlayers(true);
            flags[25] = 2;
            touchTimer();
            RenderQueue.forceRepaint();
        }

    }

    private static void touchTimer() {
        lastTick = lastActive = EventScheduler.gameClock;
    }

    /**
     * Marking active restarts both timestamps, so the next pause needs another 1000 ms.
     */
    public static void setActive(boolean active) {
        Display2.active = active;
        if (active) {
            touchTimer();
        }

    }

    public final void run() {
        try {
            while(!stopped) {
                // Start of this pass, compared later with the game clock for the 6000 ms check.
                lastTick = System.currentTimeMillis();
                if (showingNotice) {
                    // In notice mode each pass releases the pressed slot and redraws every 100 ms.
                    reset();
                    // Example: after sizeChanged reports 320 by 240, width 320 is not below 240
                    // and the notice stays. Back at 240 by 320, 240 is below 320 and the game
                    // resumes.
                    if (this.getWidth() < screenHeight) {
                        showingNotice = false;
                    } else {
                        this.repaint();
                        this.serviceRepaints();

                        try {
                            Thread.sleep(100L);
                        } catch (Exception ignored) {
                        }
                    }
                } else if (this.getWidth() > screenHeight) {
                    // Landscape: show the rotate notice instead of the game.
                    // Both text arrays are loaded once, one entry per chunk, with TextEngine entries
                    // 1 and 2 giving the two lines.
                    if (firstNoticeLines == null || secondNoticeLines == null) {
                        firstNoticeLines = new Text[Queries.getLanguageCount()];
                        secondNoticeLines = new Text[Queries.getLanguageCount()];

                        for(int i = 0; i < Queries.getLanguageCount(); ++i) {
                            firstNoticeLines[i] = TextEngine.loadString(i, 1, null);
                            secondNoticeLines[i] = TextEngine.loadString(i, 2, null);
                        }
                    }
                    // Set only once both lines are loaded: a paint on the host's thread may run at any time.
                    showingNotice = true;
                } else {
                    // While shown, each pass runs one machine step and then advances the game
                    // clock. While hidden the machine does not step and only the idle check runs.
                    if (this.isShown()) {
                        StateMachine.instance.step();
                        EventScheduler.gameClock = System.currentTimeMillis();
                        EventScheduler.scanClockSlots();
                    } else {
                        pauseIfIdle();
                    }

                    // Pauses when the game clock is 6000 ms or more past this pass's start, for
                    // example after a step that took that long.
                    if (EventScheduler.gameClock - lastTick >= 6000L && !hiding) {
                        pauseIfIdle();
                    }

                    if (!this.isShown()) {
                        this.hideNotify();
                    }
                }
            }

            // The record store closes, sound stops and its worker is woken before the MIDlet is
            // destroyed. A Throwable in the loop skips all of this.
            Modes.closeStore();
            SoundManager.stopAndWait();
            SoundManager.notifyWorker();
            cMIDlet.instance.destroyApp(true);
        } catch (Throwable error) {
        }
    }

    /**
     * Paces frames on the game clock. With 30 ms since the last frame it waits 20 ms on
     * cMIDlet.canvas, and a notify on that object can end the wait early; with 50 ms or more it
     * does not wait. It then restamps gameClock and counts the frame.
     */
    static void waitFrame() {
        elapsed = System.currentTimeMillis() - EventScheduler.gameClock;

        try {
            // Keep frames at least 50 ms apart.
            if ((elapsed = 50L - elapsed) > 0L) {
                synchronized(cMIDlet.canvas) {
                    cMIDlet.canvas.wait(elapsed);
                }
            }
        } catch (InterruptedException error) {
        }

        EventScheduler.gameClock = System.currentTimeMillis();
        ++EventScheduler.frameClock;
    }

    /**
     * Locks commands, metrics, the scheduler slots and the render queue owner at the current depth,
     * then raises it; after ten pushes further calls do nothing.
     */
    public static void pushDepth() {
        if (depth < 10) {
            Commands.pause(depth);
            Metrics.pause(depth);
            EventScheduler.holdSlots(depth);
            RenderQueue.lockForOwner(depth);
            ++depth;
        }

    }

    /**
     * Lowers depth first and unlocks at the new value, so a pop undoes the push that locked that
     * same index. At depth 0 it unlocks index 0 without lowering.
     */
    public static void popDepth() {
        if (depth <= 10) {
            if (depth > 0) {
                --depth;
            }

            Commands.resume(depth);
            Metrics.resume(depth);
            EventScheduler.releaseSlots(depth);
            RenderQueue.unlockForOwner(depth);
        }

    }

    public static void unwindDepth() {
        while(depth > 0) {
            popDepth();
        }

    }
}
