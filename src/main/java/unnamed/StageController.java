package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import modules.Display2;
import modules.Numbers;
import modules.Queries;
import modules.Sounds;
import modules.TextRenderer;

/**
 * Holds stage data (round progress, slot sequence, answer state) and draws
 * the related status, slot and progress elements.
 */
public final class StageController extends BaseSteps {
    static short stageBase = 0;
    static short stageCount = 0;

    private static short stageTotal;
    private static short[][] stageTable;
    static short currentStage = 0;

    private static short tableIndex = 0;
    static final int[] buttonIds = new int[]{508, 507, 509, 510};
    static boolean firstPress = true;
    private static short[] slotValues;
    private static short[] slotStates;
    static short progress = 0;
    private static short progressGoal = 0;

    private static boolean matched = false;
    private static short randomSeed = 0;
    private static short wrongCount = 0;
    private static short pressCount = 0;
    static short stageReward = 0;
    static short stepWidth = 0;
    private static short rowY = 0;
    private static short cellHeight = 0;
    private static short cellWidth = 0;
    private static int drawSpriteId = 0;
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
        DataInputStream fi = new DataInputStream((path).getClass().getResourceAsStream(path));
        stageBase = fi.readShort();
        stageCount = fi.readShort();
        // Base stages come first, then stageCount more; the stage total is stored as a short.
        stageTotal = (short)(stageBase + stageCount);
        stageTable = new short[stageTotal][];

        for (int t = 0; t < stageTotal; ++t) {
            short n = fi.readShort();
            // Two extra slots after the n values hold the progress goal and then the reward, which
            // startStage and nextStage read from the end of the row.
            stageTable[t] = new short[n + 2];

            for (int i = 0; i < n; ++i) {
                stageTable[t][i] = fi.readShort();
            }

            stageTable[t][n] = fi.readShort();
            stageTable[t][n + 1] = fi.readShort();
        }

