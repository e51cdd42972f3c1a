/*
 * Runs one stage of a timed button round from a table of stage rows. loadStages reads the rows.
 * startStage or nextStage then picks a row, reads its goal and beat interval from the last two
 * entries, and resets progress. An eight-slot window scrolls through the row's values through
 * shiftSlots. Slot 3 is the slot that is judged: pressButton, markPending, markCorrect and
 * markReleased set its state and move progress, hitStreak and inRhythm. chooseAnswer compares a
 * choice with the row entry at answerIndex. The draw methods read these shared static fields, so
 * the stage must be started before any drawing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import modules.Display2;
import modules.GameUtils;
import modules.Queries;
import modules.RenderQueue;
import modules.TextRenderer;

/**
 * Holds stage data (round progress, slot sequence, answer state) and draws
 * the related status, slot and progress elements.
 */
public final class StageController extends BaseSteps {
    /**
     * Read from the file header; stageBase + stageCount gives the number of rows in stageTable.
     */
    static short stageBase = 0;
    static short stageCount = 0;

    private static short stageTotal;
    private static short[][] stageTable;
    static short currentStage = 0;

    private static short tableIndex = 0;
    /**
     * Indexed by the current player's colour, which selects the button group that pressButton and
     * showButtonHint animate.
     */
    static final int[] buttonIds = new int[]{508, 507, 509, 510};
    /**
     * Not reset by startStage or nextStage, so the rhythm state carries over from one stage to the
     * next.
     */
    static boolean inRhythm = true;
    private static short[] slotValues;
    private static short[] slotStates;
    static short progress = 0;
    private static short progressGoal = 0;

    /**
     * Set by both pressButton and chooseAnswer, and read through isMatched until clearMatched is
     * called.
     */
    private static boolean matched = false;
    private static short promptVariant = 0;
    private static short hitStreak = 0;
    private static short missedPresses = 0;
    static short beatInterval = 0;
    static short stepWidth = 0;
    private static short rowY = 0;
    private static short slotGap = 0;
    private static short cellWidth = 0;
    private static int bannerTextId = 0;
    private static boolean showingResult = false;
    private static int drawValue = 0;
    private static int slotSprite = 0;
    static short buttonSprite = -1;
    static short bannerSprite = -1;
    static short answerChoice = -1;
    static int answerIndex = 0;
    static short answerSlots = 0;
    private static int drawColor = 0;

    static void loadStages(String path) throws IOException {
        // File layout, all shorts: stageBase and stageCount, then for each row a value count, that
        // many values and two trailing entries.
        DataInputStream input = new DataInputStream((path).getClass().getResourceAsStream(path));
        stageBase = input.readShort();
        stageCount = input.readShort();
        stageTotal = (short)(stageBase + stageCount);
        stageTable = new short[stageTotal][];

        for (int stage = 0; stage < stageTotal; ++stage) {
            short valueCount = input.readShort();
            // Two extra slots after the values hold the progress goal and then the reward, which
            // startStage and nextStage read from the end of the row.
            stageTable[stage] = new short[valueCount + 2];

            for (int i = 0; i < valueCount; ++i) {
                stageTable[stage][i] = input.readShort();
            }

            stageTable[stage][valueCount] = input.readShort();
            stageTable[stage][valueCount + 1] = input.readShort();
        }

        input.close();
    }

    private static void refreshStage() {
        // In the first branch only GameData changes and currentStage keeps its earlier value.
        if (GameData.isFirstPlayOrParty() && GameData.canPlayerInput()) {
            GameData.pickNextTile();
        } else {
            currentStage = GameData.pickValueForMode();
        }
    }

