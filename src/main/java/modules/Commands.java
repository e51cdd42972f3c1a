/*
 * Plays frame animations in 600 numbered slots and draws layout rows from a design table. init
 * must run first: it reads frames and image names from /anim.bin and rows from /design.bin, gives
 * each row that names an animation its own slot counted from baseSlot, and lays the rows out.
 * drawSlot steps a slot against EventScheduler.gameClock and reports through its Display2.flags
 * entry: 0 after a reset, 1 once drawn, 2 when finished. drawFrame clips to one frame and draws
 * its image, which loadImages must have loaded. Rows sharing a group id are handled together, and
 * pause/resume shift slot clocks per pause group.
 */
package modules;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Commands {
    private static String imagePath;
    private static String[] imageNames;
    private static Image[] images;
    /**
     * Per animation, an array of frames of seven shorts as drawFrame reads them: image index (-1
     * none), x and y of the region within the image, clip width and height, and draw offset x and
     * y.
     */
    private static short[][][] animations;
    /**
     * Animation index per slot; init starts slot i on animation i.
     */
    private static short[] slotAnims;
    private static short[] slotFrames;
    /**
     * Plays left per slot; a negative count is never decremented, so such a slot loops forever.
     */
    private static short[] slotLoops;
    /**
     * gameClock value, folded to int, at which the current frame started; -1 makes the next draw
     * stamp a fresh start.
     */
    private static int[] slotTimes;
    /**
     * Frame duration in gameClock units; 0 advances one frame on every draw.
     */
    private static short[] slotDelays;
    private static boolean[] slotPaused = null;
    /**
     * Pause group that froze each slot; -1 keeps a slot out of pause.
     */
    private static short[] slotPauseGroups = null;
    /**
     * Start time of each of the ten pause groups, which resume turns into the pause length.
     */
    private static long[] pauseTimes = new long[10];
    /**
     * Index into Display2.flags where each slot reports its state.
     */
    private static short[] slotStates;
    /**
     * Extra clip rectangle (x, y, width, height), intersected into every drawFrame while it is
     * non-null.
     */
    static short[] clipRect;
    private static boolean[] slotHolds;
    private static String imageFile = "null.png";
    private static int now;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    private static short offsetX;
    private static short offsetY;
    private static short[] frame;
    private static int pauseIndex;
    private static int resumeIndex;
    /**
     * Design rows of seven shorts: group id, animation id (-1 none), fixed frame (-1 animates), x,
     * y, width, height.
     */
    public static short[][] design;
    /**
     * designSlots[n] is the design row that owns slot baseSlot + n.
     */
    private static short[] designSlots;
    /**
     * Group id of the row a group loop started from; all group methods share it.
     */
    private static short group;
    private static int baseSlot = 0;
    private static short designCount = 0;
    private static boolean found;
    private static short searchIndex;
    private static int foundIndex;

    /**
     * Loads every image used by the frames of the given animation that is not loaded yet. Frame
     * field 0 is the image index, and -1 means the frame has no image. Load failures are swallowed
     * and leave the entry null.
     */
    public static void loadImages(int anim) {
        int i = 0;
        while (i < animations[anim].length) {
            if (animations[anim][i][0] != -1 && images[animations[anim][i][0]] == null) {
                try {
                    // Names whose first four characters are "null" load the shared null.png from
                    // imagePath instead; a name shorter than four characters throws in substring
                    // and its image stays null.
                    Commands.imageFile = Commands.imageNames[animations[anim][i][0]].substring(0, 4).compareTo("null") == 0 ? "null.png" : Commands.imageNames[animations[anim][i][0]];
                    images[animations[anim][i][0]] = Image.createImage(new StringBuffer().append(Commands.imagePath).append(Commands.imageFile).toString());
                } catch (Exception e) {
                }
            }
            ++i;
        }
    }

    /**
     * Drops images of the given animation so they can be collected. "null"-prefixed placeholders
     * stay loaded.
     */
    public static void unloadImages(int anim) {
        int i = 0;
        while (i < animations[anim].length) {
            if (animations[anim][i][0] != -1 && images[animations[anim][i][0]] != null) {
                try {
                    if (imageNames[animations[anim][i][0]].substring(0, 4).compareTo("null") != 0)
                        images[animations[anim][i][0]] = null;
                } catch (Exception e) {
                }
            }
            ++i;
        }
    }

    /**
     * Plays once with no delay, so the animation advances one frame per drawSlot call until it
     * ends.
     */
    public static void play(int slot, int animId) {
        configureSlot(slot, animId, 1, 0);
    }

    /**
     * Stores the animation and delay, then restarts the slot through resetSlot.
     */
    public static void configureSlot(int slot, int animId, int loopCount, int frameDelay) {
        slotAnims[slot] = (short) animId;
        slotDelays[slot] = (short) frameDelay;
        resetSlot(slot, loopCount);
    }

    /**
     * Restarts from frame 0, unpaused, with the timer cleared, and resets the bound flag to 0. A
     * loopCount of -1 loops forever, and 0 makes the next drawSlot finish at once.
     */
    public static void resetSlot(int slot, int loopCount) {
        slotFrames[slot] = 0;
        // -2 plays once and then holds the last frame
        if (loopCount == -2) {
            slotLoops[slot] = 1;
            slotHolds[slot] = true;
        } else {
            slotLoops[slot] = (short) loopCount;
            slotHolds[slot] = false;
        }
        slotTimes[slot] = -1;
        slotPaused[slot] = false;
        Display2.flags[slotStates[slot]] = 0;
    }

    public static void setDelay(short slot, short delay) {
        slotDelays[slot] = delay;
    }

    /**
     * Draws the current frame at (x, y) and returns true, or returns false once a slot that does
     * not hold has used up its loops. Passing the last frame wraps to 0 and uses one loop; on the
     * last loop the flag goes to 2 (unless bound to entry 0), and a holding slot keeps its final
     * frame. A paused slot draws nothing and returns true. Example: 3 frames played once with
     * delay 0 show frames 0, 1 and 2 on three calls, and the fourth call returns false.
     */
    public static boolean drawSlot(Graphics graphics, int slot, int x, int y) {
        if (slotPaused[slot]) {
            return true;
        }
        Display2.flags[slotStates[slot]] = 1;
        if (slotFrames[slot] >= animations[slotAnims[slot]].length) {
            slotFrames[slot] = 0;
            if (slotLoops[slot] > 0) {
                slotLoops[slot] = (short) (slotLoops[slot] - 1);
            }
            if (slotLoops[slot] == 0) {
                slotTimes[slot] = -1;
                if (slotStates[slot] != 0) {
                    Display2.flags[slotStates[slot]] = 2;
                }
                if (!slotHolds[slot]) {
                    return false;
                }
                slotFrames[slot] = (short) (animations[slotAnims[slot]].length - 1);
            }
        } else if (slotLoops[slot] == 0) {
            slotTimes[slot] = -1;
            // A finished slot drawn again stays marked finished.
            if (slotStates[slot] != 0) {
                Display2.flags[slotStates[slot]] = 2;
            }
            if (!slotHolds[slot]) {
                return false;
            }
            slotFrames[slot] = (short) (animations[slotAnims[slot]].length - 1);
        }
        drawFrame(graphics, slot, slotFrames[slot], x, y);
        // The clock is folded into int range so it can be compared with slotTimes.
        now = (int) (EventScheduler.gameClock % Integer.MAX_VALUE);
        if (slotTimes[slot] == -1)
            slotTimes[slot] = now;
        // compensates for the clock wrapping past Integer.MAX_VALUE
        if (slotTimes[slot] > now)
            slotTimes[slot] = slotTimes[slot] + Integer.MAX_VALUE;
        // At most one frame advances per call, after the draw, so a slow caller never skips
        // frames.
        if (now - slotTimes[slot] >= slotDelays[slot]) {
            slotTimes[slot] = now;
            ++slotFrames[slot];
        }
        return true;
    }

    /**
     * Draws a fixed frame of the slot at the row's x and y columns.
     */
    public static void drawFrameAtDesign(Graphics graphics, int slot, int frameIndex, int row) {
        drawFrame(graphics, slot, frameIndex, Commands.design[row][3], Commands.design[row][4]);
    }

    /**
     * Saves the current clip, clips to the frame's width and height at (x + offset x, y + offset
     * y), narrows that by clipRect if one is set, draws, then restores the saved clip so the
     * caller keeps its own clip.
     */
    public static void drawFrame(Graphics graphics, int slot, int frameIndex, int x, int y) {
        clipX = graphics.getClipX();
        clipY = graphics.getClipY();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
        offsetX = (frame = animations[slotAnims[slot]][frameIndex])[5];
        offsetY = frame[6];
        RenderQueue.setClipRect(graphics, x + offsetX, y + offsetY, frame[3], frame[4]);
        if (Commands.clipRect != null) {
            RenderQueue.intersectClip(graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        }
        // Anchor 0 is treated as top-left; a frame without image (-1) draws nothing.
        if (frame[0] != -1) {
            // The image is shifted back by frame[1] and frame[2] so the clip window shows that
            // region. Example: x 100, frame[1] 20 and offset x 5 put the image at 85 and the clip
            // at 105, which exposes image columns from 20.
            graphics.drawImage(images[frame[0]], x - frame[1] + offsetX, y - frame[2] + offsetY, 0);
        }
        RenderQueue.setClipRect(graphics, clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Replaces the extra clip for all later drawFrame calls, with a new array each time.
     */
    public static void setClipRect(short x, short y, short width, short height) {
        clipRect = new short[4];
        clipRect[0] = x;
        clipRect[1] = y;
        clipRect[2] = width;
        clipRect[3] = height;
    }

    /**
     * Uses the row's x, y, width and height columns as the extra clip.
     */
    public static void setClipFromDesign(int row) {
        clipRect = new short[4];
        clipRect[0] = design[row][3];
        clipRect[1] = design[row][4];
        clipRect[2] = design[row][5];
        clipRect[3] = design[row][6];
    }

    /**
     * Freezes every running slot under the given pause group, which must be 0-9. Slots not started
     * (time -1), already paused, or excluded with group -1 are left alone.
     */
    static void pause(short group) {
        // Only the latest pause start per group is kept, so pausing a group twice before resuming
        // measures the pause from the second call.
        pauseTimes[group] = EventScheduler.gameClock;
        pauseIndex = 0;
        while (pauseIndex < slotTimes.length) {
            if (!slotPaused[pauseIndex] && slotTimes[pauseIndex] != -1 && slotPauseGroups[pauseIndex] != -1) {
                slotPaused[pauseIndex] = true;
                slotPauseGroups[pauseIndex] = group;
            }
            ++pauseIndex;
        }
    }

    /**
     * pauseTimes[group] turns from the pause start into the pause length.
     */
    static void resume(short group) {
        pauseTimes[group] = EventScheduler.gameClock - pauseTimes[group];
        resumeIndex = 0;
        while (resumeIndex < slotTimes.length) {
            if (slotPaused[resumeIndex] && slotPauseGroups[resumeIndex] == group) {
                // Moving the frame start forward by the pause length keeps the pause out of the
                // frame delay. Example: the frame started at 4900, was paused at 5000 and resumed
                // at 5800; the start moves to 5700, so 100 units of the delay are already used.
                slotTimes[resumeIndex] = (int) (slotTimes[resumeIndex] + pauseTimes[group] % Integer.MAX_VALUE);
                slotPaused[resumeIndex] = false;
                slotPauseGroups[resumeIndex] = 0;
            }
            ++resumeIndex;
        }
    }

    /**
     * Draws the row's group with no shift.
     */
    public static boolean drawGroup(Graphics graphics, int row) {
        return Commands.drawGroup(graphics, row, 0, 0);
    }

    /**
     * Draws the given row and the consecutive rows after it that share its group id, each shifted
     * by (dx, dy). A group id of -1 or a different id ends the run. The result is always true.
     */
    public static boolean drawGroup(Graphics graphics, int row, int dx, int dy) {
        Commands.group = Commands.design[row][0];
        // The do-while always handles the starting row, even when its group id is -1. Example:
        // group ids 3, 3, 3, 5 from row 0 cover rows 0 to 2.
        do {
            // Rows without an animation are skipped; a fixed frame in column 2 is drawn as it is,
            // otherwise the slot animates.
            if (Commands.design[row][1] != -1) {
                if (Commands.design[row][2] != -1) {
                    Commands.drawFrame(graphics, Commands.slotOf(row), Commands.design[row][2], Commands.design[row][3] + dx, Commands.design[row][4] + dy);
                } else {
                    Commands.drawSlot(graphics, Commands.slotOf(row), Commands.design[row][3] + dx, Commands.design[row][4] + dy);
                }
            }
        } while (++row < Commands.designCount && Commands.design[row][0] != -1 && Commands.design[row][0] == group);
        return true;
    }

    // maps a design entry to the animation slot assigned to it at load time
    private static int slotOf(int row) {
        // Searches designSlots in order for the row; the index found plus baseSlot is the slot. A
        // row that is not listed falls back to index 0, so baseSlot. Example: baseSlot 10, with
        // rows 1 and 2 holding animations, gives rows 1 and 2 slots 10 and 11.
        Commands.found = false;
        Commands.searchIndex = 0;
        Commands.foundIndex = 0;
        while (!Commands.found && Commands.searchIndex < Commands.designSlots.length) {
            if (Commands.designSlots[Commands.searchIndex] == row) {
                Commands.foundIndex = Commands.searchIndex;
                Commands.found = true;
                continue;
            }
            ++Commands.searchIndex;
        }
        return Commands.foundIndex + Commands.baseSlot;
    }

    /**
     * Binds the slot to a Display2.flags entry and resets that entry to 0.
     */
    public static void setSlotState(int slot, short state) {
        Commands.slotStates[slot] = state;
        Display2.flags[Commands.slotStates[slot]] = 0;
    }

    /**
     * Binds the slot of the given design row to the flags entry.
     */
    public static void setDesignState(int row, short state) {
        Commands.setSlotState(Commands.slotOf(row), state);
    }

    /**
     * Sets the same frame delay on every slot of the row's group.
     */
    public static void setGroupDelay(int row, short delay) {
        Commands.group = Commands.design[row][0];
        do {
            Commands.slotDelays[Commands.slotOf(row)] = delay;
        } while (++row < Commands.designCount && Commands.design[row][0] != -1 && Commands.design[row][0] == group);
    }

    /**
     * Exceptions, such as row past the end of design, are swallowed.
     */
    public static void resetGroup(int row, int loopCount) {
        try {
            Commands.group = Commands.design[row][0];
            do {
                Commands.resetSlot(Commands.slotOf(row), loopCount);
            } while (++row < Commands.designCount && Commands.design[row][0] != -1 && Commands.design[row][0] == group);
        } catch (Exception e) {
        }
    }

    /**
     * Unloads the images of each animation named in the row's group; an exception ends the loop
     * silently.
     */
    public static void unloadGroupImages(int row) {
        try {
            Commands.group = Commands.design[row][0];
            do {
                if (Commands.design[row][1] != -1) {
                    Commands.unloadImages(Commands.design[row][1]);
                }
            } while (++row < Commands.designCount && Commands.design[row][0] != -1 && Commands.design[row][0] == group);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the images of each animation named in the row's group, so drawGroup has them ready.
     */
    public static void loadGroupImages(int row) {
        try {
            Commands.group = Commands.design[row][0];
            do {
                if (Commands.design[row][1] != -1) {
                    Commands.loadImages(Commands.design[row][1]);
                }
            } while (++row < Commands.designCount && Commands.design[row][0] != -1 && Commands.design[row][0] == group);
        } catch (Exception e) {
        }
    }

    /**
     * Reads both tables and sets up the slots. Any exception, such as a missing resource, is
     * swallowed and leaves the tables filled only as far as reading got.
     */
    public static void init(int firstSlot) {
        try {
            int imageCount;
            Commands.baseSlot = firstSlot;
            String animPath = "/anim.bin";
            DataInputStream dataInputStream = new DataInputStream(animPath.getClass().getResourceAsStream(animPath));
            // Each slot i starts on animation i with a loop count of -1.
            Commands.slotAnims = new short[600];
            Commands.slotFrames = new short[600];
            Commands.slotLoops = new short[600];
            Commands.slotStates = new short[600];
            Commands.slotHolds = new boolean[600];
            int i = 0;
            while (i < Commands.slotFrames.length) {
                Commands.slotAnims[i] = (short) i;
                Commands.slotFrames[i] = 0;
                Commands.slotLoops[i] = -1;
                ++i;
            }
            // /anim.bin holds the image path prefix, the image count, the image names, one skipped
            // short, the animation count, then for each animation its frame count followed by
            // seven shorts per frame.
            Commands.imagePath = dataInputStream.readUTF();
            Commands.imageNames = new String[imageCount = dataInputStream.readShort()];
            Commands.images = new Image[imageCount];
            int nameIndex = 0;
            while (nameIndex < Commands.imageNames.length) {
                Commands.imageNames[nameIndex] = dataInputStream.readUTF();
                ++nameIndex;
            }
            dataInputStream.readShort();
            Commands.animations = new short[dataInputStream.readShort()][][];
            int anim = 0;
            while (anim < Commands.animations.length) {
                short frameCount = dataInputStream.readShort();
                Commands.animations[anim] = new short[frameCount][7];
                int frameIndex = 0;
                while (frameIndex < Commands.animations[anim].length) {
                    int field = 0;
                    while (field < 7) {
                        Commands.animations[anim][frameIndex][field] = dataInputStream.readShort();
                        ++field;
                    }
                    ++frameIndex;
                }
                ++anim;
            }
            dataInputStream.close();
            Commands.slotDelays = new short[600];
            Commands.slotTimes = new int[600];
            int slot = 0;
            while (slot < Commands.slotDelays.length) {
                Commands.slotDelays[slot] = 0;
                Commands.slotTimes[slot] = -1;
                ++slot;
            }
            Commands.slotPaused = new boolean[600];
            Commands.slotPauseGroups = new short[600];
            String designPath = "/design.bin";
            dataInputStream = new DataInputStream(designPath.getClass().getResourceAsStream(designPath));
            // /design.bin holds the row count, two shorts whose sum sizes designSlots, then seven
            // shorts per row.
            Commands.designCount = dataInputStream.readShort();
            Commands.designSlots = new short[(dataInputStream.readShort() + dataInputStream.readShort())];
            Commands.design = new short[Commands.designCount][7];
            short nextSlot = 0;
            int row = 0;
            while (row < Commands.designCount) {
                short column = 0;
                while (column < 7) {
                    Commands.design[row][column] = dataInputStream.readShort();
                    ++column;
                }
                // Each row that names an animation claims the next slot from baseSlot and is set
                // to play that animation once.
                if (Commands.design[row][1] != -1) {
                    Commands.designSlots[nextSlot] = (short) row;
                    Commands.configureSlot(nextSlot + Commands.baseSlot, Commands.design[row][1], 1, 0);
                    ++nextSlot;
                }
                ++row;
            }
            dataInputStream.close();
            // Runs after all design rows are read, so setLayout sees the complete table.
            int layoutRow = 0;
            while (layoutRow < Commands.designCount) {
                WidgetLayout.setLayout(layoutRow, Display2.screenWidth, Display2.screenHeight);
                ++layoutRow;
            }
            return;
        } catch (Exception e) {
        }
    }

}