        fi.close();
    }

    private static void refreshStage() {
        if (GameData.canAdvance() && GameData.hasMore()) {
            GameData.advance();
        } else {
            currentStage = GameData.currentIndex();
        }
    }

    static void startStage() {
        refreshStage();
        progressGoal = stageTable[currentStage][stageTable[currentStage].length - 2];
        stageReward = stageTable[currentStage][stageTable[currentStage].length - 1];
        progress = 0;
        slotValues = new short[8];
        slotStates = new short[8];

        for (int c = 0; c <= 3; ++c) {
            slotValues[c] = 0;
            slotStates[c] = -1;
        }

        for (int c = 4; c < slotValues.length; ++c) {
            // Slots 4 to 7 take the first four stage values (c - 4 maps 4 to 0), so each stage row
            // needs at least four values before its goal and reward.
            slotValues[c] = stageTable[currentStage][c - 3 - 1];
            slotStates[c] = -1;
        }

        // The next value to feed in is at index 4, right after the four already placed.
        tableIndex = 4;
        // progressGoal comes from stage data; zero here throws an ArithmeticException.
        stepWidth = (short)(Display2.screenWidth / progressGoal);
        GameData.clearSlots();
        short[] entry = modules.Commands.commandTable[515];
        rowY = entry[4];
        cellHeight = entry[5];
        cellWidth = modules.Commands.commandTable[516][5];
        GameData.slotCounts[GameData.currentSlot] = 0;
        randomSeed = (short)Numbers.randomBelow(2);
        wrongCount = 0;
        pressCount = 0;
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
        ++progress;
    }

    static void retreatProgress() {
        if (progress > 0) {
            --progress;
        }
    }

    /**
     * Slot 3 is the active slot checked by pressButton and markReleased; states are -1 empty, 0
     * correct, 1 pressed, 2 pending, 3 blank.
     */
    static void markPending() {
        slotStates[3] = 2;
    }

    static void markCorrect() {
        slotStates[3] = 0;
        advanceProgress();
        ++wrongCount;
        pressCount = 0;
    }

    static void markReleased() {
        // State 3 marks a blank slot and is kept so a release does not turn it into a miss.
        if (slotStates[3] != 3) {
            slotStates[3] = 1;
        }

        retreatProgress();
        if (slotValues[3] == 0) {
            if (slotStates[3] == 3) {
                return;
            }
        } else if (slotStates[3] == 1) {
            wrongCount = 0;
            if (firstPress) {
                GameData.playEffect((short)13);
                GameData.pulse();
            }

            firstPress = false;
        }

    }

    static void drawStatus(Graphics g) {
        if (showingResult) {
            drawSpriteId = 4;
            drawBanner(g, drawSpriteId, 15859754, 26);
        } else {
            int color;
            // Shows the prompt only during the first half of each 10-tick cycle, so it blinks.
            if (modules.EventScheduler.frameClock % 10L >= 0L && modules.EventScheduler.frameClock % 10L <= 4L) {
                drawSpriteId = 5 + randomSeed;
                color = 11730700;
            } else {
                return;
            }

            drawBanner(g, drawSpriteId, color, 24);
        }
    }

    private static void drawBanner(Graphics g, int id, int color, int y) {
        modules.BoxRenderer.drawSprite(g, (short)512, color, -1, 0);
        modules.Commands.drawBar(g, y);
        TextRenderer.drawText(g, (short)0, Queries.lookup(12, id), (short)512, 17);
    }

    static void checkResult() {
        // After four counted results the round resets with a 2000 ms delay and the result banner
        // is cleared.
        if (wrongCount >= 4) {
            resetRound(2000);
            showingResult = false;
        }

    }

    private static void resetRound(int delayMs) {
        wrongCount = 0;
        randomSeed = (short)Numbers.randomBelow(2);
        modules.EventScheduler.setSlotId(20, (short)82);
        modules.EventScheduler.scheduleSlot(20, delayMs);
        Sounds.startSequence((short)93, (short)82, false);
    }

    static void showChoice(short button) {
        modules.Commands.setFrame(button, 2);
        modules.Commands.setOrder(button, (short)60);
        modules.Commands.setOrder(button, (short)78);
        Sounds.startSequence((short)103, (short)78, false);
    }

    static void showIntroSounds() {
        Sounds.startSound((short)189);
        Sounds.startSound((short)267);
        Sounds.startSound((short)268);
        Sounds.startSound((short)175);
        Sounds.startSound((short)149);
        Sounds.startSound((short)104);
        Sounds.startSound((short)172);
        Sounds.startSound((short)173);
        Sounds.startSound((short)170);
        Sounds.startSound((short)176);
        Sounds.startSound((short)171);
        Sounds.startSound((short)168);
        Sounds.startSound((short)94);
    }

    static void hideIntroSounds() {
        Sounds.stopSound((short)189);
        Sounds.stopSound((short)267);
        Sounds.stopSound((short)268);
        Sounds.stopSound((short)175);
        Sounds.stopSound((short)149);
        Sounds.stopSound((short)104);
        Sounds.stopSound((short)172);
        Sounds.stopSound((short)173);
        Sounds.stopSound((short)170);
        Sounds.stopSound((short)169);
        Sounds.stopSound((short)176);
        Sounds.stopSound((short)171);
        Sounds.stopSound((short)168);
        Sounds.stopSound((short)186);
        Sounds.stopSound((short)94);
        Sounds.stopSound((short)93);
        Sounds.stopSound((short)190);
    }

    static void drawScore() {
        modules.EventScheduler.setSlotId(16, (short)79);
        modules.EventScheduler.scheduleSlot(16, (long)stageReward);
        modules.Metrics.placeScore(14, -cellWidth / 2, -cellWidth - cellHeight - cellWidth / 2, stageReward);
    }

    static void showPrompt() {
        modules.Commands.setFrame(505, (short)81);
        modules.Commands.setMode(505, 2);
        modules.Commands.setMode(506, 2);
        modules.Commands.setMode(505, (short)60);
        modules.Commands.setMode(506, (short)60);
        Sounds.startSequence((short)167, (short)81, false);
    }

    static void showButtonHint() {
        modules.Commands.setMode(buttonIds[GameData.slotIndexes[GameData.currentSlot]], -2);
        Sounds.startSound((short)169);
    }

    /**
     * Slides the eight slots left by one and refills slot 7 from the stage row, wrapping
     * tableIndex to 0 after the last value before the goal and reward.
     */
    static void shiftSlots() {
        for (int i = 0; i < 7; ++i) {
            slotValues[i] = slotValues[i + 1];
            slotStates[i] = slotStates[i + 1];
        }

        slotStates[7] = -1;
        slotValues[7] = stageTable[currentStage][tableIndex];
        if (tableIndex < stageTable[currentStage].length - 3) {
            ++tableIndex;
        } else {
            tableIndex = 0;
        }

    }

    static void showAnswerSounds() {
        Sounds.startSound((short)189);
        Sounds.startSound((short)267);
        Sounds.startSound((short)268);
        Sounds.startSound((short)162);
        Sounds.startSound((short)163);
        Sounds.startSound((short)161);
        Sounds.startSound((short)159);
        Sounds.startSound((short)158);
        Sounds.startSound((short)160);
        Sounds.startSound((short)151);
        Sounds.startSound((short)150);
        Sounds.startSound((short)153);
        Sounds.startSound((short)149);
        Sounds.startSound((short)104);
    }

    static void hideAnswerSounds() {
        Sounds.stopSound((short)189);
        Sounds.stopSound((short)190);
        Sounds.stopSound((short)188);
        Sounds.stopSound((short)267);
        Sounds.stopSound((short)268);
        Sounds.stopSound((short)161);
        Sounds.stopSound((short)159);
        Sounds.stopSound((short)158);
        Sounds.stopSound((short)160);
        Sounds.stopSound((short)151);
        Sounds.stopSound((short)150);
        Sounds.stopSound((short)153);
        Sounds.stopSound((short)152);
        Sounds.stopSound((short)149);
        Sounds.stopSound((short)104);
        Sounds.stopSound((short)186);
        Sounds.stopSound((short)162);
        Sounds.stopSound((short)163);
    }

    static void nextStage() {
        refreshStage();
        // randomBelow(stageCount - 1) picks among the extra stages after stageBase.
        currentStage = (short)(stageBase + Numbers.randomBelow(stageCount - 1));
        progressGoal = stageTable[currentStage][stageTable[currentStage].length - 2];
        stageReward = stageTable[currentStage][stageTable[currentStage].length - 1];
        // Counts stage values only, excluding the trailing goal and reward.
        answerSlots = (short)(stageTable[currentStage].length - 2);
        stepWidth = (short)(Display2.screenWidth / progressGoal);
        progress = 0;
        GameData.clearSlots();
        answerIndex = 0;
        GameData.slotCounts[GameData.currentSlot] = 0;
    }

    static void resetChoice() {
        buttonSprite = 559;
        bannerSprite = 560;
        answerChoice = -1;
        Sounds.startSound((short)150);
    }

    static void chooseAnswer(short choice) {
        // Assignment inside the condition: matched keeps the comparison result for the sprite
        // choice below.
        if (matched = stageTable[currentStage][answerIndex] == choice) {
            switch (choice) {
                case 1:
                    GameData.playEffect((short)16);
                    break;
                case 2:
                    GameData.playEffect((short)17);
                    break;
                case 3:
                    GameData.playEffect((short)15);
                    break;
                case 4:
                    GameData.playEffect((short)14);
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

            // Stores a zero-based choice for callers; choices are expected in 1 to 4.
            answerChoice = (short)(choice - 1);
        } else {
            GameData.pulse();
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

            Sounds.stopSound((short)152);
        }

        modules.Commands.setMode(buttonSprite, -2);
        modules.Commands.setMode(buttonSprite, (short)60);
        modules.Commands.setFrame(buttonSprite, (short)77);
        Sounds.startSequence((short)150, (short)77, true);
    }

    static void drawHint(Graphics g) {
        if (stageTable[currentStage][answerIndex] > 0) {
            modules.Commands.drawNumber(g, 83, stageTable[currentStage][answerIndex] - 1, 556);
        }

    }

    static void setDrawColor(int color) {
        drawColor = color;
    }

    static void drawChoice(Graphics g, short choice) {
        if (isProgressDone()) {
            modules.BoxRenderer.drawBox(g, 0, modules.Commands.commandTable[choice][4], Display2.screenWidth, modules.Commands.commandTable[choice][6], drawColor, -1, 0);
        } else {
            // The bar grows by stepWidth per progress step; once done it spans the full screen so
            // integer division leaves no gap.
            modules.BoxRenderer.drawBox(g, 0, modules.Commands.commandTable[choice][4], (short)(stepWidth * progress), modules.Commands.commandTable[choice][6], drawColor, -1, 0);
        }
    }

    static void drawSprite(Graphics g, short value) {
        modules.BoxRenderer.drawSprite(g, value, 0, -1, 0);
    }

    static void pressButton(short button) {
        slotStates[3] = 1;
        // A press matching the active slot's value marks it correct; otherwise it stays at 1.
        if (button == slotValues[3]) {
            slotStates[3] = 0;
        }

        matched = button == slotValues[3];
        pressCount = 0;
        if (matched) {
            if (!firstPress) {
                firstPress = true;
                GameData.playEffect((short)12);
            }
        } else if (!firstPress) {
            firstPress = false;
            ++pressCount;
            GameData.pulse();
        } else {
            ++pressCount;
        }

        if (pressCount > 0) {
            resetRound(600);
            showingResult = true;
        }

        // pressCount is always cleared before returning, so it only triggers the reset check
        // within this call.
        pressCount = 0;
        // A slot holding 0 has no value, so it is marked blank whatever was pressed.
        if (slotValues[3] == 0) {
            slotStates[3] = 3;
        }

        modules.Commands.setMode(buttonIds[GameData.slotIndexes[GameData.currentSlot]], 2);
        modules.Commands.setMode(buttonIds[GameData.slotIndexes[GameData.currentSlot]], (short)80);
        modules.Commands.setFrame(buttonIds[GameData.slotIndexes[GameData.currentSlot]], (short)80);
        Sounds.startSequence((short)169, (short)80, false);
        Sounds.playOnce((short)171);
    }

    /**
     * Worked example: cellHeight 10, cellWidth 20, index 2, offset 0 gives 5 + 30 * 2 = 65.
     */
    private static int slotX(int index) {
        return cellHeight / 2 + (cellWidth + cellHeight) * index + modules.Metrics.getOffset(14);
    }

    static void drawSlots(Graphics g) {
        for (int index = 0; index < 8; ++index) {
            // Zero means an empty slot; stored values are one-based, hence the minus one.
            if (slotValues[index] != 0) {
                drawValue = slotValues[index] - 1;
                if (slotStates[3] == 0 && index == 3) {
                    modules.Commands.drawCell(g, 47, drawValue, slotX(index), rowY);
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

                    modules.Commands.drawCell(g, slotSprite, drawValue, slotX(index), rowY);
                }
            }
        }

    }

    static {
        int[] palette = new int[]{16739584, 16746240, 16757761, 16775680, 16767744};
        drawColor = 15264546;
    }
}