    static void startStage() {
        refreshStage();
        progressGoal = stageTable[currentStage][stageTable[currentStage].length - 2];
        // The last entry of the row is the delay that scheduleBeat waits between beats.
        beatInterval = stageTable[currentStage][stageTable[currentStage].length - 1];
        progress = 0;
        slotValues = new short[8];
        slotStates = new short[8];

        for (int slot = 0; slot <= 3; ++slot) {
            slotValues[slot] = 0;
            slotStates[slot] = -1;
        }

        for (int slot = 4; slot < slotValues.length; ++slot) {
            // Slots 4 to 7 take the first four stage values (slot - 4 maps 4 to 0), so each stage
            // row needs at least four values before its goal and reward.
            slotValues[slot] = stageTable[currentStage][slot - 3 - 1];
            slotStates[slot] = -1;
        }

        // Slots 4 to 7 already hold stage values 0 to 3, so the first shiftSlots call continues
        // with value 4.
        tableIndex = 4;
        // This uses integer division and throws ArithmeticException if the goal is zero. A width
        // of 240 with a goal of 16 gives 15 pixels for each step of progress.
        stepWidth = (short)(Display2.screenWidth / progressGoal);
        GameData.clearSlots();
        short[] entry = modules.Commands.design[515];
        rowY = entry[4];
        slotGap = entry[5];
        cellWidth = modules.Commands.design[516][5];
        GameData.playerBonus[GameData.currentPlayer] = 0;
        // drawStatus adds promptVariant to 5 to choose the prompt text.
        promptVariant = (short)GameUtils.nextRandom(2);
        hitStreak = 0;
        missedPresses = 0;
    }

    static boolean isProgressDone() {
        return progress == progressGoal;
    }

    static boolean isMatched() {
        return matched;
    }

    static void clearMatched() {
        matched = false;
    }

    static void advanceProgress() {
        // There is no upper bound here; isProgressDone tests for exact equality with progressGoal.
        ++progress;
    }

    static void retreatProgress() {
        // Progress never goes below zero.
        if (progress > 0) {
            --progress;
        }
    }

    static void markPending() {
        // State codes for slot 3: -1 unset, 0 hit, 1 missed, 2 pending, and 3 when pressButton met
        // an empty slot.
        slotStates[3] = 2;
    }

    static void markCorrect() {
        slotStates[3] = 0;
        advanceProgress();
        ++hitStreak;
        missedPresses = 0;
    }

    static void markReleased() {
        // State 3 is kept, so a release after pressing an empty slot does not count as a miss.
        if (slotStates[3] != 3) {
            slotStates[3] = 1;
        }

        retreatProgress();
        // A miss on a filled slot breaks the streak. Sound 13 and the vibration happen only on the
        // first miss after being in rhythm, because inRhythm is then cleared.
        if (slotValues[3] == 0) {
            if (slotStates[3] == 3) {
                return;
            }
        } else if (slotStates[3] == 1) {
            hitStreak = 0;
            if (inRhythm) {
                GameData.applySoundCode((short)13);
                GameData.vibrateIfEnabled();
            }

            inRhythm = false;
        }

    }

    static void drawStatus(Graphics g) {
        // The result banner stays until checkResult clears it. Otherwise the prompt blinks: it is
        // drawn only while frameClock mod 10 is 0 to 4, and nothing is drawn in the other five
        // ticks.
        if (showingResult) {
            bannerTextId = 4;
            drawBanner(g, bannerTextId, 15859754, 26);
        } else {
            int color;
            if (modules.EventScheduler.frameClock % 10L >= 0L && modules.EventScheduler.frameClock % 10L <= 4L) {
                bannerTextId = 5 + promptVariant;
                color = 11730700;
            } else {
                return;
            }

            drawBanner(g, bannerTextId, color, 24);
        }
    }

    private static void drawBanner(Graphics g, int textId, int color, int group) {
        // The box sprite, the design group and then the text from chunk 12 are drawn in that
        // order, so the text ends up on top.
        modules.BoxRenderer.drawSprite(g, (short)512, color, -1, 0);
        modules.Commands.drawGroup(g, group);
        TextRenderer.drawLayoutText(g, (short)0, Queries.loadChunkPart(12, textId), (short)512, 17);
    }

    static void checkResult() {
        // After four hits in a row the round resets with a 2000 ms delay and the result banner
        // is cleared.
        if (hitStreak >= 4) {
            resetRound(2000);
            showingResult = false;
        }

    }

    private static void resetRound(int delayMs) {
        // Clears the streak and picks a new prompt variant. It then fires event slot 20 with id 82
        // after delayMs and marks layer 93 dirty with state 82.
        hitStreak = 0;
        promptVariant = (short)GameUtils.nextRandom(2);
        modules.EventScheduler.setSlotId(20, (short)82);
        modules.EventScheduler.scheduleSlot(20, delayMs);
        RenderQueue.markDirtyWithFlag((short)93, (short)82, false);
    }

