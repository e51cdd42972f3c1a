package modules;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static animation player with 600 slots. Each slot holds an animation id, frame index, remaining
 * loops, last frame-change time and frame delay. Design rows from design.bin are bound to slots
 * starting at baseSlot.
 */
public final class Commands {
    private static String imagePath;
    private static String[] imageNames;
    private static Image[] images;
    private static short[][][] animations;
    private static short[] slotAnims;
    private static short[] slotFrames;
    private static short[] slotLoops;
    private static int[] slotTimes;
    private static short[] slotDelays;
    private static boolean[] slotPaused = null;
    private static short[] slotPauseGroups = null;
    private static long[] pauseTimes = new long[10];
    private static short[] slotStates;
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
    public static short[][] design;
    private static short[] designSlots;
    private static short group;
    private static int baseSlot = 0;
    private static short designCount = 0;
    private static boolean found;
    private static short searchIndex;
    private static int foundIndex;

    /**
     * Loads every image used by the frames of animation n that is not loaded yet. Frame field 0 is
     * the image index, and -1 means the frame has no image. Load failures are swallowed and leave
     * the entry null.
     */
    public static void loadImages(int n) {
        int i = 0;
        while (i < animations[n].length) {
            if (animations[n][i][0] != -1 && images[animations[n][i][0]] == null) {
                try {
                    // Names starting with "null" share the placeholder "null.png". A name shorter
                    // than four characters throws here, so the catch skips that image.
                    Commands.imageFile = Commands.imageNames[animations[n][i][0]].substring(0, 4).compareTo("null") == 0 ? "null.png" : Commands.imageNames[animations[n][i][0]];
                    images[animations[n][i][0]] = Image.createImage(new StringBuffer().append(Commands.imagePath).append(Commands.imageFile).toString());
                } catch (Exception e) {
                }
            }
            ++i;
        }
    }

    /**
     * Drops images of animation n so they can be collected. "null"-prefixed placeholders stay
     * loaded.
     */
    public static void unloadImages(int n) {
        int i = 0;
        while (i < animations[n].length) {
            if (animations[n][i][0] != -1 && images[animations[n][i][0]] != null) {
                try {
                    if (imageNames[animations[n][i][0]].substring(0, 4).compareTo("null") != 0)
                        images[animations[n][i][0]] = null;
                } catch (Exception e) {
                }
            }
            ++i;
        }
    }

    public static void play(int anim, int anim_id) {
        configureSlot(anim, anim_id, 1, 0);
    }

    /**
     * The fourth argument becomes the slot's frame delay, not a loop setting.
     */
    public static void configureSlot(int slot, int anim_id, int loop_count, int loop_mode) {
        slotAnims[slot] = (short) anim_id;
        slotDelays[slot] = (short) loop_mode;
        resetSlot(slot, loop_count);
    }

    /**
     * A positive loop count plays that many passes, and -1 loops forever because only positive
     * counts are decremented. A count of 0 stops on the next draw.
     */
    public static void resetSlot(int slot, int loop_count) {
        slotFrames[slot] = 0;
        // -2 plays once and then holds the last frame
        if (loop_count == -2) {
            slotLoops[slot] = 1;
            slotHolds[slot] = true;
        } else {
            slotLoops[slot] = (short) loop_count;
            slotHolds[slot] = false;
        }
        // A time of -1 marks the slot as not started, so the next draw stamps the current clock.
        slotTimes[slot] = -1;
        slotPaused[slot] = false;
        Display2.flags[slotStates[slot]] = 0;
    }

    public static void setDelay(short n, short n2) {
        slotDelays[n] = n2;
    }