    static void showChoice(short button) {
        modules.Commands.resetGroup(button, 2);
        modules.Commands.setGroupDelay(button, (short)60);
        modules.Commands.setDesignState(button, (short)78);
        RenderQueue.markDirtyWithFlag((short)103, (short)78, false);
    }

    static void showPlayAlongLayers() {
        // This list is not the same as the one in hidePlayAlongLayers. The hide list also clears
        // 169, 186, 93 and 190, which showButtonHint, pressButton, resetRound and other code mark
        // separately.
        RenderQueue.markDirty((short)189);
        RenderQueue.markDirty((short)267);
        RenderQueue.markDirty((short)268);
        RenderQueue.markDirty((short)175);
        RenderQueue.markDirty((short)149);
        RenderQueue.markDirty((short)104);
        RenderQueue.markDirty((short)172);
        RenderQueue.markDirty((short)173);
        RenderQueue.markDirty((short)170);
        RenderQueue.markDirty((short)176);
        RenderQueue.markDirty((short)171);
        RenderQueue.markDirty((short)168);
        RenderQueue.markDirty((short)94);
    }

    static void hidePlayAlongLayers() {
        RenderQueue.clearDirty((short)189);
        RenderQueue.clearDirty((short)267);
        RenderQueue.clearDirty((short)268);
        RenderQueue.clearDirty((short)175);
        RenderQueue.clearDirty((short)149);
        RenderQueue.clearDirty((short)104);
        RenderQueue.clearDirty((short)172);
        RenderQueue.clearDirty((short)173);
        RenderQueue.clearDirty((short)170);
        RenderQueue.clearDirty((short)169);
        RenderQueue.clearDirty((short)176);
        RenderQueue.clearDirty((short)171);
        RenderQueue.clearDirty((short)168);
        RenderQueue.clearDirty((short)186);
        RenderQueue.clearDirty((short)94);
        RenderQueue.clearDirty((short)93);
        RenderQueue.clearDirty((short)190);
    }

    static void scheduleBeat() {
        modules.EventScheduler.setSlotId(16, (short)79);
        // The two offsets passed to metric 14 differ by cellWidth + slotGap, the slot pitch used
        // in slotX. With cellWidth 20 and gap 10 they are -10 and -40, which slides the slot row
        // one pitch during each beat.
        modules.EventScheduler.scheduleSlot(16, beatInterval);
        modules.Metrics.start(14, -cellWidth / 2, -cellWidth - slotGap - cellWidth / 2, beatInterval);
    }

    static void showPrompt() {
        modules.Commands.setDesignState(505, (short)81);
        modules.Commands.resetGroup(505, 2);
        modules.Commands.resetGroup(506, 2);
        modules.Commands.setGroupDelay(505, (short)60);
        modules.Commands.setGroupDelay(506, (short)60);
        RenderQueue.markDirtyWithFlag((short)167, (short)81, false);
    }

    static void showButtonHint() {
        modules.Commands.resetGroup(buttonIds[GameData.playerColors[GameData.currentPlayer]], -2);
        RenderQueue.markDirty((short)169);
    }

    static void shiftSlots() {
        // Moves the window left by one slot. Slot 3, the one being judged, takes the value that
        // was in slot 4.
        for (int i = 0; i < 7; ++i) {
            slotValues[i] = slotValues[i + 1];
            slotStates[i] = slotStates[i + 1];
        }

        slotStates[7] = -1;
        slotValues[7] = stageTable[currentStage][tableIndex];
        // length - 3 is the index of the last value, so tableIndex cycles through the values. With
        // six values it goes 4, 5, 0, 1, and so on, and the row loops for as long as the stage
        // runs.
        if (tableIndex < stageTable[currentStage].length - 3) {
            ++tableIndex;
        } else {
            tableIndex = 0;
        }

    }

    static void showRecallLayers() {
        RenderQueue.markDirty((short)189);
        RenderQueue.markDirty((short)267);
        RenderQueue.markDirty((short)268);
        RenderQueue.markDirty((short)162);
        RenderQueue.markDirty((short)163);
        RenderQueue.markDirty((short)161);
        RenderQueue.markDirty((short)159);
        RenderQueue.markDirty((short)158);
        RenderQueue.markDirty((short)160);
        RenderQueue.markDirty((short)151);
        RenderQueue.markDirty((short)150);
        RenderQueue.markDirty((short)153);
        RenderQueue.markDirty((short)149);
        RenderQueue.markDirty((short)104);
    }