    /**
     * Draws the slot's current frame and advances it once the delay has passed. It returns false
     * once a non-holding slot has run out of loops, and true while paused or still playing. At
     * most one frame advances per call, however long the gap.
     */
    public static boolean drawSlot(Graphics graphics, int n, int n2, int n3) {
        if (slotPaused[n] == true) {
            return true;
        }
        Display2.flags[slotStates[n]] = 1;
        // The past-the-end check comes before drawing, so a finished pass is counted on the draw
        // after its last frame was shown.
        if (slotFrames[n] >= animations[slotAnims[n]].length) {
            slotFrames[n] = 0;
            if (slotLoops[n] > 0) {
                slotLoops[n] = (short) (slotLoops[n] - 1);
            }
            if (slotLoops[n] == 0) {
                slotTimes[n] = -1;
                // State entry 0 is never marked finished.
                if (slotStates[n] != 0) {
                    Display2.flags[slotStates[n]] = 2;
                }
                if (slotHolds[n] != true) {
                    return false;
                }
                slotFrames[n] = (short) (animations[slotAnims[n]].length - 1);
            }
        } else if (slotLoops[n] == 0) {
            slotTimes[n] = -1;
            // A finished slot drawn again stays marked finished.
            if (slotStates[n] != 0) {
                Display2.flags[slotStates[n]] = 2;
            }
            if (slotHolds[n] != true) {
                return false;
            }
            slotFrames[n] = (short) (animations[slotAnims[n]].length - 1);
        }
        // The frame is drawn before the time check, so the first draw of a started slot only
        // stamps the clock.
        drawFrame(graphics, n, slotFrames[n], n2, n3);
        // Taking the clock modulo Integer.MAX_VALUE keeps it in int range.
        now = (int) (EventScheduler.gameClock % 2147483647L);
        if (slotTimes[n] == -1)
            slotTimes[n] = now;
        // compensates for the clock wrapping past Integer.MAX_VALUE
        if (slotTimes[n] > now)
            slotTimes[n] = slotTimes[n] + 0x7FFFFFFF;
        if (now - slotTimes[n] >= slotDelays[n]) {
            slotTimes[n] = now;
            ++slotFrames[n];
        }
        return true;
    }

    public static void drawFrameAtDesign(Graphics graphics, int n, int n2, int n3) {
        drawFrame(graphics, n, n2, Commands.design[n3][3], Commands.design[n3][4]);
    }