    static void hideRecallLayers() {
        // Also clears 190, 188, 152 and 186, which are not in showRecallLayers; 152 is cleared by
        // chooseAnswer on a wrong answer.
        RenderQueue.clearDirty((short)189);
        RenderQueue.clearDirty((short)190);
        RenderQueue.clearDirty((short)188);
        RenderQueue.clearDirty((short)267);
        RenderQueue.clearDirty((short)268);
        RenderQueue.clearDirty((short)161);
        RenderQueue.clearDirty((short)159);
        RenderQueue.clearDirty((short)158);
        RenderQueue.clearDirty((short)160);
        RenderQueue.clearDirty((short)151);
        RenderQueue.clearDirty((short)150);
        RenderQueue.clearDirty((short)153);
        RenderQueue.clearDirty((short)152);
        RenderQueue.clearDirty((short)149);
        RenderQueue.clearDirty((short)104);
        RenderQueue.clearDirty((short)186);
        RenderQueue.clearDirty((short)162);
        RenderQueue.clearDirty((short)163);
    }

    static void nextStage() {
        refreshStage();
        // nextRandom(stageCount - 1) picks among the extra stages after stageBase.
        currentStage = (short)(stageBase + GameUtils.nextRandom(stageCount - 1));
        progressGoal = stageTable[currentStage][stageTable[currentStage].length - 2];
        beatInterval = stageTable[currentStage][stageTable[currentStage].length - 1];
        // Counts only the values in the row, leaving out the two trailing entries. answerIndex
        // restarts at the first value.
        answerSlots = (short)(stageTable[currentStage].length - 2);
        stepWidth = (short)(Display2.screenWidth / progressGoal);
        progress = 0;
        GameData.clearSlots();
        answerIndex = 0;
        GameData.playerBonus[GameData.currentPlayer] = 0;
    }

    static void resetChoice() {
        // Sprites 559 and 560 are the neutral pair; chooseAnswer replaces them.
        buttonSprite = 559;
        bannerSprite = 560;
        answerChoice = -1;
        RenderQueue.markDirty((short)150);
    }

    static void chooseAnswer(short choice) {
        // The assignment stores the comparison result in matched. Each choice from 1 to 4 plays
        // its own sound, and other values play none.
        if (matched = stageTable[currentStage][answerIndex] == choice) {
            switch (choice) {
                case 1:
                    GameData.applySoundCode((short)16);
                    break;
                case 2:
                    GameData.applySoundCode((short)17);
                    break;
                case 3:
                    GameData.applySoundCode((short)15);
                    break;
                case 4:
                    GameData.applySoundCode((short)14);
            }
        }

        if (matched) {
            switch (choice) {
                case 1:
                    buttonSprite = 561;
                    bannerSprite = 560;
                    break;
                case 2:
                    buttonSprite = 562;
                    bannerSprite = 559;
                    break;
                case 3:
                    buttonSprite = 563;
                    bannerSprite = 560;
                    break;
                case 4:
                    buttonSprite = 564;
                    bannerSprite = 559;
            }

            // Converts the choice to a zero-based answer index.
            answerChoice = (short)(choice - 1);
        } else {
            GameData.vibrateIfEnabled();
            // Odd and even choices share one wrong-answer sprite each. A choice outside 1 to 4
            // keeps the sprites from the previous call.
            switch (choice) {
                case 1:
                case 3:
                    buttonSprite = 566;
                    bannerSprite = 560;
                    break;
                case 2:
                case 4:
                    buttonSprite = 567;
                    bannerSprite = 559;
            }

            RenderQueue.clearDirty((short)152);
        }

        // Animates whichever button sprite was picked above and marks layer 150 dirty with state
        // 77.
        modules.Commands.resetGroup(buttonSprite, -2);
        modules.Commands.setGroupDelay(buttonSprite, (short)60);
        modules.Commands.setDesignState(buttonSprite, (short)77);
        RenderQueue.markDirtyWithFlag((short)150, (short)77, true);
    }