    /**
     * Frame fields: 0 image, 1-2 source x/y in the image, 3-4 width/height, 5-6 draw offset. The
     * clip is narrowed to the frame, then the whole image is shifted so the source region lands
     * inside it. Example: source (32,0), size 16x16, no offset, drawn at (100,50) gives clip
     * (100,50,16,16) and image origin (68,50).
     */
    public static void drawFrame(Graphics graphics, int n, int n2, int n3, int n4) {
        clipX = graphics.getClipX();
        clipY = graphics.getClipY();
        clipWidth = graphics.getClipWidth();
        clipHeight = graphics.getClipHeight();
        offsetX = (frame = animations[slotAnims[n]][n2])[5];
        offsetY = frame[6];
        RenderQueue.setClipRect(graphics, n3 + offsetX, n4 + offsetY, frame[3], frame[4]);
        // Once set, clipRect narrows every later drawFrame call.
        if (Commands.clipRect != null) {
            RenderQueue.intersectClip(graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        }
        // Anchor 0 is treated as top-left; a frame without image (-1) draws nothing.
        if (frame[0] != -1) {
            graphics.drawImage(images[frame[0]], n3 - frame[1] + offsetX, n4 - frame[2] + offsetY, 0);
        }
        // Restores the caller's clip, which the frame clip replaced.
        RenderQueue.setClipRect(graphics, clipX, clipY, clipWidth, clipHeight);
    }

    public static void setClipRect(short n, short n2, short n3, short n4) {
        clipRect = new short[4];
        clipRect[0] = n;
        clipRect[1] = n2;
        clipRect[2] = n3;
        clipRect[3] = n4;
    }

    /**
     * Design fields 3-6 are x, y, width and height.
     */
    public static void setClipFromDesign(int n) {
        clipRect = new short[4];
        clipRect[0] = design[n][3];
        clipRect[1] = design[n][4];
        clipRect[2] = design[n][5];
        clipRect[3] = design[n][6];
    }

    /**
     * Freezes every running slot under pause group n, which must be 0-9. Slots not started (time
     * -1), already paused, or excluded with group -1 are left alone.
     */
    static void pause(short n) {
        pauseTimes[n] = EventScheduler.gameClock;
        pauseIndex = 0;
        while (pauseIndex < slotTimes.length) {
            if (slotPaused[pauseIndex] == false && slotTimes[pauseIndex] != -1 && slotPauseGroups[pauseIndex] != -1) {
                slotPaused[pauseIndex] = true;
                slotPauseGroups[pauseIndex] = n;
            }
            ++pauseIndex;
        }
    }

    /**
     * pauseTimes[s2] turns from the pause start into the pause length.
     */
    static void resume(short s2) {
        pauseTimes[s2] = EventScheduler.gameClock - pauseTimes[s2];
        resumeIndex = 0;
        while (resumeIndex < slotTimes.length) {
            if (slotPaused[resumeIndex] == true && slotPauseGroups[resumeIndex] == s2) {
                int n4 = resumeIndex;
                // Moving the frame timer forward by the pause length keeps the paused time out of
                // the delay. Example: paused at 5000, resumed at 5800, a timer of 4900 becomes
                // 5700.
                slotTimes[n4] = (int) (slotTimes[n4] + pauseTimes[s2] % 2147483647L);
                slotPaused[resumeIndex] = false;
                // Resets the group to 0 so later pauses can claim the slot again.
                slotPauseGroups[resumeIndex] = 0;
            }
            ++resumeIndex;
        }
    }

    public static boolean drawGroup(Graphics graphics, int i) {
        return Commands.drawGroup(graphics, i, 0, 0);
    }

    /**
     * Draws row n and the consecutive rows after it that share its group id, each shifted by (n2,
     * n3). A group id of -1 or a different id ends the run. The result is always true.
     */
    public static boolean drawGroup(Graphics graphics, int n, int n2, int n3) {
        Commands.group = Commands.design[n][0];
        do {
            // Rows without an animation are skipped. A fixed frame in field 2 is drawn still,
            // otherwise the slot animates.
            if (Commands.design[n][1] != -1) {
                if (Commands.design[n][2] != -1) {
                    Commands.drawFrame(graphics, Commands.slotOf(n), Commands.design[n][2], Commands.design[n][3] + n2, Commands.design[n][4] + n3);
                } else {
                    Commands.drawSlot(graphics, Commands.slotOf(n), Commands.design[n][3] + n2, Commands.design[n][4] + n3);
                }
            }
        } while (++n < Commands.designCount && Commands.design[n][0] != -1 && Commands.design[n][0] == group);
        return true;
    }

    // maps a design entry to the animation slot assigned to it at load time
    private static int slotOf(int n) {
        // A row with no slot falls through to baseSlot. The slot number is the row's position
        // among rows that have an animation, plus baseSlot.
        Commands.found = false;
        Commands.searchIndex = 0;
        Commands.foundIndex = 0;
        while (!Commands.found && Commands.searchIndex < Commands.designSlots.length) {
            if (Commands.designSlots[Commands.searchIndex] == n) {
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
    public static void setSlotState(int n, short n2) {
        Commands.slotStates[n] = n2;
        Display2.flags[Commands.slotStates[n]] = 0;
    }

    public static void setDesignState(int n, short s2) {
        Commands.setSlotState(Commands.slotOf(n), s2);
    }

    public static void setGroupDelay(int n, short s2) {
        Commands.group = Commands.design[n][0];
        do {
            Commands.slotDelays[Commands.slotOf(n)] = s2;
        } while (++n < Commands.designCount && Commands.design[n][0] != -1 && Commands.design[n][0] == group);
    }

    /**
     * Exceptions, such as n past the end of design, are swallowed.
     */
    public static void resetGroup(int n, int n2) {
        try {
            Commands.group = Commands.design[n][0];
            do {
                Commands.resetSlot(Commands.slotOf(n), n2);
            } while (++n < Commands.designCount && Commands.design[n][0] != -1 && Commands.design[n][0] == group);
        } catch (Exception e) {
        }
    }

    public static void unloadGroupImages(int n) {
        try {
            Commands.group = Commands.design[n][0];
            do {
                if (Commands.design[n][1] != -1) {
                    Commands.unloadImages(Commands.design[n][1]);
                }
            } while (++n < Commands.designCount && Commands.design[n][0] != -1 && Commands.design[n][0] == group);
        } catch (Exception e) {
        }
    }

    public static void loadGroupImages(int n) {
        try {
            Commands.group = Commands.design[n][0];
            do {
                if (Commands.design[n][1] != -1) {
                    Commands.loadImages(Commands.design[n][1]);
                }
            } while (++n < Commands.designCount && Commands.design[n][0] != -1 && Commands.design[n][0] == group);
        } catch (Exception e) {
        }
    }

    /**
     * Reads anim.bin: a UTF image path, a short name count and the names, one ignored short, then
     * a short animation count. Each animation is a short frame count followed by seven shorts per
     * frame. Any exception aborts init silently, leaving later tables unset.
     */
    public static void init(int n) {
        try {
            int n4;
            Commands.baseSlot = n;
            String string = "/anim.bin";
            DataInputStream dataInputStream = new DataInputStream(string.getClass().getResourceAsStream(string));
            Commands.slotAnims = new short[600];
            Commands.slotFrames = new short[600];
            Commands.slotLoops = new short[600];
            Commands.slotStates = new short[600];
            Commands.slotHolds = new boolean[600];
            int i = 0;
            // By default slot i plays animation i, looping forever.
            while (i < Commands.slotFrames.length) {
                Commands.slotAnims[i] = (short) i;
                Commands.slotFrames[i] = 0;
                Commands.slotLoops[i] = -1;
                ++i;
            }
            Commands.imagePath = dataInputStream.readUTF();
            Commands.imageNames = new String[n4 = dataInputStream.readShort()];
            Commands.images = new Image[n4];
            int i2 = 0;
            while (i2 < Commands.imageNames.length) {
                Commands.imageNames[i2] = dataInputStream.readUTF();
                ++i2;
            }
            dataInputStream.readShort();
            Commands.animations = new short[dataInputStream.readShort()][][];
            int i3 = 0;
            while (i3 < Commands.animations.length) {
                short s2 = dataInputStream.readShort();
                Commands.animations[i3] = new short[s2][7];
                int i4 = 0;
                while (i4 < Commands.animations[i3].length) {
                    int i5 = 0;
                    while (i5 < 7) {
                        Commands.animations[i3][i4][i5] = dataInputStream.readShort();
                        ++i5;
                    }
                    ++i4;
                }
                ++i3;
            }
            dataInputStream.close();
            Commands.slotDelays = new short[600];
            Commands.slotTimes = new int[600];
            int i6 = 0;
            while (i6 < Commands.slotDelays.length) {
                Commands.slotDelays[i6] = 0;
                Commands.slotTimes[i6] = -1;
                ++i6;
            }
            // This must be allocated before the design loop, because configureSlot writes
            // slotPaused and slotTimes through resetSlot.
            Commands.slotPaused = new boolean[600];
            Commands.slotPauseGroups = new short[600];
            String string2 = "/design.bin";
            dataInputStream = new DataInputStream(string2.getClass().getResourceAsStream(string2));
            Commands.designCount = dataInputStream.readShort();
            // The sum of the two shorts must cover every row with an animation, and baseSlot plus
            // that count must stay under 600.
            Commands.designSlots = new short[(dataInputStream.readShort() + dataInputStream.readShort())];
            Commands.design = new short[Commands.designCount][7];
            short s3 = 0;
            int i7 = 0;
            while (i7 < Commands.designCount) {
                short i8 = 0;
                while (i8 < 7) {
                    Commands.design[i7][i8] = dataInputStream.readShort();
                    ++i8;
                }
                // Each row with an animation takes the next slot and is set to play once with no
                // delay.
                if (Commands.design[i7][1] != -1) {
                    Commands.designSlots[s3] = (short) i7;
                    Commands.configureSlot(s3 + Commands.baseSlot, Commands.design[i7][1], 1, 0);
                    ++s3;
                }
                ++i7;
            }
            dataInputStream.close();
            // Runs after all design rows are read, so setLayout sees the complete table.
            int i10 = 0;
            while (i10 < Commands.designCount) {
                WidgetLayout.setLayout(i10, Display2.screenWidth, Display2.screenHeight);
                ++i10;
            }
            return;
        } catch (Exception e) {
        }
    }

}