    static void drawHint(Graphics g) {
        // Entries of zero or less draw nothing; otherwise the entry minus one is the frame index.
        if (stageTable[currentStage][answerIndex] > 0) {
            modules.Commands.drawFrameAtDesign(g, 83, stageTable[currentStage][answerIndex] - 1, 556);
        }

    }

    static void setDrawColor(int color) {
        drawColor = color;
    }

    static void drawProgressBar(Graphics g, short layoutId) {
        // A finished bar fills the whole screen width, so the remainder lost to integer division
        // in stepWidth does not leave a gap at the end.
        if (isProgressDone()) {
            // Elements 4 and 6 of the layout row give the bar's y position and height.
            modules.BoxRenderer.drawBox(g, 0, modules.Commands.design[layoutId][4], Display2.screenWidth, modules.Commands.design[layoutId][6], drawColor, -1, 0);
        } else {
            modules.BoxRenderer.drawBox(g, 0, modules.Commands.design[layoutId][4], (short)(stepWidth * progress), modules.Commands.design[layoutId][6], drawColor, -1, 0);
        }
    }

    static void drawSprite(Graphics g, short layoutId) {
        modules.BoxRenderer.drawSprite(g, layoutId, 0, -1, 0);
    }

    static void pressButton(short button) {
        // Slot 3 becomes 1 (miss) unless the button equals its value, in which case it becomes 0
        // (hit).
        slotStates[3] = 1;
        if (button == slotValues[3]) {
            slotStates[3] = 0;
        }

        matched = button == slotValues[3];
        missedPresses = 0;
        if (matched) {
            // Regaining rhythm plays sound 12 once; a hit while already in rhythm plays nothing.
            if (!inRhythm) {
                inRhythm = true;
                GameData.applySoundCode((short)12);
            }
        } else if (!inRhythm) {
            inRhythm = false;
            ++missedPresses;
            GameData.vibrateIfEnabled();
        } else {
            ++missedPresses;
        }

        // missedPresses was zeroed just above, so any wrong press resets the round after 600 ms
        // and shows the result banner.
        if (missedPresses > 0) {
            resetRound(600);
            showingResult = true;
        }

        // missedPresses is always cleared before returning, so it only triggers the reset check
        // within this call.
        missedPresses = 0;
        // Pressing on an empty slot sets state 3, which markReleased keeps unchanged.
        if (slotValues[3] == 0) {
            slotStates[3] = 3;
        }

        // Animates the current player's button and requests a redraw of layer 171.
        modules.Commands.resetGroup(buttonIds[GameData.playerColors[GameData.currentPlayer]], 2);
        modules.Commands.setGroupDelay(buttonIds[GameData.playerColors[GameData.currentPlayer]], (short)80);
        modules.Commands.setDesignState(buttonIds[GameData.playerColors[GameData.currentPlayer]], (short)80);
        RenderQueue.markDirtyWithFlag((short)169, (short)80, false);
        RenderQueue.requestRedraw((short)171);
    }

    /**
     * Worked example: slotGap 10, cellWidth 20, index 2, offset 0 gives 5 + 30 * 2 = 65.
     */
    private static int slotX(int index) {
        return slotGap / 2 + (cellWidth + slotGap) * index + modules.Metrics.value(14);
    }

    static void drawSlots(Graphics g) {
        // Empty slots (value 0) are skipped, and the value minus one selects the frame.
        for (int index = 0; index < 8; ++index) {
            if (slotValues[index] != 0) {
                drawValue = slotValues[index] - 1;
                // A hit on slot 3 uses sprite 47. Other slots use 44 for states -1, 1 and 2 and 45
                // for state 0; state 3 keeps the sprite chosen for the previous slot.
                if (slotStates[3] == 0 && index == 3) {
                    modules.Commands.drawFrame(g, 47, drawValue, slotX(index), rowY);
                } else {
                    switch (slotStates[index]) {
                        case -1:
                        case 1:
                        case 2:
                            slotSprite = 44;
                            break;
                        case 0:
                            slotSprite = 45;
                    }

                    modules.Commands.drawFrame(g, slotSprite, drawValue, slotX(index), rowY);
                }
            }
        }

    }

    static {
        int[] palette = new int[]{16739584, 16746240, 16757761, 16775680, 16767744};
        // This is the bar colour until setDrawColor replaces it.
        drawColor = 15264546;
    }
}
