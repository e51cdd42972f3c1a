/*
 * Holds the shared static state of the game and the helpers that drive it: startup and resource
 * loading, random ordering of values and tiles, mode selection, step scoring and miss tracking,
 * letter puzzles, player ordering, high scores, and transferring records through Modes. Nearly
 * every method reads or writes the same static fields, so results often travel through fields such
 * as gameMode, currentMode, currentPlayer and partyGame rather than through arguments. Screen
 * elements are switched on and off with RenderQueue.markDirty, clearDirty and markDirtyWithFlag using
 * numeric ids, and timed follow-ups go through EventScheduler slots and Metrics slides. Several
 * random pickers retry by recursion and hand their final draw back through a static field.
 */
package unnamed;

import java.util.Random;

import modules.Commands;
import modules.Display2;
import modules.EventScheduler;
import modules.GameUtils;
import modules.Intro;
import modules.MenuState;
import modules.Metrics;
import modules.Modes;
import modules.Queries;
import modules.RenderQueue;
import modules.SoundManager;
import modules.StateMachine;
import modules.TextRenderer;

public abstract class GameData extends StateMachine {

	/**
	 * Seeded in initAll; every Math.abs(random.nextInt() % n) draw in this class needs initAll to
	 * have run first.
	 */
	private static Random random;
	private static int rightAnswerSlot = 139;
	private static int idB = 140;
	private static int wrongAnswerSlot = 141;
	private static int idD = 142;
	final static int rhythmBaseId = 143;
	private static int firstDesignSlot = 151;
	static boolean soundOn = false;
	static short scoreDelta = 0;
	static short lastChoice = -1;
	static short textEntryMode = 0;
	static short levelIndex = 2;
	static int roundNumber = 0;
	static int maxRound = 0;
	/**
	 * First and last cell index of each round; roundIndexFor assumes every round holds
	 * roundEnd[0]+1 cells.
	 */
	static int[] roundStart = new int[10];
	static int[] roundEnd = new int[10];
	static int cellCount = 0;
	static int gridOffset = 0;
	static boolean pauseFlag = false;
	static boolean gameOverFlag = false;
	static boolean hintFlag = false;
	static int bonusCount = 0;
	static boolean inputLocked = false;
	static short currentMode = -1;
	/**
	 * copyTallies writes these two arrays over playerSums and playerCounts.
	 */
	private static int[] sequenceBuffer = new int[4];
	private static int[] sequenceBackup = new int[4];
	static short replayIndex = -1;
	/**
	 * Four thresholds on the LevelScale value, built by startSoloGame, compared by isPastThreshold and
	 * overwritten by spendThreshold.
	 */
	private static short[] familyThresholds = new short[4];
	static short playerScore = 0;
	static short playerHalf = 0;
	static int roundTime = 0;
	/**
	 * Divides LevelScale.targetScore into buckets in toScaledStep and startSoloGame, and caps the per-step
	 * gain in updateMissState.
	 */
	static int stepSize = 4;
	static int[] buttonColorIds = new int[] { 327, 329, 328, 330 };
	static short[] familyNameGroups = new short[] { 79, 83, 77, 81 };
	static short[] modeNameGroups = new short[] { 87, 85, 89, 91 };
	static int selectedIndex = 0;
	static int focusIndex = -1;
	static short pickedTile;
	/**
	 * Permutation of 0..cellCount-1 built by shuffleTileOrder; tile 0 is the one isPlayerTurn and
	 * handlePick test for.
	 */
	static short[] tileOrder;
	static short[] pickSlots = new short[2];
	/**
	 * Holds -1 until a pick is made, which isPlayerTurn relies on.
	 */
	static short[] pickedOrder = new short[2];
	static short pickCount = 0;
	static boolean hasPicked = false;
	static int listAreaHeight = 0;
	static int cellAreaHeight = 0;
	static int rowHeight = 0;
	static short puzzleIndex;
	/**
	 * Word of the current letter puzzle; usedFlags has one entry per character of it.
	 */
	private static Text puzzleWord = TextBuilder.EMPTY;
	static Text scrambledLetters = TextBuilder.allocText(100);
	static Text pickedList = TextBuilder.EMPTY;
	static Text answerText = TextBuilder.EMPTY;
	static short listCursor = 0;
	static int listX = 0;
	static int listY = 0;
	static int listRowY = 0;
	private static int rightX = 0;
	static int rightY = 0;
	static int rightRowY = 0;
	static boolean[] usedFlags;
	static short gameMode = -1;
	static boolean[] buttonPressed = new boolean[12];
	static boolean muteFlag = false;
	static boolean demoFlag = false;
	static boolean resumeFlag = false;
	static boolean musicOn = true;
	static boolean answeredRight = true;
	private static boolean[] unplayedModes = new boolean[12];
	static boolean[] padLit = new boolean[4];
	static boolean hintsOn = true;
	private static boolean dirty = false;
	static boolean confirmFlag = false;
	static boolean firstRun = true;
	static int totalTime = 0;
	/**
	 * Colours offered in turn; rebuildColorList drops those already stored in takenColors, and
	 * lastColorIndex starts at the last index.
	 */
	private static short[] colorChoices = new short[] { 309, 308, 307, 306 };
	final static short[] menuIds = new short[] { 297, 298, 299 };
	static short lastColorIndex = (short) colorChoices.length;
	static int timerTicks = 0;
	static Text introText;
	/**
	 * partyTurns and partyTargetScores are both indexed by playerCount-2 in startPartyGame.
	 */
	private static short[] partyTurns = new short[] { 20, 24, 24 };
	static short stepsLeft = 0;
	final static short[] partyTargetScores = new short[] { 52, 60, 72 };
	static short currentPlayer = 0;
	static short playerCount = 0;
	static boolean flashOn = false;
	static int[] playerColors = new int[4];
	static int[] takenColors = new int[4];
	static int[] playerScores = new int[4];
	private static int[] playerSums = new int[4];
	private static int[] playerCounts = new int[4];
	static String[] playerNames = new String[4];
	static int[] playerBonus = new int[] { 0, 0, 0, 0 };
	static boolean partyGame = false;
	static boolean soundOptionOn = false;
	static boolean soundReady = false;
	static short animFrame = 0;
	static short animStep = 0;
	static Text[] highScoreNames = new Text[5];
	static int[] highScores = new int[5];
	static int familyNotice;
	static Text selectedText;
	static boolean paused = false;
	static short menuRow = 0;
	static short menuCol = 0;
	final static short[] menuButtonIds = new short[] { 267, 268, 269, 270 };
	final static short[] flashIds = new short[] { 376, 377, 378, 379, 380, 381 };
	final static short[] padIds = new short[] { 374, 373, 371, 372 };
	private static short lastValue = 0;
	static boolean randomOrder = false;
	static boolean roundOver = false;
	static int elapsed = 0;
	static int timeLeft = 0;
	static short scrollBarWidth = 0;
	final static short pauseButtonId = 183;
	final static short helpButtonId = 182;
	/**
	 * Soft key layers last shown by showSoftKeys; 9 is both the starting value and one of the layers
	 * the key set mappers return.
	 */
	private static short shownHelpKey = 9;
	private static short shownPauseKey = 9;
	static short shownKeySet = 0;
	static short previousKeySet = 0;
	static short leftKey = 9;
	static short rightKey = 9;
	static short panelStyle = 3;
	static short maxSpeed = 3;
	static short defaultSpeed = panelStyle;
	private static boolean[] savedSlots = new boolean[5];
	static boolean vibrationOn = true;
	static short lastTile = -1;
	static short nextTile = 0;
	static boolean[] pieceLocked;
	private static short familyGroup = 0;
	static short savedMode = 0;
	static Text statusText;
	static Text modeTitle;
	/**
	 * Permutation of 1..29 built by shuffleOrder and read in a cycle.
	 */
	private static short[] shuffledValues = new short[29];
	/**
	 * One read position into shuffledValues per gameMode, so gameMode must stay below 20 wherever
	 * it indexes this.
	 */
	private static short[] shuffleIndex = new short[20];
	private static short randomCandidate = 0;
	private static short nextValue = 0;
	/**
	 * Shared result of getQuestionEntry, getAnswerEntry, getQuestionChunk and getAnswerChunk; a mode none of them lists
	 * returns the value the previous call left here.
	 */
	private static int lastResult = 0;
	private static short pickedFamily = 0;
	private static short pickedMode = 0;
	private static short randomPick = 0;
	private static int choice = -1;
	/**
	 * Three mode ids per family (currentMode 0..3); pickFamilyMode chooses the column.
	 */
	private static short[][] familyModes = new short[][] { { 0, 1, 2 }, { 5, 4, 3 }, { 7, 6, 8 }, { 9, 10, 11 } };
	/**
	 * How many columns may be drawn for each family; each starts at 1 and nextRange raises it to 3
	 * after the first draw.
	 */
	private static int quizModeRange = 1;
	private static int figureModeRange = 1;
	private static int rhythmModeRange = 1;
	private static int lettersModeRange = 1;
	static boolean flagW = false;
	static int dialogQuestion;
	static boolean gameActive = false;
	static int savedIndex = 0;
	protected static int firstOptionColor = 0;
	protected static int secondOptionColor = 0;
	/**
	 * Width of the scroll bar, set from the screen's scroll rect.
	 */
	static int barWidth;
	static int currentIndex = 0;
	static int previousIndex = 0;
	static Text pendingList;
	static int[] pauseMenuSlots;
	static boolean hasScore = false;
	static int[] playableSlots;
	private static int menuSize = 9;
	private static int playableCount = 0;
	private static int skipCount = 0;
	static int[] partyMenuSlots;
	static int[] soloMenuSlots;
	static int[] slotsC;
	static int[] slotsD;
	static int[] levelSlots;
	static int[] menuSlots;
	static int languageIndex = 0;
	static boolean languageListOpen = false;
	static int[] menuBaseIds;
	static int[] gameOptionSlots;
	private static int foundIdx = 0;
	/**
	 * Shared result of helpKeyLayer and pauseKeyLayer; a key set neither switch lists returns what
	 * the previous call of either left here.
	 */
	private static short softKeyLayer = 9;
	static short[] offeredColors;
	private static short foundSlot = 0;
	static short praiseIndex = 0;
	private static short nextIndex = 0;
	private static boolean stepMatch = false;
	private static Text menuText = TextBuilder.EMPTY;
	static int chartBorderWidth = 0;
	static int stepDelta = 0;
	private static short timeoutMs = 0;
	private static int familyGroupA = -1;
	private static int familyGroupB = -1;
	private static boolean withinLimit = false;
	private static int textHeight = 0;
	private static int firstIndex = 0;
	private static short randomPos = 0;
	private static short randomRes = 0;
	private static short cellTotal = 0;
	private static int roundCount = 0;
	private static Text tileText;
	private static int tileTop = 0;
	private static int tileBase = 0;
	private static Text reversedList = TextBuilder.allocText(100);
	private static int unusedIndex = 0;
	private static int searchIdx = 0;
	private static int listChunk = 0;
	static int tickCount = 0;
	private static short lastPickIndex = 0;
	static int cardHint = 0;
	private static int charIndex;
	private static Text charSet;
	static boolean holdFlag = false;
	static boolean tryFlag = false;
	private static short nextPlayer = 0;
	static Text infoText;
	static short[] playerOrder;
	static int gridStartY = 0;
	static boolean missMark = false;
	static Text menuTextB;
	static int countdown = 0;
	final static short[] stepIds = new short[] { 420, 421, 422, 423, 424 };
	static int iconRowX = 0;
	static Text titleText;
	private static int flashDelay = 392;
	static int doubleSteps = 0;
	static int thirdSteps = 0;
	static int quartersReached = 0;
	static int savedDouble = 0;
	static int savedThird = 0;
	static int savedMisses = 0;
	static int totalScore = 0;
	private static short[] sortedOrder = new short[4];
	private static short soundCode = -1;
	private static int lookupCode = 0;
	/**
	 * One-character buffer reused and overwritten by every textFromChar call.
	 */
	private static Text charBuffer = TextBuilder.allocText(1);

	/**
	 * Startup sequence. The random source is seeded first because startSoloGame, called later,
	 * rebuilds the shuffle from it. Images, animation ids, scheduler slots, sound and the two
	 * binary resource files are loaded before the layout and startSoloGame; afterwards render locks
	 * are released, every mode is marked unplayed, all pads are lit, every button is enabled and
	 * the intro is shown.
	 */
	static void initAll() {
		random = new Random(System.currentTimeMillis());
		languageIndex = 0;
		TextRenderer.initialize();
		TextRenderer.loadFont((short) 1);
		TextRenderer.loadFont((short) 0);
		TextRenderer.loadFont((short) 3);
		TextRenderer.loadFont((short) 2);
		TextRenderer.loadFont((short) 4);
		Metrics.init(25);
		Commands.init(firstDesignSlot);
		Commands.play(wrongAnswerSlot, 37);
		Commands.play(idD, 37);
		Commands.play(rightAnswerSlot, 36);
		Commands.play(idB, 36);
		EventScheduler.init(27);
		EventScheduler.setSlotId(0, (short) 89);
		EventScheduler.setSlotId(1, (short) 88);
		StepRunner.loadSoftKeyImages();
		// Metrics slots 2 and 1 start at the design positions of the help and pause button rows.
		Metrics.set(2, Commands.design[helpButtonId][4]);
		Metrics.set(1, Commands.design[pauseButtonId][4]);
		showSoftKeyPanels();
		SoundManager.startWorker();
		SoundManager.init(SoundNames.names, "audio/midi");
		SoundManager.setEnabled(false);
		scrollBarWidth = Commands.design[242][5];
		GameUtils.initRandom();
		// A failure reading either resource file is swallowed, so startup goes on even without
		// that data.
		try {
			MapRenderer.loadMap("/figures.bin");
		} catch (Exception e) {
		}
		try {
			StageController.loadStages("/rhythm.bin");
		} catch (Exception e) {
		}
		EventScheduler.setSlotId(3, (short) 24);
		EventScheduler.setSlotId(2, (short) 91);
		Commands.resetSlot(34, -1);
		Commands.resetSlot(35, -1);
		Commands.setDelay((short) 34, (short) 100);
		Commands.setDelay((short) 35, (short) 100);
		MenuState.initLayout((short) 0, 20, Commands.design[256][5], 4, (short) 2);
		Display2.setLevel((short) 2);
		startSoloGame();
		EventScheduler.excludeFromPause(0);
		EventScheduler.excludeFromPause(1);
		Metrics.excludeFromPause(1);
		Metrics.excludeFromPause(2);
		RenderQueue.excludeFromLock(10);
		RenderQueue.excludeFromLock(12);
		RenderQueue.excludeFromLock(6);
		RenderQueue.excludeFromLock(9);
		RenderQueue.excludeFromLock(13);
		RenderQueue.excludeFromLock(7);
		RenderQueue.excludeFromLock(11);
		RenderQueue.excludeFromLock(8);
		RenderQueue.excludeFromLock(17);
		RenderQueue.excludeFromLock(16);
		RenderQueue.excludeFromLock(15);
		RenderQueue.excludeFromLock(14);
		RenderQueue.excludeFromLock(18);
		resetUnplayedModes();
		resetPads();
		enableAllKeys();
		Intro.show(8678312);
	}

	/**
	 * Opens a store of five records, loads records 1, 0 and 4, then copies the five stored flags
	 * into savedSlots; initSoloMenuSlots and initPartyMenuSlots read flags 2 and 3, so their
	 * result depends on this having run.
	 */
	static void loadStore() {
		Modes.openStore(5);
		Modes.load((short) 1);
		Modes.load((short) 0);
		Modes.load((short) 4);
		readSavedSlot((short) 1);
		readSavedSlot((short) 0);
		readSavedSlot((short) 4);
		readSavedSlot((short) 2);
		readSavedSlot((short) 3);
	}

	private static String regionCode;

	/**
	 * Reads an application property once and caches it; an empty value falls back to "us", and any
	 * other non-empty value answers false.
	 */
	protected static boolean isUsRegion() {
		if (regionCode == null && (regionCode = GameUtils.getAppProperty("Hasbro_Logo")).equals("")) {
			regionCode = "us";
		}
		return regionCode.equals("us");
	}

	/**
	 * Marks the element dirty and arms slot 22 (id 59) to fire after 3000 ms.
	 */
	static void showResult(short layer) {
		RenderQueue.markDirty(layer);
		EventScheduler.setSlotId(22, (short) 59);
		EventScheduler.scheduleSlot(22, 3000L);
	}

	/**
	 * Maps family 0..3 to its design group id; any other family returns the id left from the
	 * previous call, since familyGroup is static.
	 */
	static short getFamilyGroup(int family) {
		switch (family) {
		case 0:
			familyGroup = 464;
			break;
		case 1:
			familyGroup = 519;
			break;
		case 2:
			familyGroup = 496;
			break;
		case 3:
			familyGroup = 536;
			break;
		}
		return familyGroup;
	}

	/**
	 * Sets familyNotice from the family (0 to 6, 1 to 5, 2 to 8, 3 to 7); other values leave it
	 * unchanged. getFamilyNoticeIcon maps these same codes.
	 */
	static void setFamilyNotice() {
		switch (currentMode) {
		case 0:
			familyNotice = 6;
			break;
		case 1:
			familyNotice = 5;
			break;
		case 2:
			familyNotice = 8;
			break;
		case 3:
			familyNotice = 7;
			break;
		}
	}

	/**
	 * Modes 12 and up form the second family of modes that getQuestionEntry, getQuestionChunk, buildLeftList
	 * and startQuestionTimer treat separately.
	 */
	static boolean isPartyMode() {
		if (gameMode >= 12)
			return true;
		return false;
	}

	static void resetPartyGame() {
		partyGame = true;
		animStep = 0;
	}

	/**
	 * Input counts only outside a party game and while not locked; recording, tile advancing and the
	 * game-state record all gate on this.
	 */
	static boolean canPlayerInput() {
		if (!partyGame && !inputLocked)
			return true;
		return false;
	}

	static void resetPlayerState() {
		currentPlayer = 0;
		partyGame = false;
		inputLocked = false;
		for (int i = 0; i < 4; i++) {
			playerSums[i] = 0;
			playerCounts[i] = 0;
		}
		partyGame = false;
	}

	/**
	 * Adds the current player's bonus to the current family's sum and counts one more entry;
	 * currentMode must be 0..3 since it indexes four-entry arrays. LevelScale.computeSteps runs only
	 * once this family already has entries.
	 */
	static void recordPlayerInput() {
		if (canPlayerInput() && !inputLocked) {
			if (playerCounts[currentMode] != 0)
				LevelScale.computeSteps(currentMode);
			playerSums[currentMode] += playerBonus[currentPlayer];
			playerCounts[currentMode]++;
		}
	}

	/**
	 * A party game always counts as active and a lock always cancels it; otherwise, with a mode chosen
	 * and hints on, the answer is whether that mode is still unplayed. unplayedModes has 12
	 * entries, so this path expects gameMode below 12.
	 */
	static boolean isFirstPlayOrParty() {
		if (partyGame)
			return true;
		if (inputLocked)
			return false;
		if (gameMode != -1 && hintsOn && !inputLocked)
			return unplayedModes[gameMode];
		return false;
	}

	/**
	 * Lights all four pads and sets dirty; transferGame transfers both along with the unplayed-mode
	 * flags.
	 */
	private static void resetPads() {
		for (int i = 0; i < 4; i++)
			padLit[i] = true;
		dirty = true;
	}

	static void resetUnplayedModes() {
		for (int i = 0; i < 12; i++)
			unplayedModes[i] = true;
		dirty = true;
	}

	/**
	 * A mode counts as played only outside a party game.
	 */
	static void markModePlayed(int mode) {
		if (!partyGame)
			unplayedModes[mode] = false;
	}

	static void saveLastMode() {
		savedMode = gameMode;
		gameMode = (short) 0;
	}

	/**
	 * In a party game the title is chunk 22 at gameMode-12, so gameMode must be 12 or more there;
	 * otherwise it is chunk 20 at gameMode followed by the first part of chunk 23.
	 */
	static void buildRightList() {
		if (partyGame)
			modeTitle = Queries.loadChunkPart(22, gameMode - 12);
		else
			modeTitle = Queries.loadChunkPart(20, gameMode).concat(Queries.loadChunkPart(23, 0));
	}

	static void buildLeftList() {
		if (isPartyMode())
			modeTitle = Queries.loadChunkPart(22, 8).concat(Queries.loadChunkPart(22, gameMode - 12));
		else
			modeTitle = Queries.loadChunkPart(20, gameMode);
	}

	/**
	 * isFirstPlayOrParty is true during a party game while canPlayerInput is false then, so pickNextTile
	 * is reached only outside a party game, with hints on and the mode still unplayed; it resets the
	 * mode's start position. Every other case draws the next shuffled value into pickedTile. The
	 * two variants below differ only in the field that receives the draw.
	 */
	static void advanceTile() {
		if (isFirstPlayOrParty() && canPlayerInput())
			pickNextTile();
		else
			pickedTile = pickValueForMode();
	}

	static void advanceSecondTile() {
		if (isFirstPlayOrParty() && canPlayerInput())
			pickNextTile();
		else
			puzzleIndex = pickValueForMode();
	}

	static void advanceThirdTile() {
		if (isFirstPlayOrParty() && canPlayerInput())
			pickNextTile();
		else
			lastTile = pickValueForMode();
	}

	/**
	 * Resets the start position of the current family: pickedTile, puzzleIndex or lastTile to 0,
	 * lastTile to MapRenderer.mode3MapCount for mode 4, or StageController.currentStage to 0 or
	 * stageBase. Nothing changes during a party game.
	 */
	static void pickNextTile() {
		if (!partyGame) {
			switch (currentMode) {
			case 0:
				pickedTile = 0;
				break;
			case 1:
				if (gameMode == 3)
					lastTile = 0;
				else if (gameMode == 4)
					lastTile = (short) MapRenderer.mode3MapCount;
				else
					pickedTile = 0;
				break;
			case 2:
				if (gameMode == 6)
					StageController.currentStage = 0;
				else
					StageController.currentStage = StageController.stageBase;
				break;
			case 3:
				puzzleIndex = 0;
				break;
			}
		}
	}

	/**
	 * Builds shuffledValues as a permutation of 1..29: Math.abs of nextInt() % 29 lies in 0..28, so
	 * +1 gives 1..29, and each later slot redraws until it differs from all earlier ones. With
	 * randomOrder set the loop instead writes i into slot i-1 and the last line puts 29 in slot
	 * 28, giving 1, 2, ..., 29 in order.
	 */
	static void shuffleOrder() {
		for (int i = 0; i < shuffledValues.length; i++)
			shuffledValues[i] = (short) -1;
		shuffledValues[0] = (short) (Math.abs(random.nextInt() % 29) + 1);
		for (int i = 1; i < shuffledValues.length; i++) {
			if (randomOrder)
				shuffledValues[i - 1] = (short) i;
			else
				shuffledValues[i] = pickUniqueValue(i);
		}
		if (randomOrder)
			shuffledValues[shuffledValues.length - 1] = (short) shuffledValues.length;
	}

	// Draws again until the value is not among the first count entries.
	private static short pickUniqueValue(int count) {
		// Each retry overwrites randomCandidate and the recursive call's return value is dropped,
		// so the value returned is the last draw, the one that passed the check.
		randomCandidate = (short) (Math.abs(random.nextInt() % 29) + 1);
		int index = 0;
		int found;
		for (;;) {
			if (index >= count) {
				found = 0;
				break;
			}
			if (shuffledValues[index] == randomCandidate) {
				found = 1;
				break;
			}
			index++;
		}
		if (found != 0)
			pickUniqueValue(count);
		return randomCandidate;
	}

	/**
	 * Steps this mode's read position through shuffledValues, wrapping from 28 back to 0.
	 */
	static void advanceShuffle() {
		if (shuffleIndex[gameMode] < 28)
			shuffleIndex[gameMode]++;
		else
			shuffleIndex[gameMode] = (short) 0;
	}

	/**
	 * Skips forward through shuffledValues until an entry is below bound, returns it and leaves the
	 * read position on it. Entries are 1..29, so a bound of at least 2 is needed for a match to
	 * exist. Example: bound 5 with 12 then 3 ahead skips 12 and returns 3.
	 */
	private static short pickNonRepeat(int bound) {
		if (shuffledValues[shuffleIndex[gameMode]] >= bound) {
			advanceShuffle();
			pickNonRepeat(bound);
		}
		return shuffledValues[shuffleIndex[gameMode]];
	}

	/**
	 * Draws the next value for gameMode. Modes 3 and 6 take a value below MapRenderer.mode3MapCount or
	 * StageController.stageBase; modes 4 and 8 add that block's size so the result lands after
	 * it, e.g. mode3MapCount 10 and a draw of 3 give 13 in mode 4. Mode 5 skips entries at or above
	 * mode5MapCount, and other modes take the entry as it is.
	 */
	static short pickValueForMode() {
		nextValue = (short) 0;
		switch (gameMode) {
		case 3:
			nextValue = pickNonRepeat(MapRenderer.mode3MapCount);
			break;
		case 4:
			nextValue = (short) (MapRenderer.mode3MapCount + pickNonRepeat(MapRenderer.mode4MapCount));
			break;
		case 5:
			nextValue = shuffledValues[shuffleIndex[gameMode]];
			if (nextValue >= MapRenderer.mode5MapCount) {
				advanceShuffle();
				pickValueForMode();
			}
			break;
		case 6:
			nextValue = pickNonRepeat(StageController.stageBase);
			break;
		case 8:
			nextValue = (short) (StageController.stageBase + pickNonRepeat(StageController.stageCount));
			break;
		default:
			nextValue = shuffledValues[shuffleIndex[gameMode]];
			break;
		}
		return nextValue;
	}

	/**
	 * Starts a party game: playerOrder becomes 0..playerCount-1, and target score and step budget
	 * come from the tables at playerCount-2, so playerCount must be 2 to 4; 3 gives target score 60
	 * and 24 steps. The shuffle is rebuilt and the mode choice cleared.
	 */
	static void startPartyGame() {
		partyGame = true;
		playerOrder = new short[playerCount];
		for (short i = (short) 0; i < playerOrder.length; i++)
			playerOrder[i] = i;
		LevelScale.setTargetScore(partyTargetScores[playerCount - 2]);
		stepsLeft = partyTurns[playerCount - 2];
		shuffleOrder();
		animStep = (short) 0;
		resetSequence();
	}

	/**
	 * Sets up a solo game: 15 steps, target score 45 and four rising thresholds in
	 * familyThresholds. Each is bucket*i plus a random offset, bucket being
	 * LevelScale.targetScore/stepSize; with a target score of 45 and stepSize 4 the bucket is 11 and the offset
	 * bound is 11-8 = 3, so thresholds start near 0, 11, 22 and 33. Every family's pattern range
	 * goes back to 1.
	 */
	static void startSoloGame() {
		partyGame = false;
		currentPlayer = (short) 0;
		stepsLeft = (short) 15;
		LevelScale.setTargetScore(45);
		replayIndex = (short) 0;
		familyThresholds = new short[4];
		for (int i = 0; i < familyThresholds.length; i++)
			familyThresholds[i] = (short) (LevelScale.targetScore / stepSize * i
					+ GameUtils.nextRandom(LevelScale.targetScore / stepSize - (stepSize << 1)));
		shuffleOrder();
		quizModeRange = 1;
		figureModeRange = 1;
		rhythmModeRange = 1;
		lettersModeRange = 1;
		resetSequence();
		stepDelta = 0;
	}

	/**
	 * Clears the chosen family and mode and the step and miss counters, so the next chooseMode
	 * starts fresh.
	 */
	static void resetSequence() {
		currentMode = -1;
		gameMode = (short) -1;
		lastValue = 0;
		quartersReached = 0;
		thirdSteps = 0;
		savedMisses = 0;
		roundOver = false;
	}

	static void enableAllKeys() {
		for (int i = 0; i < 12; i++)
			buttonPressed[i] = true;
	}

	static void disableAllKeys() {
		for (int i = 0; i < 12; i++)
			buttonPressed[i] = false;
	}

	/**
	 * Disables one button and takes 4 points; joinButton checks totalScore against the same 4.
	 */
	static void clearButtonPressed(int index) {
		buttonPressed[index] = false;
		totalScore -= 4;
	}

	/**
	 * True when the player at animStep has the same score as the one before it in playerOrder, a
	 * tie in the sorted ranking; position 0 and positions from playerCount on never count.
	 */
	static boolean isRepeatedTile() {
		if (animStep > 0 && animStep < playerCount) {
			if (playerScores[playerOrder[animStep]] == playerScores[playerOrder[animStep - 1]])
				return true;
			return false;
		}
		return false;
	}

	static boolean isNotPausedMode() {
		if (gameMode != 19 && gameMode != 18 && gameMode != 16)
			return true;
		return false;
	}

	static void showPartyQuestionScreen() {
		RenderQueue.markDirty((short) 246);
		RenderQueue.markDirty((short) 189);
		RenderQueue.markDirty((short) 267);
		RenderQueue.markDirty((short) 268);
	}

	static void hidePartyQuestionScreen() {
		RenderQueue.clearDirty((short) 246);
		RenderQueue.clearDirty((short) 248);
		RenderQueue.clearDirty((short) 247);
		RenderQueue.clearDirty((short) 189);
		RenderQueue.clearDirty((short) 267);
		RenderQueue.clearDirty((short) 268);
		RenderQueue.clearDirty((short) 188);
		RenderQueue.clearDirty((short) 190);
		RenderQueue.clearDirty((short) 186);
	}

	/**
	 * Result ids for the second family: modes 12-17 use blocks of 30 from (gameMode-12)*30, modes
	 * 18 and 19 restart at 0 and 30, and each adds the next shuffled value. Mode 14 with a draw of
	 * 7 gives 67. Other modes draw nothing.
	 */
	static int getQuestionEntry() {
		switch (gameMode) {
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			lastResult = (gameMode - 12) * 30 + pickValueForMode();
			break;
		case 18:
		case 19:
			lastResult = (gameMode - 18) * 30 + pickValueForMode();
			break;
		}
		return lastResult;
	}

	/**
	 * Like getQuestionEntry, except that mode 16 is fixed at 121, mode 17 adds its draw to 121, and modes
	 * 18 and 19 give the block start without a draw.
	 */
	static int getAnswerEntry() {
		switch (gameMode) {
		case 12:
		case 13:
		case 14:
		case 15:
			lastResult = (gameMode - 12) * 30 + pickValueForMode();
			break;
		case 16:
			lastResult = 121;
			break;
		case 17:
			lastResult = 121 + pickValueForMode();
			break;
		case 18:
		case 19:
			lastResult = (gameMode - 18) * 30;
			break;
		}
		return lastResult;
	}

	/**
	 * 41 for modes 12-17 and 42 for 18-19; getAnswerChunk gives 43 and 44 the same way.
	 */
	static int getQuestionChunk() {
		switch (gameMode) {
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			lastResult = 41;
			break;
		case 18:
		case 19:
			lastResult = 42;
			break;
		}
		return lastResult;
	}

	static int getAnswerChunk() {
		switch (gameMode) {
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			lastResult = 43;
			break;
		case 18:
		case 19:
			lastResult = 44;
			break;
		}
		return lastResult;
	}

	/**
	 * Shift binds looser than subtraction, so this is (gameMode-12)*2: mode 15 gives 6.
	 */
	static int getColumnOffset() {
		return gameMode - 12 << 1;
	}

	/**
	 * True when the current scale value is above any one of the four thresholds.
	 */
	static boolean isPastThreshold() {
		for (int i = 0; i < familyThresholds.length; i++) {
			if (LevelScale.getValue(0) > familyThresholds[i])
				return true;
		}
		return false;
	}

	/**
	 * Sets threshold index to one past the target score and advances replayIndex; an index past the
	 * array changes nothing.
	 */
	static void spendThreshold(int index) {
		if (index < familyThresholds.length) {
			familyThresholds[index] = (short) (LevelScale.targetScore + 1);
			replayIndex++;
		}
	}

	/**
	 * Chooses the next family and returns it through pickedFamily. In a party game without demo or mute
	 * flags it sets gameMode to 12 or 13 (family 0) when the draw is below 2, else to 17 (family
	 * 3), and redraws until gameMode changes. Otherwise it draws with GameUtils.nextRandom(3) and
	 * redraws when the code equals currentMode or, in a party game, is 1 without demoFlag or 2 without
	 * muteFlag. Redraws recurse and the final draw stays in the static fields.
	 */
	static short pickNextMode() {
		if (partyGame && !demoFlag && !muteFlag) {
			randomPick = (short) GameUtils.nextRandom(2);
			if (randomPick < 2) {
				pickedFamily = 0;
				pickedMode = (short) (12 + randomPick);
			} else {
				pickedFamily = 3;
				pickedMode = 17;
			}
			if (gameMode == pickedMode)
				pickNextMode();
			else
				gameMode = pickedMode;
		} else {
			pickedFamily = (short) GameUtils.nextRandom(3);
			if (currentMode == pickedFamily)
				pickNextMode();
			else if (partyGame && !demoFlag && pickedFamily == 1)
				pickNextMode();
			else if (partyGame && !muteFlag && pickedFamily == 2)
				pickNextMode();
		}
		return pickedFamily;
	}

	/**
	 * Picks one of two modes for the family: 12/13, 14/15, 18/19 or 16/17. Family 3 without
	 * demoFlag redraws until it gets 17; the answer returns through the static choice.
	 */
	private static short pickRandomMode() {
		choice = 0;
		switch (currentMode) {
		case 0:
			choice = 12 + Math.abs(random.nextInt() % 2);
			break;
		case 1:
			choice = 14 + Math.abs(random.nextInt() % 2);
			break;
		case 2:
			choice = 18 + Math.abs(random.nextInt() % 2);
			break;
		case 3:
			choice = 16 + Math.abs(random.nextInt() % 2);
			if (!demoFlag && choice == 16)
				pickRandomMode();
			break;
		}
		return (short) choice;
	}

	/**
	 * With demo or mute set both the family and the mode are chosen here; otherwise gameMode
	 * changes only inside pickNextMode's party branch.
	 */
	static void chooseMode() {
		if (demoFlag || muteFlag) {
			currentMode = pickNextMode();
			gameMode = pickRandomMode();
		} else
			currentMode = pickNextMode();
	}

	/**
	 * Draws a column of familyModes for the current family. A range of 1 forces column 0 on the
	 * first draw, after which nextRange widens it to 3 and later draws use columns 0..2. Example:
	 * family 1 first returns 5, later 5, 4 or 3.
	 */
	static short pickFamilyMode() {
		switch (currentMode) {
		case 0:
			choice = Math.abs(random.nextInt() % quizModeRange);
			quizModeRange = nextRange(quizModeRange, choice);
			break;
		case 1:
			choice = Math.abs(random.nextInt() % figureModeRange);
			figureModeRange = nextRange(figureModeRange, choice);
			break;
		case 2:
			choice = Math.abs(random.nextInt() % rhythmModeRange);
			rhythmModeRange = nextRange(rhythmModeRange, choice);
			break;
		case 3:
			choice = Math.abs(random.nextInt() % lettersModeRange);
			lettersModeRange = nextRange(lettersModeRange, choice);
			break;
		}
		return familyModes[currentMode][choice];
	}

	/**
	 * A range below 3 becomes 3 once its top value, range-1, has been drawn; other ranges stay.
	 */
	private static int nextRange(int range, int picked) {
		if (range < 3) {
			if (range == picked + 1)
				range = 3;
		}
		return range;
	}

	static void clearPlayerScores() {
		for (int i = 0; i < 4; i++) {
			playerScores[i] = 0;
			playerColors[i] = 0;
		}
	}

	static int getTextHeight(short id) {
		return TextRenderer.getGlyphHeight((short) 1);
	}

	/**
	 * Places item index at index*itemWidth after a start of design[256][3] minus half of (page
	 * length times item width minus design[256][5]). Example: width 20, four items, values 10
	 * and 40 give a start of 10-(80-40)/2 = -10, so item 2 sits at 30.
	 */
	static int computeX(int index) {
		return (index * MenuState.getItemWidth()
				+ (Commands.design[256][3] - (MenuState.getCurrentPage().length() * MenuState.getItemWidth()
						- Commands.design[256][5]) / 2));
	}

	/**
	 * Clears the name entry (hideNameEntry), then shows the nine-key set with display level 1 in
	 * MenuState mode 1, or a single key with level 0 otherwise; hideNameEntry sets level 2 first,
	 * so the level always ends at 1 or 0 here.
	 */
	static void showNameEntry() {
		hideNameEntry();
		scoreDelta = (short) 0;
		if (MenuState.getMode() == 1) {
			RenderQueue.markDirty((short) 281);
			RenderQueue.markDirty((short) 279);
			RenderQueue.markDirty((short) 272);
			RenderQueue.markDirty((short) 271);
			RenderQueue.markDirty((short) 270);
			RenderQueue.markDirty((short) 274);
			RenderQueue.markDirty((short) 275);
			RenderQueue.markDirty((short) 278);
			RenderQueue.markDirty((short) 277);
			Display2.setLevel((short) 1);
		} else {
			RenderQueue.markDirty((short) 281);
			Display2.setLevel((short) 0);
		}
	}

	static void hideNameEntry() {
		RenderQueue.clearDirty((short) 279);
		RenderQueue.clearDirty((short) 272);
		RenderQueue.clearDirty((short) 281);
		RenderQueue.clearDirty((short) 271);
		RenderQueue.clearDirty((short) 270);
		RenderQueue.clearDirty((short) 274);
		RenderQueue.clearDirty((short) 275);
		RenderQueue.clearDirty((short) 278);
		RenderQueue.clearDirty((short) 277);
		Display2.setLevel((short) 2);
	}

	protected static void initPauseMenuLists() {
		gameOptionSlots = new int[3];
		gameOptionSlots[0] = 14;
		gameOptionSlots[1] = 16;
		gameOptionSlots[2] = 15;
		if (gameOptionSlots != null) {
			pauseMenuSlots = new int[5];
			pauseMenuSlots[0] = 10;
			pauseMenuSlots[1] = 4;
			pauseMenuSlots[2] = 6;
			pauseMenuSlots[3] = 9;
			pauseMenuSlots[4] = 8;
		} else {
			pauseMenuSlots = new int[4];
			pauseMenuSlots[0] = 10;
			pauseMenuSlots[1] = 6;
			pauseMenuSlots[2] = 9;
			pauseMenuSlots[3] = 8;
		}
	}

	/**
	 * values must have more than currentIndex entries.
	 */
	protected static boolean matchesCurrent(int value, int[] values) {
		if (values[currentIndex] == value)
			return true;
		return false;
	}

	/**
	 * Fills fixed slot tables, then playableSlots with indices 0..8, leaving out 3 when the intro
	 * is not showing; skipCount matches that, so the array is filled exactly. Example without
	 * intro: 0, 1, 2, 4, 5, 6, 7, 8. The option and page buttons are then built from the unlock
	 * flags.
	 */
	static void initMenuLists() {
		slotsD = new int[4];
		slotsD[0] = 25;
		slotsD[1] = 22;
		slotsD[2] = 24;
		slotsD[3] = 23;
		slotsC = new int[3];
		slotsC[0] = 19;
		slotsC[1] = 20;
		slotsC[2] = 21;
		menuSlots = new int[5];
		menuSlots[0] = 14;
		menuSlots[1] = 16;
		menuSlots[2] = 17;
		menuSlots[3] = 15;
		menuSlots[4] = 18;
		menuBaseIds = Queries.getLanguageOrder();
		if (menuSlots != null)
			skipCount = 0;
		else
			skipCount = 1;
		if (!Intro.isShowing())
			skipCount++;
		playableSlots = new int[menuSize - skipCount];
		playableCount = 0;
		for (int i = 0; i < menuSize; i++) {
			if (i == 5 || (i == 4 ? menuSlots != null : i == 1 || i != 3 || Intro.isShowing())) {
				playableSlots[playableCount] = i;
				playableCount++;
			}
		}
		initSoloMenuSlots();
		initPartyMenuSlots();
	}

	/**
	 * With flag 3 unlocked both slots 10 and 11 are offered, otherwise only 11; initSoloMenuSlots
	 * does the same with flag 2.
	 */
	static void initPartyMenuSlots() {
		if (savedSlots[3]) {
			partyMenuSlots = new int[2];
			partyMenuSlots[0] = 10;
			partyMenuSlots[1] = 11;
		} else {
			partyMenuSlots = new int[1];
			partyMenuSlots[0] = 11;
		}
	}

	static void initSoloMenuSlots() {
		if (savedSlots[2]) {
			soloMenuSlots = new int[2];
			soloMenuSlots[0] = 10;
			soloMenuSlots[1] = 11;
		} else {
			soloMenuSlots = new int[1];
			soloMenuSlots[0] = 11;
		}
	}

	/**
	 * Saves the navigation index, then fills levelSlots with three consecutive ids from a
	 * per-level base plus two extra ids, e.g. level 1 gives 29, 30, 31, 40, 41. Other levels leave
	 * levelSlots as it was. Navigation then restarts at 0.
	 */
	static void setupLevelIds(int level) {
		savedIndex = currentIndex;
		switch (level) {
		case 0:
			levelSlots = new int[5];
			fillLevelIds(26);
			levelSlots[3] = 38;
			levelSlots[4] = 39;
			break;
		case 1:
			levelSlots = new int[5];
			fillLevelIds(29);
			levelSlots[3] = 40;
			levelSlots[4] = 41;
			break;
		case 2:
			levelSlots = new int[5];
			fillLevelIds(32);
			levelSlots[3] = 44;
			levelSlots[4] = 45;
			break;
		case 3:
			levelSlots = new int[5];
			fillLevelIds(35);
			levelSlots[3] = 42;
			levelSlots[4] = 43;
			break;
		}
		resetCounters();
	}

	private static void fillLevelIds(int base) {
		for (int i = 0; i < 3; i++)
			levelSlots[i] = base + i;
	}

	static void resetCounters() {
		previousIndex = 0;
		currentIndex = 0;
	}

	/**
	 * Points currentIndex at the last position holding value; a null array or no match selects 0.
	 */
	static void findAndSelectIndex(int[] values, int value) {
		foundIdx = 0;
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] == value)
					foundIdx = i;
			}
		}
		currentIndex = foundIdx;
	}

	/**
	 * Returns to a clean screen: navigation, display and render queue cleared, core keys restored,
	 * state stack reset, sound enabled from soundOptionOn and sound 0 started; panelStyle 0 makes
	 * isPlayable false.
	 */
	static void resetGame() {
		resetCounters();
		Display2.unwindDepth();
		RenderQueue.clearAll();
		showSoftKeyPanels();
		StateMachine.instance.resetStack();
		SoundManager.setEnabled(soundOptionOn);
		applySoundCode((short) 0);
		panelStyle = 0;
	}

	/**
	 * Queues arrow under owner 27 and arms slot 6 for 300 ms.
	 */
	private static void showPressedArrow(short arrow) {
		EventScheduler.setSlotId(6, (short) 27);
		EventScheduler.scheduleSlot(6, 300L);
		RenderQueue.markDirtyWithFlag(arrow, (short) 27, false);
	}

	/**
	 * Moves navigation one step back. The back arrow is cleared on reaching 0 and re-queued
	 * otherwise, the forward arrow is always re-queued because a later item now exists, and slot 3
	 * slides by design[212][6] over 300 ms. At index 0 nothing happens.
	 */
	static void stepBack(short slidingList, short backArrow, short pressedArrow, short forwardArrow,
			short restingList) {
		if (currentIndex > 0)
			RenderQueue.markDirtyWithFlag(slidingList, (short) 26, false);
		if (currentIndex > 0) {
			previousIndex = currentIndex;
			if (--currentIndex == 0)
				RenderQueue.clearDirty(backArrow);
			else
				RenderQueue.markDirtyWithFlag(backArrow, (short) 32, true);
			restartArrowsFor(slidingList);
			RenderQueue.markDirtyWithFlag(forwardArrow, (short) 32, true);
			RenderQueue.clearDirty(restingList);
			Metrics.start(3, 0, -Commands.design[212][6], 300, (short) 2, (short) 26);
			showPressedArrow(pressedArrow);
		}
	}

	/**
	 * Mirror of stepBack. Example: three items at index 1 move to 2, the last, so the forward
	 * arrow is cleared.
	 */
	static void stepForward(int[] items, short slidingList, short backArrow, short restingList,
			short forwardArrow, short pressedArrow) {
		if (currentIndex < items.length - 1)
			RenderQueue.markDirtyWithFlag(slidingList, (short) 26, false);
		if (currentIndex < items.length - 1) {
			previousIndex = currentIndex;
			if (++currentIndex == items.length - 1)
				RenderQueue.clearDirty(forwardArrow);
			else
				RenderQueue.markDirtyWithFlag(forwardArrow, (short) 32, true);
			restartArrowsFor(slidingList);
			RenderQueue.markDirtyWithFlag(backArrow, (short) 32, true);
			RenderQueue.clearDirty(restingList);
			Metrics.start(3, 0, Commands.design[212][6], 300, (short) 2, (short) 26);
			showPressedArrow(pressedArrow);
		}
	}

	/**
	 * List 55 triggers restartMenuArrows, any other list restartGameMenuArrows.
	 */
	private static void restartArrowsFor(short list) {
		if (list == 55)
			restartMenuArrows();
		else
			restartGameMenuArrows();
	}

	static void clearGameMenuArrows() {
		RenderQueue.clearDirty((short) 58);
		RenderQueue.clearDirty((short) 57);
		RenderQueue.clearDirty((short) 59);
		RenderQueue.clearDirty((short) 60);
	}

	/**
	 * Arms slot 23 for 2000 ms and restarts design groups 226 and 227 with 400 ms delays;
	 * restartMenuArrows does the same with 200 and 201.
	 */
	static void restartGameMenuArrows() {
		EventScheduler.setSlotId(23, (short) 85);
		EventScheduler.scheduleSlot(23, 2000L);
		Commands.resetGroup(226, -1);
		Commands.setGroupDelay(226, (short) 400);
		Commands.resetGroup(227, -1);
		Commands.setGroupDelay(227, (short) 400);
	}

	/**
	 * Shows back arrow 60 unless index is 0, and forward arrow 58 unless there are fewer than two
	 * items or index is the last; each arrow shown restarts the animation through
	 * restartGameMenuArrows. showMenuArrows does the same with 255, 253 and restartMenuArrows.
	 */
	static void showGameMenuArrows(int[] items, int index) {
		RenderQueue.markDirty((short) 61);
		RenderQueue.markDirty((short) 62);
		if (index != 0) {
			restartGameMenuArrows();
			RenderQueue.markDirtyWithFlag((short) 60, (short) 32, true);
		} else
			RenderQueue.clearDirty((short) 60);
		if (items.length < 2 || index == items.length - 1)
			RenderQueue.clearDirty((short) 58);
		else {
			restartGameMenuArrows();
			RenderQueue.markDirtyWithFlag((short) 58, (short) 32, true);
		}
	}

	static void hidePauseMenu() {
		clearGameMenuArrows();
		RenderQueue.clearDirty((short) 61);
		RenderQueue.clearDirty((short) 62);
		RenderQueue.clearDirty((short) 69);
		RenderQueue.clearDirty((short) 54);
		RenderQueue.clearDirty((short) 53);
		RenderQueue.clearDirty((short) 70);
	}

	static void clearMenuArrows() {
		RenderQueue.clearDirty((short) 253);
		RenderQueue.clearDirty((short) 252);
		RenderQueue.clearDirty((short) 254);
		RenderQueue.clearDirty((short) 255);
	}

	static void restartMenuArrows() {
		EventScheduler.setSlotId(23, (short) 85);
		EventScheduler.scheduleSlot(23, 2000L);
		Commands.resetGroup(200, -1);
		Commands.setGroupDelay(200, (short) 400);
		Commands.resetGroup(201, -1);
		Commands.setGroupDelay(201, (short) 400);
	}

	static void showMenuArrows(int[] items, int index) {
		RenderQueue.markDirty((short) 256);
		RenderQueue.markDirty((short) 257);
		if (index != 0) {
			restartMenuArrows();
			RenderQueue.markDirtyWithFlag((short) 255, (short) 32, true);
		} else
			RenderQueue.clearDirty((short) 255);
		if (items.length < 2 || index == items.length - 1)
			RenderQueue.clearDirty((short) 253);
		else {
			restartMenuArrows();
			RenderQueue.markDirtyWithFlag((short) 253, (short) 32, true);
		}
	}

	static void hideMenuScreen() {
		clearMenuArrows();
		RenderQueue.clearDirty((short) 256);
		RenderQueue.clearDirty((short) 257);
		RenderQueue.clearDirty((short) 56);
		RenderQueue.clearDirty((short) 263);
		RenderQueue.clearDirty((short) 262);
		RenderQueue.clearDirty((short) 55);
		RenderQueue.clearDirty((short) 49);
		RenderQueue.clearDirty((short) 51);
		RenderQueue.clearDirty((short) 50);
		RenderQueue.clearDirty((short) 48);
	}

	/**
	 * Turning sound on also starts sound code 2; turning it off clears soundReady as well.
	 */
	static void toggleSound() {
		if (soundOptionOn) {
			soundOptionOn = false;
			soundReady = false;
			SoundManager.setEnabled(false);
		} else {
			soundOptionOn = true;
			SoundManager.setEnabled(true);
			applySoundCode((short) 2);
		}
	}

	/**
	 * Turning vibration on gives a 600 ms vibration; vibrateIfEnabled uses 1000 ms.
	 */
	static void toggleVibration() {
		if (vibrationOn)
			vibrationOn = false;
		else {
			vibrationOn = true;
			SoundManager.vibrate(600);
		}
	}

	static void toggleHints() {
		if (hintsOn)
			hintsOn = false;
		else
			hintsOn = true;
	}

	/**
	 * Flips textEntryMode between 0 and 1 and passes it to MenuState, whose mode showNameEntry reads
	 * back.
	 */
	static void toggleTextEntryMode() {
		if (textEntryMode == 1)
			textEntryMode = (short) 0;
		else
			textEntryMode = (short) 1;
		MenuState.setMode(textEntryMode);
	}

	/**
	 * Records the dialog's question (a chunk 6 entry) and puts both navigation indices at 1.
	 */
	static void setDialogQuestion(int question) {
		dialogQuestion = question;
		currentIndex = 1;
		previousIndex = 1;
	}

	static void showSoftKeyPanels() {
		RenderQueue.markDirty((short) 15);
		RenderQueue.markDirty((short) 14);
		RenderQueue.markDirty((short) 17);
		RenderQueue.markDirty((short) 16);
	}

	/**
	 * Maps a soft key set to the layer drawn in the help button row; set 6 and values outside
	 * 0..10 return whatever softKeyLayer holds from the last call of either mapper.
	 */
	private static short helpKeyLayer(int keySet) {
		switch (keySet) {
		case 0:
		case 2:
		case 4:
		case 9:
			softKeyLayer = (short) 9;
			break;
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
			softKeyLayer = (short) 12;
			break;
		case 10:
			softKeyLayer = (short) 10;
			break;
		}
		return softKeyLayer;
	}

	/**
	 * Same mapping rule as helpKeyLayer with a second table, for the pause button row; set 6 is
	 * again unlisted.
	 */
	private static short pauseKeyLayer(int keySet) {
		switch (keySet) {
		case 0:
		case 7:
			softKeyLayer = (short) 9;
			break;
		case 1:
			softKeyLayer = (short) 13;
			break;
		case 2:
		case 3:
			softKeyLayer = (short) 11;
			break;
		case 4:
		case 5:
		case 10:
			softKeyLayer = (short) 7;
			break;
		case 8:
		case 9:
			softKeyLayer = (short) 8;
			break;
		}
		return softKeyLayer;
	}

	/**
	 * Switches the two soft key layers to those of keySet. For each layer that changes, Metrics
	 * slot 2 or 1 slides from its position to screenHeight and the old layer is queued under owner
	 * 87 or 86, in 1 ms when the old layer is 9 and over 400 ms otherwise; an unchanged layer is
	 * just redrawn. previousKeySet keeps the set before last, and calling with the same set only
	 * redraws both layers.
	 */
	public static void showSoftKeys(int keySet) {
		if (keySet != shownKeySet) {
			previousKeySet = shownKeySet;
			shownKeySet = (short) keySet;
			short helpKey = helpKeyLayer(keySet);
			short pauseKey = pauseKeyLayer(keySet);
			if (shownHelpKey != helpKey) {
				short oldKey = shownHelpKey;
				if (oldKey == 9)
					Metrics.start(2, Metrics.value(2), Display2.screenHeight, 1, (short) 2,
							(short) 87);
				else
					Metrics.start(2, Metrics.value(2), Display2.screenHeight, 400, (short) 2,
							(short) 87);
				RenderQueue.markDirtyWithFlag(oldKey, (short) 87, false);
			} else
				RenderQueue.markDirty(helpKey);
			if (shownPauseKey != pauseKey) {
				short oldKey = shownPauseKey;
				if (oldKey == 9)
					Metrics.start(1, Metrics.value(1), Display2.screenHeight, 1, (short) 2,
							(short) 86);
				else
					Metrics.start(1, Metrics.value(1), Display2.screenHeight, 400, (short) 2,
							(short) 86);
				RenderQueue.markDirtyWithFlag(oldKey, (short) 86, false);
			} else
				RenderQueue.markDirty(pauseKey);
			shownHelpKey = helpKey;
			shownPauseKey = pauseKey;
		} else {
			RenderQueue.markDirty(helpKeyLayer(shownKeySet));
			RenderQueue.markDirty(pauseKeyLayer(shownKeySet));
		}
	}

	/**
	 * Depending on the state machine's last value, arms slot 1 or 0 for 300 ms and redraws the
	 * matching soft key layer for keySet; other values do nothing.
	 */
	public static void redrawPressedSoftKey(int keySet) {
		switch (StateMachine.instance.getLastValue()) {
		case 17:
		case 21:
			EventScheduler.scheduleSlot(1, 300L);
			RenderQueue.markDirty(pauseKeyLayer(keySet));
			break;
		case 20:
			EventScheduler.scheduleSlot(0, 300L);
			RenderQueue.markDirty(helpKeyLayer(keySet));
			break;
		}
	}

	static void redrawPauseKeyLayers() {
		RenderQueue.requestRedraw((short) 11);
		RenderQueue.requestRedraw((short) 13);
		RenderQueue.requestRedraw((short) 7);
		RenderQueue.requestRedraw((short) 8);
	}

	static void redrawHelpKeyLayers() {
		RenderQueue.requestRedraw((short) 12);
		RenderQueue.requestRedraw((short) 10);
	}

	static void showSetupCarousel() {
		RenderQueue.markDirty((short) 293);
		RenderQueue.markDirty((short) 295);
		RenderQueue.markDirty((short) 285);
		RenderQueue.markDirty((short) 289);
		RenderQueue.markDirty((short) 294);
	}

	static void showColorCarousel() {
		RenderQueue.markDirty((short) 287);
		RenderQueue.markDirty((short) 292);
	}

	static void hidePlayerSetup() {
		hideNameEntry();
		RenderQueue.clearDirty((short) 292);
		RenderQueue.clearDirty((short) 293);
		RenderQueue.clearDirty((short) 295);
		RenderQueue.clearDirty((short) 285);
		RenderQueue.clearDirty((short) 284);
		RenderQueue.clearDirty((short) 283);
		RenderQueue.clearDirty((short) 289);
		RenderQueue.clearDirty((short) 290);
		RenderQueue.clearDirty((short) 287);
		RenderQueue.clearDirty((short) 288);
		RenderQueue.clearDirty((short) 294);
		RenderQueue.clearDirty((short) 286);
	}

	/**
	 * Moves the selection one left, keeping the old one in focusIndex, sets timerTicks to the
	 * combined row offset, slides slot over 800 ms and arms slot 3 for 600 ms. At index 0 nothing
	 * happens; slideCarouselRight mirrors it up to limit with the negative offset.
	 */
	static void slideCarouselLeft(int slot) {
		if (selectedIndex > 0) {
			focusIndex = selectedIndex;
			selectedIndex--;
			timerTicks = Commands.design[314][5] + Commands.design[314][3];
			Metrics.start(slot, Commands.design[314][3], -Commands.design[314][5], 800, (short) 0,
					(short) 70);
			RenderQueue.markDirty((short) 293);
			EventScheduler.scheduleSlot(3, 600L);
			RenderQueue.markDirtyWithFlag((short) 290, (short) 24, false);
		}
	}

	static void slideCarouselRight(int slot, int limit) {
		if (selectedIndex < limit) {
			focusIndex = selectedIndex;
			selectedIndex++;
			timerTicks = -(Commands.design[314][5] + Commands.design[314][3]);
			Metrics.start(slot, Commands.design[314][3],
					2 * Commands.design[314][3] + Commands.design[314][5], 800, (short) 0, (short) 70);
			RenderQueue.markDirty((short) 293);
			EventScheduler.scheduleSlot(3, 600L);
			RenderQueue.markDirtyWithFlag((short) 288, (short) 24, false);
		}
	}

	static void clearTakenColors() {
		for (int i = 0; i < takenColors.length; i++)
			takenColors[i] = 0;
	}

	/**
	 * Resets the selection, then builds offeredColors. In a party game from the second turn on,
	 * lastColorIndex is decremented and the array keeps the keys not found in takenColors[0..currentPlayer];
	 * otherwise offeredColors is colorChoices itself. Example: currentPlayer 1 with takenColors starting
	 * 309, 0 keeps 308, 307 and 306.
	 */
	static void rebuildColorList() {
		focusIndex = -1;
		selectedIndex = 0;
		timerTicks = 0;
		if (partyGame && currentPlayer >= 1) {
			int count = 0;
			offeredColors = new short[--lastColorIndex + 1];
			for (int i = 0; i < colorChoices.length; i++) {
				int j = 0;
				boolean unused;
				for (;;) {
					if (j > currentPlayer) {
						unused = true;
						break;
					}
					if (colorChoices[i] == takenColors[j]) {
						unused = false;
						break;
					}
					j++;
				}
				if (unused) {
					offeredColors[count] = colorChoices[i];
					count++;
				}
			}
		} else
			offeredColors = colorChoices;
	}

	static void resetLastColorIndex() {
		// Sets lastColorIndex to one less than the number of colours.
		lastColorIndex = (short) (colorChoices.length - 1);
	}

	static void resetTimers() {
		focusIndex = -1;
		selectedIndex = 0;
		timerTicks = 0;
	}

	/**
	 * Last position of key in colorChoices, or -1.
	 */
	static int findColorIndex(int key) {
		foundSlot = -1;
		for (int i = 0; i < colorChoices.length; i++) {
			if (colorChoices[i] == key)
				foundSlot = (short) i;
		}
		return foundSlot;
	}

	/**
	 * True when a player before currentPlayer has a trimmed name equal to the current menu
	 * selection.
	 */
	static boolean isPlayerInList() {
		if (currentPlayer != 0) {
			for (int i = 0; i < currentPlayer; i++) {
				if (playerNames[i].trim().compareTo(MenuState.buildSelection().copy().toString()) == 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Non-blank name entries select soft key set 8, empty ones set 9.
	 */
	static void showNameMessage() {
		if (MenuState.getEntries().toString().trim().length() != 0)
			showSoftKeys(8);
		else
			showSoftKeys(9);
	}

	static void resetResultBar() {
		answeredRight = false;
		Metrics.set(6, 0);
		RenderQueue.markDirty((short) 267);
		Commands.setGroupDelay(493, (short) 150);
		Commands.resetGroup(493, -1);
		RenderQueue.markDirtyWithFlag((short) 188, (short) 32, true);
	}

	static void showResultBar() {
		praiseIndex = (short) GameUtils.nextRandom(2);
		answeredRight = true;
		firstRun = true;
		restartGroup((short) 449, 12, 100);
		restartGroup((short) 450, 2, 120);
		Commands.setDesignState(450, (short) 30);
		RenderQueue.markDirtyWithFlag((short) 186, (short) 30, false);
		RenderQueue.clearDirty((short) 188);
		RenderQueue.markDirty((short) 190);
		EventScheduler.resetSlot();
		Metrics.start(6, 0, -Commands.design[177][5], 1000, (short) 1, (short) 45);
		RenderQueue.markDirtyWithFlag((short) 267, (short) 45, true);
	}

	static void restartGroup(short row, int loopCount, int delay) {
		Commands.resetGroup(row, loopCount);
		Commands.setGroupDelay(row, (short) delay);
	}

	static void showFigureScreen() {
		RenderQueue.markDirty((short) 193);
		RenderQueue.markDirty((short) 267);
		RenderQueue.markDirty((short) 268);
		RenderQueue.markDirty((short) 191);
		RenderQueue.markDirty((short) 185);
		RenderQueue.markDirty((short) 189);
		RenderQueue.markDirty((short) 184);
		RenderQueue.markDirty((short) 164);
		RenderQueue.markDirty((short) 183);
	}

	static void hideFigureScreen() {
		RenderQueue.clearDirty((short) 193);
		RenderQueue.clearDirty((short) 267);
		RenderQueue.clearDirty((short) 268);
		RenderQueue.clearDirty((short) 191);
		RenderQueue.clearDirty((short) 185);
		RenderQueue.clearDirty((short) 189);
		RenderQueue.clearDirty((short) 190);
		RenderQueue.clearDirty((short) 184);
		RenderQueue.clearDirty((short) 183);
		RenderQueue.clearDirty((short) 164);
		RenderQueue.clearDirty((short) 186);
		RenderQueue.clearDirty((short) 187);
		RenderQueue.clearDirty((short) 182);
		RenderQueue.clearDirty((short) 181);
	}

	/**
	 * Loads the map for lastTile with only frame 0 unlocked; selection starts at frame 1 and the
	 * current player's bonus is cleared.
	 */
	static void setUpFigureMap() {
		MapRenderer.selectMap(lastTile, 529);
		pieceLocked = new boolean[MapRenderer.getFrameCount()];
		pieceLocked[0] = true;
		for (int i = 1; i < MapRenderer.getFrameCount(); i++)
			pieceLocked[i] = false;
		nextTile = 1;
		Metrics.set(5, 0);
		Metrics.set(4, 0);
		playerBonus[currentPlayer] = 0;
	}

	// Called at each stage start; it has nothing to clear.
	static void clearSlots() {
	}

	private static void resetHighlights() {
		highlightPad(4, 0);
		highlightPad(5, 0);
	}

	/**
	 * Each pad move shifts a row or column of the map at the selected frame and slides both
	 * highlight slots back to 0.
	 */
	static void replayPad() {
		MapRenderer.shiftRowLeft(nextTile);
		resetHighlights();
	}

	static void undoPad() {
		MapRenderer.shiftRowRight(nextTile);
		resetHighlights();
	}

	static void redoPad() {
		MapRenderer.shiftColumnUp(nextTile);
		resetHighlights();
	}

	static void clearPad() {
		MapRenderer.shiftColumnDown(nextTile);
		resetHighlights();
	}

	static void highlightPad(int slot, int target) {
		Metrics.start(slot, 0, target, 100, (short) 1, (short) 28);
	}

	/**
	 * Unlocks a frame once it matches, plays sound 3 and resets both highlight slots; frames
	 * already unlocked are ignored.
	 */
	static void selectTile(int index) {
		if (MapRenderer.frameMatches((short) index) && !pieceLocked[index]) {
			pieceLocked[index] = true;
			applySoundCode((short) 3);
			Metrics.set(5, 0);
			Metrics.set(4, 0);
		}
	}

	/**
	 * Moves the selection to the next locked frame.
	 */
	static void advanceSelection() {
		nextTile = nextFreeTile(nextTile);
		Metrics.set(5, 0);
		Metrics.set(4, 0);
	}

	/**
	 * Next locked frame after tile, cycling through 1..frameCount-1 and never returning 0. Example
	 * with four frames and frame 2 unlocked: from 1 the result is 3, and from 3 it wraps to 1. At
	 * least one frame from 1 up must still be locked for the search to end; the result returns
	 * through nextIndex.
	 */
	private static short nextFreeTile(short tile) {
		if (tile < MapRenderer.getFrameCount() - 1)
			nextIndex = (short) (tile + 1);
		else
			nextIndex = (short) 1;
		if (pieceLocked[nextIndex])
			nextFreeTile(nextIndex);
		return nextIndex;
	}

	/**
	 * True when the map is complete and timeLeft is still above 0.
	 */
	static boolean isFigureSolved() {
		if (MapRenderer.allFramesMatch() && timeLeft > 0)
			return true;
		return false;
	}

	static void showFamilyMenu() {
		RenderQueue.markDirty((short) 202);
		RenderQueue.markDirty((short) 72);
	}

	static void hideFamilyMenu() {
		RenderQueue.clearDirty((short) 123);
		RenderQueue.clearDirty((short) 202);
		RenderQueue.clearDirty((short) 195);
		RenderQueue.clearDirty((short) 197);
		RenderQueue.clearDirty((short) 198);
		RenderQueue.clearDirty((short) 72);
		RenderQueue.clearDirty((short) 196);
		RenderQueue.clearDirty((short) 194);
	}

	static void showHighScores() {
		Commands.resetGroup(272, -2);
		Commands.setGroupDelay(272, (short) 80);
		EventScheduler.setSlotId(26, (short) 63);
		EventScheduler.scheduleSlot(26, 1000L);
		RenderQueue.markDirtyWithFlag((short) 194, (short) 63, false);
	}

	static void playScoreSound() {
		EventScheduler.setSlotId(14, (short) 60);
		EventScheduler.scheduleSlot(14, 100L);
	}

	/**
	 * Compares playerHalf/2 with the group of gameMode: 0 for modes 0-2, 12, 13; 1 for 3-5, 14,
	 * 15; 2 for 6-8, 18, 19; 3 for 9-11, 16, 17. Example: playerHalf 5 gives 2, matching modes
	 * 6-8, 18 and 19. Other modes give false.
	 */
	static boolean isNewBest() {
		stepMatch = false;
		switch (gameMode) {
		case 0:
		case 1:
		case 2:
		case 12:
		case 13:
			stepMatch = playerHalf / 2 == 0;
			break;
		case 3:
		case 4:
		case 5:
		case 14:
		case 15:
			stepMatch = playerHalf / 2 == 1;
			break;
		case 6:
		case 7:
		case 8:
		case 18:
		case 19:
			stepMatch = playerHalf / 2 == 2;
			break;
		case 9:
		case 10:
		case 11:
		case 16:
		case 17:
			stepMatch = playerHalf / 2 == 3;
			break;
		}
		return stepMatch;
	}

	/**
	 * Modes 0..11 take chunk 3 entry 26+gameMode; others take chunk 40 at getColumnOffset, e.g.
	 * mode 14 gives entry 4.
	 */
	static Text buildMenuList() {
		menuText = TextBuilder.EMPTY;
		switch (gameMode) {
		case 0:
			menuText = Queries.loadChunkPart(3, 26);
			break;
		case 1:
			menuText = Queries.loadChunkPart(3, 27);
			break;
		case 2:
			menuText = Queries.loadChunkPart(3, 28);
			break;
		case 3:
			menuText = Queries.loadChunkPart(3, 29);
			break;
		case 4:
			menuText = Queries.loadChunkPart(3, 30);
			break;
		case 5:
			menuText = Queries.loadChunkPart(3, 31);
			break;
		case 6:
			menuText = Queries.loadChunkPart(3, 32);
			break;
		case 7:
			menuText = Queries.loadChunkPart(3, 33);
			break;
		case 8:
			menuText = Queries.loadChunkPart(3, 34);
			break;
		case 9:
			menuText = Queries.loadChunkPart(3, 35);
			break;
		case 10:
			menuText = Queries.loadChunkPart(3, 36);
			break;
		case 11:
			menuText = Queries.loadChunkPart(3, 37);
			break;
		default:
			menuText = Queries.loadChunkPart(40, getColumnOffset());
			break;
		}
		return menuText;
	}

	static void enableSettingKeys() {
		RenderQueue.markDirty((short) 135);
		RenderQueue.markDirty((short) 131);
	}

	static void disableSettingKeys() {
		RenderQueue.clearDirty((short) 135);
		RenderQueue.clearDirty((short) 131);
	}

	/**
	 * Overwrites playerSums with sequenceBuffer and playerCounts with sequenceBackup; copyIntArray
	 * copies from its second argument into its first.
	 */
	static void copyTallies() {
		copyIntArray(playerSums, sequenceBuffer);
		copyIntArray(playerCounts, sequenceBackup);
	}

	private static void copyIntArray(int[] target, int[] source) {
		for (int i = 0; i < source.length; i++)
			target[i] = source[i];
	}

	/**
	 * Applies one scored step. Unless locked, it spends a step, keeps the old scale value in
	 * lastValue and gains stepSize minus the bonus's step index, doubled when holdFlag is set,
	 * added to both the player's score and the scale. After three quarters one more counts only when
	 * the scale reaches LevelScale.targetScore; before that, outside a party game, when the value's bucket
	 * changed and is above quartersReached. Example: bucket size 11, value from 20 to 24 moves bucket 1
	 * to 2, and with quartersReached 1 that records a quarter reached.
	 */
	static void updateMissState() {
		LevelScale.computeSteps(gameMode);
		if (!inputLocked) {
			stepsLeft--;
			lastValue = (short) LevelScale.getValue(0);
			stepDelta = stepSize - LevelScale.findStepIndex(playerBonus[currentPlayer]);
			if (holdFlag)
				stepDelta <<= 1;
			playerScores[currentPlayer] = playerScores[currentPlayer] + stepDelta;
			LevelScale.addValue(stepDelta);
		}
		if (quartersReached == 3) {
			if (LevelScale.getValue(0) >= LevelScale.targetScore)
				recordQuarterReached();
		} else if (toScaledStep(LevelScale.getValue(0)) != toScaledStep(lastValue)
				&& toScaledStep(LevelScale.getValue(0)) > quartersReached && !partyGame)
			recordQuarterReached();
	}

	/**
	 * Step table entry for the current player's bonus.
	 */
	protected static int getStepValue() {
		return LevelScale.getSteps()[LevelScale.findStepIndex(playerBonus[currentPlayer])];
	}

	/**
	 * Scales roundTime minus a quarter of it (integer division: 60 gives 45), then subtracts
	 * design[333][4]; computeChartHeight multiplies this by stepSize.
	 */
	static int computeSegmentHeight() {
		return LevelScale.scaleValue(roundTime - roundTime / 4) - Commands.design[333][4];
	}

	static int computeChartHeight() {
		return stepSize * computeSegmentHeight();
	}

	static void initChartBorderWidth() {
		chartBorderWidth = Commands.design[335][5];
	}

	static void showStepChart() {
		RenderQueue.markDirty((short) 232);
		RenderQueue.markDirty((short) 226);
		RenderQueue.markDirty((short) 222);
		RenderQueue.markDirty((short) 221);
		RenderQueue.markDirty((short) 223);
	}

	static void hideStepChart() {
		RenderQueue.clearDirty((short) 232);
		RenderQueue.clearDirty((short) 226);
		RenderQueue.clearDirty((short) 225);
		RenderQueue.clearDirty((short) 222);
		RenderQueue.clearDirty((short) 221);
		RenderQueue.clearDirty((short) 223);
		RenderQueue.clearDirty((short) 220);
	}

	/**
	 * buttonColorIds is indexed by playerColors[currentPlayer], so colors must be 0..3.
	 */
	static void showLeadPad() {
		Commands.resetGroup(326, 4);
		Commands.setGroupDelay(326, (short) 100);
		Commands.resetGroup(buttonColorIds[playerColors[currentPlayer]], 6);
		Commands.setGroupDelay(buttonColorIds[playerColors[currentPlayer]], (short) 100);
		Commands.setDesignState(buttonColorIds[playerColors[currentPlayer]], (short) 29);
		RenderQueue.markDirtyWithFlag((short) 220, (short) 29, true);
	}

	static void blinkTurnsLeft() {
		EventScheduler.setSlotId(21, (short) 66);
		EventScheduler.scheduleSlot(21, 1000);
		RenderQueue.markDirtyWithFlag((short) 208, (short) 66, false);
	}

	/**
	 * With no gain (stepDelta 0) marker slot 10 moves from and to the current value over timeoutMs
	 * and element 228 shows, otherwise 227. Element 209 appears while no family or mode is chosen,
	 * 210 once both are.
	 */
	static void showTrack() {
		RenderQueue.markDirty((short) 231);
		if (stepDelta == 0) {
			Metrics.start(10, LevelScale.clampScaled(LevelScale.getValue(0)),
					LevelScale.clampScaled(LevelScale.getValue(0)), timeoutMs, (short) 2, (short) 65);
			RenderQueue.markDirty((short) 228);
		} else
			RenderQueue.markDirty((short) 227);
		RenderQueue.markDirty((short) 229);
		RenderQueue.markDirty((short) 219);
		RenderQueue.markDirty((short) 72);
		if (currentMode == -1 || gameMode == -1)
			RenderQueue.markDirty((short) 209);
		else
			RenderQueue.markDirty((short) 210);
	}

	static void hideTrack() {
		RenderQueue.clearDirty((short) 231);
		RenderQueue.clearDirty((short) 228);
		RenderQueue.clearDirty((short) 227);
		RenderQueue.clearDirty((short) 229);
		RenderQueue.clearDirty((short) 219);
		RenderQueue.clearDirty((short) 217);
		RenderQueue.clearDirty((short) 72);
		RenderQueue.clearDirty((short) 210);
		RenderQueue.clearDirty((short) 208);
		RenderQueue.clearDirty((short) 209);
		RenderQueue.clearDirty((short) 230);
	}

	static void placeTrackMarker() {
		Metrics.set(10, LevelScale.clampScaled(lastValue));
	}

	/**
	 * Bucket of a value: value divided by targetScore/stepSize, e.g. target score 45 and stepSize 4 put 23 in
	 * bucket 23/11 = 2.
	 */
	private static short toScaledStep(int value) {
		return (short) (value / (LevelScale.targetScore / stepSize));
	}

	/**
	 * Sets timeoutMs, read later by slideTrackMarker and showTrack: 100 ms when stepDelta is 0,
	 * 1500 ms otherwise, when the six flash elements alternate 100 and 200 ms delays and the
	 * player's pad uses flashDelay.
	 */
	static void showGainFlash() {
		timeoutMs = 1500;
		if (stepDelta == 0) {
			timeoutMs = 100;
			RenderQueue.markDirty((short) 217);
		} else {
			for (int i = 0; i < flashIds.length; i++) {
				if (i % 2 == 0)
					restartGroup(flashIds[i], -1, 100);
				else
					restartGroup(flashIds[i], -1, 200);
			}
			restartGroup(padIds[playerColors[currentPlayer]], -1, flashDelay);
			restartGroup((short) 375, -1, flashDelay);
			RenderQueue.markDirtyWithFlag((short) 217, (short) 32, true);
			RenderQueue.markDirtyWithFlag((short) 230, (short) 32, true);
		}
	}

	/**
	 * Slides marker slot 10 to the current value over timeoutMs, so showGainFlash must run first.
	 */
	static void slideTrackMarker() {
		RenderQueue.clearDirty((short) 227);
		Metrics.start(10, Metrics.value(10),
				LevelScale.clampScaled(LevelScale.getValue(0)), timeoutMs, (short) 2, (short) 65);
		RenderQueue.markDirtyWithFlag((short) 228, (short) 65, true);
	}

	/**
	 * timeLeft and roundTime start at the round time of gameMode and slot 2 fires after 1300 ms;
	 * startQuestionTimer uses a fixed 60 for modes 12 and up.
	 */
	static void startRoundTimer() {
		roundTime = timeLeft = LevelScale.roundTimes[gameMode];
		EventScheduler.scheduleSlot(2, 1300L);
	}

	static void startQuestionTimer() {
		if (isPartyMode())
			timeLeft = 60;
		else
			timeLeft = LevelScale.roundTimes[gameMode];
		roundTime = timeLeft;
		EventScheduler.scheduleSlot(2, 1300L);
		Display2.reset();
	}

	static void setupPadButton2(short id) {
		Commands.resetGroup(id, 1);
		Commands.setGroupDelay(id, (short) 150);
		Commands.setDesignState(id, (short) 46);
	}

	/**
	 * Groups modes as isNewBest does; getFamilyGroupB does the same with other ids, and ungrouped modes
	 * give -1.
	 */
	static int getFamilyGroupA() {
		familyGroupA = -1;
		switch (gameMode) {
		case 0:
		case 1:
		case 2:
		case 12:
		case 13:
			familyGroupA = 465;
			break;
		case 3:
		case 4:
		case 5:
		case 14:
		case 15:
			familyGroupA = 521;
			break;
		case 6:
		case 7:
		case 8:
		case 18:
		case 19:
			familyGroupA = 497;
			break;
		case 9:
		case 10:
		case 11:
		case 16:
		case 17:
			familyGroupA = 534;
			break;
		}
		return familyGroupA;
	}

	static int getFamilyGroupB() {
		familyGroupB = -1;
		switch (gameMode) {
		case 0:
		case 1:
		case 2:
		case 12:
		case 13:
			familyGroupB = 473;
			break;
		case 3:
		case 4:
		case 5:
		case 14:
		case 15:
			familyGroupB = 522;
			break;
		case 6:
		case 7:
		case 8:
		case 18:
		case 19:
			familyGroupB = 500;
			break;
		case 9:
		case 10:
		case 11:
		case 16:
		case 17:
			familyGroupB = 537;
			break;
		}
		return familyGroupB;
	}

	/**
	 * True when a first pick exists, it points at tile 0 in tileOrder, and timeLeft has not run out.
	 */
	static boolean isPlayerTurn() {
		if (pickedOrder[0] != -1) {
			if (tileOrder[pickedOrder[0]] == 0 && timeLeft != 0)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * True when value is below the cell count of gameMode (2, 4, 4, 3, 3 for modes 0, 1, 2, 5, 7),
	 * as getCellCount gives; every other mode is false.
	 */
	static boolean isWithinLimit(int value) {
		withinLimit = false;
		switch (gameMode) {
		case 0:
			withinLimit = value < 2;
			break;
		case 1:
			withinLimit = value < 4;
			break;
		case 2:
			withinLimit = value < 4;
			break;
		case 5:
			withinLimit = value < 3;
			break;
		case 7:
			withinLimit = value < 3;
			break;
		}
		return withinLimit;
	}

	/**
	 * Compares the end of area 479 (position plus size) with the tile's position plus one text
	 * height.
	 */
	static boolean isCellPastListArea(int index) {
		textHeight = TextRenderer.getGlyphHeight((short) 1);
		if (Commands.design[479][4] + Commands.design[479][6] < computeTileTop(index, roundNumber) + textHeight)
			return true;
		return false;
	}

	/**
	 * True when all cells at the design row size no longer fit in area 478.
	 */
	static boolean isChoiceListTooLong() {
		if (getCellCount() * Commands.design[486][6] >= Commands.design[478][6])
			return true;
		return false;
	}

	/**
	 * Selects the map whose number is stored in the mode's tile chunk at pickedTile, placed after
	 * the mode3MapCount and mode4MapCount blocks; Integer.parseInt throws if that entry is not a number.
	 */
	static void showScoreText() {
		MapRenderer.selectMap((short) (Integer.parseInt(Queries.loadChunkPart(getTileOffset(gameMode), pickedTile).toString())
				+ MapRenderer.mode3MapCount + MapRenderer.mode4MapCount), 533);
	}

	static void initTileOrder() {
		tileOrder = new short[getCellCount()];
		pickedTile = 0;
	}

	/**
	 * Builds tileOrder as a permutation of 0..n-1 with 0 at a random place, n being the cell
	 * count, which must be at least 2. If slot 0 draws 0 it stays and filling starts at 1;
	 * otherwise 0 goes to a random slot 1..n-1 and slot 0 is redrawn with the rest. Other slots
	 * draw 1..n-1 without repeating earlier ones. Example n=4: slot 0 draws 2, 0 lands in slot 3,
	 * and slots 0-2 become a shuffle of 1-3.
	 */
	static void shuffleTileOrder() {
		for (int i = 0; i < getCellCount(); i++)
			tileOrder[i] = (short) -1;
		firstIndex = 1;
		tileOrder[0] = (short) Math.abs(random.nextInt() % getCellCount());
		if (tileOrder[0] != 0) {
			firstIndex = 0;
			randomPos = (short) (Math.abs(random.nextInt() % (getCellCount() - 1)) + 1);
			tileOrder[randomPos] = (short) 0;
		}
		for (int i = firstIndex; i < getCellCount(); i++) {
			if (tileOrder[i] != 0)
				tileOrder[i] = pickUniqueTile(i, getCellCount() - 1);
		}
	}

	// Draws again until the value is not among the first count entries.
	private static short pickUniqueTile(int count, int bound) {
		// Values lie in 1..bound; the retry's result returns through randomRes, and the 0 placed
		// ahead of time can never collide.
		randomRes = (short) (Math.abs(random.nextInt() % bound) + 1);
		int index = 0;
		int found;
		for (;;) {
			if (index >= count) {
				found = 0;
				break;
			}
			if (tileOrder[index] == randomRes) {
				found = 1;
				break;
			}
			index++;
		}
		if (found != 0)
			pickUniqueTile(count, bound);
		return randomRes;
	}

	/**
	 * Caches area sizes and the row height that computeTileTop adds per cell.
	 */
	static void cacheChoiceListSizes() {
		listAreaHeight = Commands.design[478][6];
		cellAreaHeight = Commands.design[479][6];
		rowHeight = Commands.design[486][6];
	}

	/**
	 * Moves down within the cell count, keeping the old position in focusIndex.
	 */
	static void moveSelectionDown() {
		if (selectedIndex < getCellCount() - 1) {
			focusIndex = selectedIndex;
			selectedIndex++;
		}
	}

	static void moveSelectionUp() {
		if (selectedIndex > 0) {
			focusIndex = selectedIndex;
			selectedIndex--;
		}
	}

	/**
	 * Modes without tiles give 0, which isWithinLimit and getTileList also treat as having none.
	 */
	static short getCellCount() {
		cellTotal = (short) 0;
		switch (gameMode) {
		case 0:
			cellTotal = (short) 2;
			break;
		case 1:
			cellTotal = (short) 4;
			break;
		case 2:
			cellTotal = (short) 4;
			break;
		case 5:
			cellTotal = (short) 3;
			break;
		case 7:
			cellTotal = (short) 3;
			break;
		}
		return cellTotal;
	}

	private static void startTimer() {
		EventScheduler.setSlotId(24, (short) 51);
		EventScheduler.scheduleSlot(24, 2000L);
	}

	/**
	 * Arms slot 24 for 2000 ms, works out the selection's round, moves marker 13 to the tile's
	 * position and shows element 237 unless this is round 0; flashUpArrow does the same with 238
	 * and shows 235 unless at maxRound.
	 */
	static void flashDownArrow() {
		startTimer();
		roundNumber = roundIndexFor(selectedIndex);
		RenderQueue.requestRedraw((short) 243);
		EventScheduler.scheduleSlot(3, 300L);
		RenderQueue.markDirtyWithFlag((short) 236, (short) 24, false);
		Metrics.set(13, computeTileTop(selectedIndex, roundNumber));
		if (roundNumber != 0)
			RenderQueue.markDirtyWithFlag((short) 237, (short) 32, true);
	}

	static void flashUpArrow() {
		startTimer();
		roundNumber = roundIndexFor(selectedIndex);
		RenderQueue.requestRedraw((short) 243);
		EventScheduler.scheduleSlot(3, 300L);
		RenderQueue.markDirtyWithFlag((short) 238, (short) 24, false);
		Metrics.set(13, computeTileTop(selectedIndex, roundNumber));
		if (roundNumber != maxRound)
			RenderQueue.markDirtyWithFlag((short) 235, (short) 32, true);
	}

	/**
	 * Rounds are taken to be equal in size: with roundEnd[0] 3, index 5 is in round 1.
	 */
	static int roundIndexFor(int index) {
		return index / (roundEnd[0] + 1);
	}

	/**
	 * Counts cells from roundStart to roundEnd inclusive, or 0 outside 0..maxRound.
	 */
	static int countRoundCells(int round) {
		roundCount = 0;
		if (round < 0 || round > maxRound)
			return roundCount;
		for (int i = roundStart[round]; i <= roundEnd[round]; i++)
			roundCount++;
		return roundCount;
	}

	static void resetPicks() {
		pickCount = (short) 0;
		pickedOrder[0] = (short) -1;
		pickedOrder[1] = (short) -1;
	}

	static void showQuizScreen() {
		RenderQueue.markDirty((short) 251);
		RenderQueue.markDirty((short) 244);
		RenderQueue.markDirty((short) 249);
		RenderQueue.markDirty((short) 189);
		RenderQueue.markDirty((short) 267);
		RenderQueue.markDirty((short) 268);
		RenderQueue.markDirty((short) 243);
		RenderQueue.markDirty((short) 251);
		RenderQueue.markDirty((short) 242);
	}

	static void hideQuizScreen() {
		RenderQueue.clearDirty((short) 251);
		RenderQueue.clearDirty((short) 244);
		RenderQueue.clearDirty((short) 249);
		RenderQueue.clearDirty((short) 243);
		RenderQueue.clearDirty((short) 245);
		RenderQueue.clearDirty((short) 189);
		RenderQueue.clearDirty((short) 241);
		RenderQueue.clearDirty((short) 242);
		RenderQueue.clearDirty((short) 267);
		RenderQueue.clearDirty((short) 268);
		RenderQueue.clearDirty((short) 243);
		RenderQueue.clearDirty((short) 251);
		RenderQueue.clearDirty((short) 233);
		RenderQueue.clearDirty((short) 178);
		RenderQueue.clearDirty((short) 177);
		RenderQueue.clearDirty((short) 188);
		RenderQueue.clearDirty((short) 190);
		RenderQueue.clearDirty((short) 186);
		RenderQueue.clearDirty((short) 187);
		hideQuizArrows();
	}

	/**
	 * Plays the animation of rightAnswerSlot when the first pick is tile 0, otherwise that of
	 * wrongAnswerSlot.
	 */
	static void handlePick() {
		RenderQueue.clearDirty((short) 241);
		if (tileOrder[pickedOrder[0]] == 0)
			playPickAnimation(rightAnswerSlot);
		else
			playPickAnimation(wrongAnswerSlot);
		RenderQueue.markDirtyWithFlag((short) 233, (short) 45, true);
	}

	/**
	 * Records the slot in pickSlots[0] and restarts its animation with a 100 ms delay.
	 */
	private static void playPickAnimation(int slot) {
		pickSlots[0] = (short) slot;
		Commands.resetSlot(slot, -2);
		Commands.setDelay((short) slot, (short) 100);
	}

	/**
	 * Text of the tile at index: entry pickedTile*cells + tileOrder[index] of the mode's chunk,
	 * e.g. mode 1 with pickedTile 2 and tile 3 reads entry 11. Mode 0 goes through chunk 33, whose
	 * entry is parsed as an integer index into chunk 4. Other modes return the empty text.
	 */
	static Text getTileList(int index) {
		tileText = TextBuilder.EMPTY;
		switch (gameMode) {
		case 0:
			tileText = Queries.loadChunkPart(4,
					Integer.valueOf(Queries.loadChunkPart(33, 2 * pickedTile + tileOrder[index]).toString())
							.intValue());
			break;
		case 1:
			tileText = Queries.loadChunkPart(31, 4 * pickedTile + tileOrder[index]);
			break;
		case 2:
			tileText = Queries.loadChunkPart(35, 4 * pickedTile + tileOrder[index]);
			break;
		case 5:
			tileText = Queries.loadChunkPart(39, 3 * pickedTile + tileOrder[index]);
			break;
		case 7:
			tileText = Queries.loadChunkPart(37, 3 * pickedTile + tileOrder[index]);
			break;
		}
		return tileText;
	}

	/**
	 * Position of index within its round: base design[479][4] plus one rowHeight per cell
	 * after roundStart[round], plus gridOffset. Example: base 10, rowHeight 20, roundStart 4,
	 * index 6 give 50 before the offset.
	 */
	static int computeTileTop(int index, int round) {
		tileTop = Commands.design[479][4];
		for (int i = roundStart[round]; i < index; i++)
			tileTop += rowHeight;
		return gridOffset + tileTop;
	}

	/**
	 * Centers a text line of height getGlyphHeight(1) within a row of height
	 * design[480][6].
	 */
	static int computeTileY(int index, int round) {
		return (computeTileTop(index, round) + Commands.design[480][6] / 2
				- TextRenderer.getGlyphHeight((short) 1) / 2 - 1);
	}

	static int getTileOffset(int mode) {
		tileBase = 0;
		switch (mode) {
		case 0:
			tileBase = 32;
			break;
		case 1:
			tileBase = 30;
			break;
		case 2:
			tileBase = 34;
			break;
		case 5:
			tileBase = 38;
			break;
		case 7:
			tileBase = 36;
			break;
		}
		return tileBase;
	}

	static boolean isSoloMode(int value) {
		if (value < 12)
			return true;
		return false;
	}

	static void hideQuizArrows() {
		RenderQueue.clearDirty((short) 237);
		RenderQueue.clearDirty((short) 238);
		RenderQueue.clearDirty((short) 240);
		RenderQueue.clearDirty((short) 235);
		RenderQueue.clearDirty((short) 236);
		RenderQueue.clearDirty((short) 239);
	}

	/**
	 * With more than one round, arms slot 24, restarts both arrow animations and shows arrow 237
	 * or 235 where a neighbouring round exists, otherwise the plain elements 240 and 239.
	 */
	static void showRoundButtons() {
		if (maxRound >= 1) {
			startTimer();
			Commands.resetGroup(468, -1);
			Commands.setGroupDelay(468, (short) 100);
			Commands.resetGroup(467, -1);
			Commands.setGroupDelay(467, (short) 100);
			RenderQueue.markDirty((short) 240);
			if (roundNumber != 0)
				RenderQueue.markDirtyWithFlag((short) 237, (short) 32, true);
			else
				RenderQueue.markDirty((short) 240);
			RenderQueue.markDirty((short) 239);
			if (roundNumber < maxRound)
				RenderQueue.markDirtyWithFlag((short) 235, (short) 32, true);
			else
				RenderQueue.markDirty((short) 239);
		}
	}

	/**
	 * Compares lengths: pickedList is complete once it is as long as the answer, and
	 * isReversedList then compares content.
	 */
	static boolean isSameList() {
		if (pickedList.length() == answerText.length())
			return true;
		return false;
	}

	static boolean isReversedList() {
		if (answerText.compareTo(pickedList) == 0)
			return true;
		return false;
	}

	static void showLettersScreen() {
		RenderQueue.markDirty((short) 189);
		RenderQueue.markDirty((short) 267);
		RenderQueue.markDirty((short) 268);
		RenderQueue.markDirty((short) 148);
		RenderQueue.markDirty((short) 147);
		RenderQueue.markDirty((short) 145);
		RenderQueue.markDirty((short) 137);
	}

	static void hideLettersScreen() {
		RenderQueue.clearDirty((short) 189);
		RenderQueue.clearDirty((short) 190);
		RenderQueue.clearDirty((short) 267);
		RenderQueue.clearDirty((short) 268);
		RenderQueue.clearDirty((short) 148);
		RenderQueue.clearDirty((short) 147);
		RenderQueue.clearDirty((short) 145);
		RenderQueue.clearDirty((short) 139);
		RenderQueue.clearDirty((short) 144);
		RenderQueue.clearDirty((short) 143);
		RenderQueue.clearDirty((short) 140);
		RenderQueue.clearDirty((short) 142);
		RenderQueue.clearDirty((short) 141);
		RenderQueue.clearDirty((short) 137);
		RenderQueue.clearDirty((short) 136);
		RenderQueue.clearDirty((short) 138);
		RenderQueue.clearDirty((short) 186);
		RenderQueue.clearDirty((short) 187);
	}

	static void resetListCursor() {
		puzzleIndex = (short) 0;
	}

	// Loads the puzzle word, builds the scrambled letters and the expected answer.
	static void buildCardLists() {
		listCursor = (short) 0;
		puzzleWord = TextBuilder.EMPTY;
		// Mode 10 keeps three entries per puzzle, the word at puzzleIndex*3+1 and the answer at
		// +2; other modes use one entry per puzzle.
		if (gameMode != 9 && gameMode == 10)
			puzzleWord = Queries.loadChunkPart(getListId(), puzzleIndex * 3 + 1);
		else
			puzzleWord = Queries.loadChunkPart(getListId(), puzzleIndex);
		usedFlags = new boolean[puzzleWord.length()];
		clearUsedFlags();
		scrambledLetters.setLength(0);
		// For mode 10 the letters are copied as they are, since scrambledLetters was just emptied. Other
		// modes keep blanks in place, marked used, and fill every other position with a random
		// unused non-blank letter of the word, so spaces stay put while letters are shuffled.
		if (gameMode == 10) {
			if (scrambledLetters.isEmpty() && !puzzleWord.isEmpty()) {
				scrambledLetters.setLength(puzzleWord.length());
				for (int i = 0; i < puzzleWord.length(); i++)
					scrambledLetters.setCharAt(i, puzzleWord.charAt(i));
			}
		} else {
			clearUsedFlags();
			scrambledLetters.setLength(puzzleWord.length());
			for (int i = 0; i < puzzleWord.length(); i++) {
				if (isBlankInWord(i)) {
					scrambledLetters.setCharAt(i, TextBuilder.BLANK.charAt(0));
					usedFlags[i] = true;
				} else {
					unusedIndex = pickUnusedIndex();
					scrambledLetters.setCharAt(i, puzzleWord.charAt(unusedIndex));
				}
			}
			// Cleared again so usedFlags can track which scrambled letters the player has picked.
			clearUsedFlags();
		}
		pickedList = TextBuilder.EMPTY;
		// The answer is entry +2 for mode 10, the word itself for mode 11, and the word reversed
		// otherwise: "ABC" gives "CBA".
		if (gameMode == 10)
			answerText = Queries.loadChunkPart(getListId(), puzzleIndex * 3 + 2);
		else if (gameMode == 11)
			answerText = Queries.loadChunkPart(getListId(), puzzleIndex);
		else {
			reversedList.setLength(puzzleWord.length());
			for (int i = 0; i < puzzleWord.length(); i++)
				reversedList.setCharAt(puzzleWord.length() - 1 - i, puzzleWord.charAt(i));
			answerText = reversedList;
		}
		// Both rows are centered: half the area width minus half of length times the letter step
		// (width - 1). Example: area 100, step 9, five letters give 50-22 = 28.
		listX = (Commands.design[550][5] / 2
				- puzzleWord.length() * (Commands.design[551][5] - 1) / 2);
		listY = Commands.design[550][4];
		listRowY = Commands.design[550][4];
		rightX = (Commands.design[553][5] / 2
				- answerText.length() * (Commands.design[554][5] - 1) / 2);
		rightY = Commands.design[553][4];
		rightRowY = Commands.design[555][4];
	}

	private static void clearUsedFlags() {
		for (int i = 0; i < puzzleWord.length(); i++)
			usedFlags[i] = false;
	}

	/**
	 * Draws with GameUtils.nextRandom until it hits a non-blank letter not yet used, marks it and
	 * returns it through searchIdx; enough unused letters must remain for the retries to end.
	 */
	private static int pickUnusedIndex() {
		if (isBlankInWord(searchIdx = GameUtils.nextRandom(puzzleWord.length() - 1)) || usedFlags[searchIdx])
			pickUnusedIndex();
		else
			usedFlags[searchIdx] = true;
		return searchIdx;
	}

	private static boolean isBlankInWord(int index) {
		if (TextBuilder.BLANK.compareTo(textFromChar(puzzleWord.charAt(index))) == 0)
			return true;
		return false;
	}

	/**
	 * Chunk 27 for mode 9, 29 for mode 11, 28 otherwise.
	 */
	static int getListId() {
		if (gameMode == 9)
			listChunk = 27;
		else if (gameMode == 11)
			listChunk = 29;
		else
			listChunk = 28;
		return listChunk;
	}

	/**
	 * Answer slots are one letter step (width - 1) apart from rightX.
	 */
	static int getCardX(int index) {
		return rightX + (Commands.design[554][5] - 1) * index;
	}

	/**
	 * Moves to the next selectable letter, wrapping past the end: running off sets -1 and the
	 * recursive call lands on 0. Used letters and blanks are skipped, so at least one unused
	 * letter must remain.
	 */
	static void moveCursorForward() {
		if (listCursor <= puzzleWord.length() - 1)
			listCursor++;
		if (listCursor > puzzleWord.length() - 1) {
			listCursor = (short) -1;
			moveCursorForward();
		} else if (usedFlags[listCursor])
			moveCursorForward();
		else if (isBlankInLetters(listCursor))
			moveCursorForward();
	}

	/**
	 * Mirror of moveCursorForward: going below 0 sets the length and the recursive call lands on
	 * the last letter.
	 */
	static void moveCursorBack() {
		if (listCursor >= 0)
			listCursor--;
		if (listCursor < 0) {
			listCursor = (short) puzzleWord.length();
			moveCursorBack();
		} else if (usedFlags[listCursor])
			moveCursorBack();
		else if (isBlankInLetters(listCursor))
			moveCursorBack();
	}

	/**
	 * Slides cursor slot 15 to listCursor letter steps, the spacing of the letter row.
	 */
	static void showCursorUp() {
		RenderQueue.clearDirty((short) 141);
		Metrics.start(15, Metrics.value(15),
				(Commands.design[551][5] - 1) * listCursor, 100, (short) 1, (short) 83);
		RenderQueue.markDirtyWithFlag((short) 136, (short) 83, true);
	}

	static void showCursorDown() {
		RenderQueue.clearDirty((short) 141);
		Metrics.start(15, Metrics.value(15), Metrics.value(15), 10, (short) 1,
				(short) 83);
	}

	private static boolean isBlankInLetters(int index) {
		if (TextBuilder.BLANK.compareTo(textFromChar(scrambledLetters.charAt(index))) == 0)
			return true;
		return false;
	}

	/**
	 * Takes back the last picked letter: drops a trailing blank, reads the last letter, finds the
	 * first used position in scrambledLetters holding it, frees it, puts the cursor there and shortens
	 * pickedList. Example: "AB " becomes "AB", "B" is freed and "A" remains.
	 */
	static void undoCardPick() {
		if (pickedList.length() > 0) {
			if (textFromChar(pickedList.charAt(pickedList.length() - 1)).compareTo(TextBuilder.BLANK) == 0)
				pickedList = pickedList.substring(0, pickedList.length() - 1);
			if ((lastPickIndex = (short) (pickedList.length() - 1)) < 0)
				lastPickIndex = (short) 0;
			Text last = pickedList.substring(lastPickIndex, pickedList.length());
			int i = 0;
			int found;
			for (;;) {
				if (i >= scrambledLetters.length()) {
					found = -1;
					break;
				}
				if (last.compareTo(textFromChar(scrambledLetters.charAt(i))) == 0 && usedFlags[i]) {
					found = i;
					break;
				}
				i++;
			}
			listCursor = (short) found;
			usedFlags[listCursor] = false;
			pickedList = pickedList.substring(0, lastPickIndex);
			RenderQueue.requestRedraw((short) 143);
			RenderQueue.requestRedraw((short) 140);
		}
	}

	/**
	 * Appends the letter under the cursor and marks it used; when the answer has a blank at the
	 * next position a blank is appended too, keeping pickedList aligned with answerText. Example:
	 * answer "AB CD", after picking "B" the list is "AB ".
	 */
	static void pickCard() {
		pickedList = pickedList.concat(String.valueOf(scrambledLetters.charAt(listCursor)));
		usedFlags[listCursor] = true;
		if (!isSameList()) {
			if ((answerText.substring(pickedList.length(), pickedList.length() + 1)
					.compareTo(TextBuilder.BLANK) == 0))
				pickedList = pickedList.concat(TextBuilder.BLANK);
		}
	}

	/**
	 * Hint per letter-puzzle mode; others leave 0.
	 */
	static void setMenuSelection() {
		cardHint = 0;
		switch (gameMode) {
		case 9:
			cardHint = 7;
			break;
		case 10:
			cardHint = 1;
			break;
		case 11:
			cardHint = 9;
			break;
		}
	}

	// Returns the character preceding the given one in the character set, wrapping around.
	static char mapChar(char character) {
		if (character == ' ')
			return character;
		Queries.loadChunk(2, true);
		charIndex = (charSet = Queries.loadChunkPart(2, 2)).length() - 1;
		while (charIndex >= 0 && character != charSet.charAt(charIndex))
			charIndex--;
		// A character not in the set leaves -1, and the step back wraps to the last entry. Example
		// with set "ABC": 'B' gives 'A' and 'A' gives 'C'.
		if (--charIndex < 0)
			charIndex = charSet.length() - 1;
		return charSet.charAt(charIndex);
	}

	/**
	 * Wraps from playerCount-1 to 0; prevPlayerIndex wraps from 0 to playerCount-1.
	 */
	static short nextPlayerIndex() {
		nextPlayer = currentPlayer;
		if (currentPlayer >= playerCount - 1)
			nextPlayer = (short) 0;
		else
			nextPlayer++;
		return nextPlayer;
	}

	static short prevPlayerIndex() {
		nextPlayer = currentPlayer;
		if (currentPlayer == 0)
			nextPlayer = (short) (playerCount - 1);
		else
			nextPlayer--;
		return nextPlayer;
	}

	/**
	 * Sets the previous player's name, then the current one's, before formatting entry 22;
	 * loadPrevText does the same for entry 36.
	 */
	static void loadNextText() {
		TextBuilder.pushArg(playerNames[prevPlayerIndex()]);
		TextBuilder.pushArg(playerNames[currentPlayer]);
		introText = TextBuilder.formatText(Queries.loadChunkPart(19, 22));
	}

	static void loadPrevText() {
		TextBuilder.pushArg(playerNames[prevPlayerIndex()]);
		TextBuilder.pushArg(playerNames[currentPlayer]);
		infoText = TextBuilder.formatText(Queries.loadChunkPart(19, 36));
	}

	/**
	 * Insertion sort of player indices by playerScores, highest first. Player i goes to the first
	 * placed position whose score is not above its own, later entries shift down, so ties put the
	 * later player first. Example scores 5, 8, 3: order 0, then 1, 0, then 1, 0, 2. sortedOrder
	 * mirrors the result, and transferGame restores playerOrder from it.
	 */
	static void sortPlayersByScore() {
		for (int i = 0; i < playerOrder.length; i++)
			playerOrder[i] = (short) 0;
		for (int i = 0; i < playerOrder.length; i++) {
			int position = 0;
			for (;;) {
				if (position >= i) {
					position = i;
					break;
				}
				if (playerScores[i] >= playerScores[playerOrder[position]])
					break;
				position++;
			}
			for (int j = playerOrder.length - 1; j > position; j--) {
				playerOrder[j] = playerOrder[j - 1];
				sortedOrder[j] = playerOrder[j];
			}
			playerOrder[position] = (short) i;
			sortedOrder[position] = playerOrder[position];
		}
	}

	/**
	 * Centers playerCount columns of width design[344][6] on half of screenHeight.
	 */
	static void computeGridStart() {
		gridStartY = (Display2.screenHeight / 2 - Commands.design[344][6] * playerCount / 2);
	}

	static void showDemoKeys() {
		RenderQueue.markDirty((short) 207);
		RenderQueue.markDirty((short) 205);
		RenderQueue.markDirty((short) 72);
	}

	static void hideDemoKeys() {
		RenderQueue.clearDirty((short) 207);
		RenderQueue.clearDirty((short) 205);
		RenderQueue.clearDirty((short) 72);
	}

	private static void recordQuarterReached() {
		quartersReached++;
		missMark = true;
	}

	static void loadMenuText() {
		menuTextB = Queries.loadChunkPart(19, 28);
	}

	static void showPointsScreen() {
		RenderQueue.markDirty((short) 204);
		RenderQueue.markDirty((short) 72);
	}

	static void hidePointsScreen() {
		RenderQueue.clearDirty((short) 204);
		RenderQueue.clearDirty((short) 203);
		RenderQueue.clearDirty((short) 72);
	}

	static void showConfirmKeys() {
		RenderQueue.markDirty((short) 18);
		RenderQueue.markDirty((short) 75);
		RenderQueue.markDirty((short) 74);
	}

	static void hideConfirmKeys() {
		RenderQueue.clearDirty((short) 18);
		RenderQueue.clearDirty((short) 75);
		RenderQueue.clearDirty((short) 74);
		RenderQueue.clearDirty((short) 211);
	}

	static void showEndScreen() {
		RenderQueue.markDirty((short) 18);
		RenderQueue.markDirty((short) 216);
		RenderQueue.markDirty((short) 79);
		RenderQueue.markDirty((short) 215);
	}

	static void hideEndScreen() {
		RenderQueue.clearDirty((short) 216);
		RenderQueue.clearDirty((short) 213);
		RenderQueue.clearDirty((short) 212);
		RenderQueue.clearDirty((short) 215);
		RenderQueue.clearDirty((short) 214);
		RenderQueue.clearDirty((short) 211);
		RenderQueue.clearDirty((short) 18);
	}

	static void hideAllKeys() {
		RenderQueue.clearDirty((short) 83);
		RenderQueue.clearDirty((short) 82);
		RenderQueue.clearDirty((short) 81);
		RenderQueue.clearDirty((short) 80);
		RenderQueue.clearDirty((short) 90);
		RenderQueue.clearDirty((short) 89);
		RenderQueue.clearDirty((short) 88);
		RenderQueue.clearDirty((short) 87);
		RenderQueue.clearDirty((short) 86);
		RenderQueue.clearDirty((short) 84);
		RenderQueue.clearDirty((short) 85);
	}

	/**
	 * Countdown and slot 20 go back to 0, the start that showTempoKey advances from.
	 */
	static void resetCountdown() {
		countdown = 0;
		Metrics.set(20, 0);
	}

	/**
	 * In a party game shows text 24; otherwise starts one row animation per saved step and miss from
	 * rhythmBaseId upward and shows text 29. iconRowX centers that many rows of height
	 * design[413][5] in area 412: 3 rows of 10 in an area at 20 of height 60 give 20+30-15 =
	 * 35.
	 */
	static void showListTitle() {
		if (partyGame)
			titleText = Queries.loadChunkPart(19, 24);
		else {
			for (int i = 0; i < savedThird + savedMisses; i++)
				Commands.configureSlot(rhythmBaseId + i, 136, -1, 500);
			RenderQueue.markDirtyWithFlag((short) 211, (short) 32, false);
			titleText = Queries.loadChunkPart(19, 29);
		}
		iconRowX = Commands.design[412][3]
				+ Commands.design[412][5] / 2
				- (savedThird + savedMisses) * Commands.design[413][5] / 2;
	}

	static void showFlashRow() {
		restartGroup(padIds[playerColors[currentPlayer]], -1, flashDelay);
		restartGroup((short) 416, -1, 300);
		restartGroup((short) 417, -1, flashDelay);
		restartGroup((short) 415, -1, 300);
		restartGroup((short) 414, -1, flashDelay);
	}

	/**
	 * Slides slot from the row's position to its position plus size over 1000 ms.
	 */
	static void setupPadButton(int slot, short row, short owner) {
		Metrics.start(slot, Commands.design[row][4],
				Commands.design[row][4] + Commands.design[row][6], 1000, (short) 2, owner);
	}

	/**
	 * Advances slot 20 by the width of the countdown's step element; countdown indexes stepIds and
	 * must stay 0..4.
	 */
	static void showTempoKey() {
		Metrics.start(20, Metrics.value(20),
				Metrics.value(20) + Commands.design[stepIds[countdown]][5],
				500, (short) 2, (short) 54);
		RenderQueue.markDirtyWithFlag((short) 85, (short) 54, true);
	}

	/**
	 * Example: 10 steps left give doubleSteps 20 and thirdSteps 3; totalScore grows by thirdSteps
	 * plus quartersReached, and the saved copies feed showListTitle.
	 */
	static void addEndBonus() {
		doubleSteps = stepsLeft << 1;
		thirdSteps = stepsLeft / 3;
		savedDouble = doubleSteps;
		savedThird = thirdSteps;
		savedMisses = quartersReached;
		totalScore = totalScore + thirdSteps + quartersReached;
	}

	/**
	 * With reset set, record 0 gets names from chunk 14, scores 50, 40, 30, 25, 20 and zero
	 * tallies before transferScores; records 2 and 3 are reinitialized through Modes. Without reset
	 * each record goes through its transfer routine, records 2 and 3 sharing transferGame.
	 */
	public static void loadOrSave(short record, boolean reset) {
		if (reset) {
			switch (record) {
			case 0:
				for (int i = 0; i < highScoreNames.length; i++)
					highScoreNames[i] = Queries.loadChunkPart(14, i);
				int[] defaults = new int[] { 50, 40, 30, 25, 20 };
				for (int i = 0; i < highScores.length; i++)
					highScores[i] = defaults[i];
				for (int i = 0; i < 4; i++) {
					playerSums[i] = 0;
					playerCounts[i] = 0;
				}
				transferScores();
				break;
			case 1:
				languageIndex = Queries.selectLanguage(-1);
				transferSettings();
				break;
			case 2:
				clearSavedSlot((short) 2);
				break;
			case 3:
				clearSavedSlot((short) 3);
				break;
			case 4:
				loadFlags();
				break;
			}
		} else {
			switch (record) {
			case 0:
				transferScores();
				break;
			case 1:
				transferSettings();
				break;
			case 2:
				transferGame();
				break;
			case 3:
				transferGame();
				break;
			case 4:
				loadFlags();
				break;
			}
		}
	}

	static void clearSavedSlot(short record) {
		Modes.clearRecord(record);
		readSavedSlot(record);
	}

	/**
	 * Each field is replaced by a Modes.transfer call given its current value. The calls carry no
	 * key, so their order ties values to positions in the record, and reordering changes the
	 * layout. The tallies of all four families take part, whatever currentMode is.
	 */
	private static void transferScores() {
		for (int i = 0; i < highScoreNames.length; i++)
			highScoreNames[i] = (new Text(
					Modes.transferString(highScoreNames[i] == null ? null : highScoreNames[i].toString())));
		for (int i = 0; i < highScores.length; i++)
			highScores[i] = Modes.transferInt(highScores[i]);
		for (int i = 0; i < 4; i++) {
			playerSums[i] = Modes.transferInt(playerSums[i]);
			playerCounts[i] = Modes.transferInt(playerCounts[i]);
		}
		totalScore = Modes.transferInt(totalScore);
	}

	private static void transferSettings() {
		textEntryMode = Modes.transferShort(textEntryMode);
		SoundManager.setEnabled(Modes.transferBoolean(SoundManager.getEnabled()));
		Queries.isLanguageValid(languageIndex = Modes.transferInt(languageIndex));
		Queries.selectLanguage(languageIndex);
		hintsOn = Modes.transferBoolean(hintsOn);
		flashOn = Modes.transferBoolean(flashOn);
	}

	/**
	 * Transfer order fixes the layout as in transferScores. playerCount comes first and bounds the
	 * player loop, so it must be at most 4; playerOrder is resized to it and filled from
	 * sortedOrder. Thresholds and pattern ranges take part only while canPlayerInput holds, using
	 * partyGame as just transferred, so the record's length depends on it.
	 */
	private static void transferGame() {
		playerCount = Modes.transferShort(playerCount);
		for (int i = 0; i < playerCount; i++) {
			playerColors[i] = Modes.transferInt(playerColors[i]);
			if (playerNames[i] == null)
				playerNames[i] = Modes.transferString(TextBuilder.BLANK.toString());
			else
				playerNames[i] = Modes.transferString(playerNames[i]);
		}
		currentPlayer = Modes.transferShort(currentPlayer);
		dirty = Modes.transferBoolean(dirty);
		for (int i = 0; i < 12; i++)
			unplayedModes[i] = Modes.transferBoolean(unplayedModes[i]);
		for (int i = 0; i < 4; i++)
			padLit[i] = Modes.transferBoolean(padLit[i]);
		bonusCount = Modes.transferInt(bonusCount);
		partyGame = Modes.transferBoolean(partyGame);
		stepsLeft = Modes.transferShort(stepsLeft);
		quartersReached = Modes.transferInt(quartersReached);
		doubleSteps = Modes.transferInt(doubleSteps);
		thirdSteps = Modes.transferInt(thirdSteps);
		lastValue = Modes.transferShort(lastValue);
		for (int i = 0; i < 4; i++)
			playerScores[i] = Modes.transferInt(playerScores[i]);
		muteFlag = Modes.transferBoolean(muteFlag);
		demoFlag = Modes.transferBoolean(demoFlag);
		if (playerOrder == null)
			playerOrder = new short[playerCount];
		else if (playerOrder.length != playerCount)
			playerOrder = new short[playerCount];
		for (int i = 0; i < sortedOrder.length; i++)
			sortedOrder[i] = Modes.transferShort(sortedOrder[i]);
		for (int i = 0; i < playerOrder.length; i++)
			playerOrder[i] = sortedOrder[i];
		if (canPlayerInput()) {
			for (int i = 0; i < familyThresholds.length; i++)
				familyThresholds[i] = Modes.transferShort(familyThresholds[i]);
			replayIndex = Modes.transferShort(replayIndex);
			quizModeRange = Modes.transferInt(quizModeRange);
			figureModeRange = Modes.transferInt(figureModeRange);
			rhythmModeRange = Modes.transferInt(rhythmModeRange);
			lettersModeRange = Modes.transferInt(lettersModeRange);
		}
	}

	private static void loadFlags() {
		for (int i = 0; i < 12; i++)
			buttonPressed[i] = Modes.transferBoolean(buttonPressed[i]);
		totalScore = Modes.transferInt(totalScore);
	}

	/**
	 * The slot indexes five flags and must be 0..4.
	 */
	static void readSavedSlot(short slot) {
		savedSlots[slot] = Modes.isSlotSaved(slot);
	}

	public static boolean hasSavedPartyGame() {
		return savedSlots[3];
	}

	public static boolean hasSavedSoloGame() {
		return savedSlots[2];
	}

	/**
	 * Inserts player 0's score at its table position, shifting lower entries down and dropping the
	 * last. Example: 50, 40, 30, 25, 20 with 35 give 50, 40, 35, 30, 25. False when the score is
	 * below all five.
	 */
	public static boolean insertHighScore() {
		int slot = 0;
		if (findScoreSlot(0) != -1) {
			slot = findScoreSlot(0);
			for (int i = highScoreNames.length - 1; i > slot; i--) {
				highScoreNames[i] = highScoreNames[i - 1];
				highScores[i] = highScores[i - 1];
			}
			highScoreNames[slot] = new Text(playerNames[0]);
			highScores[slot] = playerScores[0];
			return true;
		}
		return false;
	}

	/**
	 * The table is kept descending, so the first entry not above the score is its place; -1 when
	 * below all.
	 */
	static int findScoreSlot(int player) {
		for (int i = 0; i < highScores.length; i++) {
			if (playerScores[player] >= highScores[i])
				return i;
		}
		return -1;
	}

	private static void playDelay(int delay) {
		EventScheduler.setSlotId(4, (short) 90);
		EventScheduler.scheduleSlot(4, delay);
	}

	protected static void setSoundEnabled(boolean enabled) {
		SoundManager.setEnabled(enabled);
	}

	protected static boolean isSoundEnabled() {
		return SoundManager.getEnabled();
	}

	protected static short getSoundCode() {
		return soundCode;
	}

	/**
	 * Stores and plays code; 2 and 4 also arm slot 4 for 86,400,000 ms, one day, while 3, 5 and
	 * 8-11 arm it for 3000, 4000 or 750 ms through playDelay. Codes outside 0..17 play nothing and
	 * set soundCode to -1.
	 */
	static void applySoundCode(short code) {
		soundCode = code;
		switch (code) {
		case 0:
			SoundManager.requestPlay(code);
			break;
		case 1:
			SoundManager.requestPlay(code);
			break;
		case 2:
		case 4:
			EventScheduler.setSlotId(4, (short) 90);
			EventScheduler.scheduleSlot(4, 86400000L);
			SoundManager.requestPlay(code);
			break;
		case 3:
			SoundManager.requestPlay(code);
			playDelay(3000);
			break;
		case 5:
			SoundManager.requestPlay(code);
			playDelay(4000);
			break;
		case 6:
		case 7:
			SoundManager.requestPlay(code);
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			SoundManager.requestPlay(code);
			playDelay(750);
			break;
		case 12:
		case 13:
			SoundManager.requestPlay(code);
			break;
		case 14:
		case 15:
		case 16:
		case 17:
			SoundManager.requestPlay(code);
			break;
		default:
			soundCode = (short) -1;
		}
	}

	protected static void stopMusic() {
		SoundManager.stopAndWait();
	}

	/**
	 * True only for panelStyle 4 to 9 or 11.
	 */
	protected static boolean isPlayable() {
		if (panelStyle != 8 && panelStyle != 4 && panelStyle != 7 && panelStyle != 9 && panelStyle != 5
				&& panelStyle != 6 && panelStyle != 11)
			return false;
		return true;
	}

	protected static void vibrateIfEnabled() {
		if (vibrationOn)
			SoundManager.vibrate(1000);
	}

	static void showUnlockScreen() {
		RenderQueue.markDirty((short) 201);
		RenderQueue.markDirty((short) 121);
		RenderQueue.markDirty((short) 119);
		RenderQueue.markDirty((short) 72);
		RenderQueue.markDirty((short) 123);
	}

	static void hideTitleKeys() {
		RenderQueue.clearDirty((short) 121);
		RenderQueue.clearDirty((short) 120);
		RenderQueue.clearDirty((short) 119);
		RenderQueue.clearDirty((short) 118);
	}

	static void hideUnlockScreen() {
		hideTitleKeys();
		RenderQueue.clearDirty((short) 201);
		RenderQueue.clearDirty((short) 121);
		RenderQueue.clearDirty((short) 119);
		RenderQueue.clearDirty((short) 72);
		RenderQueue.clearDirty((short) 196);
		RenderQueue.clearDirty((short) 197);
		RenderQueue.clearDirty((short) 122);
		RenderQueue.clearDirty((short) 197);
		RenderQueue.clearDirty((short) 196);
		RenderQueue.clearDirty((short) 100);
		RenderQueue.clearDirty((short) 102);
		RenderQueue.clearDirty((short) 99);
		RenderQueue.clearDirty((short) 101);
		RenderQueue.clearDirty((short) 123);
	}

	/**
	 * The row wraps within 0..3 and becomes currentMode; moveMenuDown mirrors it, and the column
	 * helpers wrap within 0..2.
	 */
	static void moveMenuUp() {
		if (menuRow > 0)
			menuRow--;
		else
			menuRow = (short) 3;
		currentMode = menuRow;
	}

	static void moveMenuDown() {
		if (menuRow < 3)
			menuRow++;
		else
			menuRow = (short) 0;
		currentMode = menuRow;
	}

	static void moveColUp() {
		if (menuCol > 0)
			menuCol--;
		else
			menuCol = (short) 2;
	}

	static void moveColDown() {
		if (menuCol < 2)
			menuCol++;
		else
			menuCol = (short) 0;
	}

	/**
	 * Needs at least the 4 points clearButtonPressed charges and an enabled button for level 10,
	 * otherwise level 5.
	 */
	static void joinButton(int index) {
		if (totalScore >= 4 && buttonPressed[index])
			showSoftKeys(10);
		else
			showSoftKeys(5);
	}

	/**
	 * Animates menuRow's button; rows 0..3 match menuButtonIds.
	 */
	static void animateFamilyButton() {
		Commands.resetGroup(menuButtonIds[menuRow], -2);
		Commands.setGroupDelay(menuButtonIds[menuRow], (short) 100);
		Commands.setDesignState(menuButtonIds[menuRow], (short) 69);
		RenderQueue.markDirtyWithFlag((short) 122, (short) 69, true);
	}

	/**
	 * Waits 4000 ms with sound on, 100 ms otherwise.
	 */
	static void playIntroSound() {
		EventScheduler.setSlotId(25, (short) 48);
		if (SoundManager.getEnabled())
			EventScheduler.scheduleSlot(25, 4000L);
		else
			EventScheduler.scheduleSlot(25, 100L);
	}

	static void startLogoTimer() {
		EventScheduler.setSlotId(18, (short) 71);
		EventScheduler.scheduleSlot(18, 800L);
	}

	static void showSlotKey(int row) {
		Metrics.start(5, 0, Commands.design[row][5], 500, (short) 2, (short) 72);
	}

	static void setupPadPair(int first, int second, int loopCount) {
		Commands.resetGroup(first, loopCount);
		Commands.setGroupDelay(first, (short) 100);
		Commands.resetGroup(second, loopCount);
		Commands.setGroupDelay(second, (short) 100);
		Commands.setDesignState(first, (short) 73);
		Commands.setSlotState(first, (short) 73);
	}

	static void setupPadPair2(int first, int second) {
		Commands.resetGroup(second, 2);
		Commands.setGroupDelay(second, (short) 100);
		Commands.resetGroup(first, 2);
		Commands.setGroupDelay(first, (short) 100);
		Commands.setDesignState(first, (short) 74);
	}

	static void hideFigureIntro() {
		RenderQueue.clearDirty((short) 117);
		RenderQueue.clearDirty((short) 115);
		RenderQueue.clearDirty((short) 108);
		RenderQueue.clearDirty((short) 105);
		RenderQueue.clearDirty((short) 192);
		RenderQueue.clearDirty((short) 116);
		RenderQueue.clearDirty((short) 111);
		RenderQueue.clearDirty((short) 110);
		RenderQueue.clearDirty((short) 112);
		RenderQueue.clearDirty((short) 114);
		RenderQueue.clearDirty((short) 113);
		RenderQueue.clearDirty((short) 109);
		RenderQueue.clearDirty((short) 106);
	}

	/**
	 * Maps familyNotice to an animation id, -1 for unknown codes; setFamilyNotice's codes 6, 5, 8, 7
	 * give 188, 190, 187, 189.
	 */
	static int getFamilyNoticeIcon() {
		lookupCode = -1;
		if (familyNotice == 2)
			lookupCode = 186;
		else if (familyNotice == 6)
			lookupCode = 188;
		else if (familyNotice == 5)
			lookupCode = 190;
		else if (familyNotice == 7)
			lookupCode = 189;
		else if (familyNotice == 8)
			lookupCode = 187;
		return lookupCode;
	}

	/**
	 * Replaces target's contents with source's.
	 */
	public static void assignText(Text target, Text source) {
		target.setLength(0);
		target.append(source);
	}

	public static Text copyText(Text text) {
		return TextBuilder.builder().build(text);
	}

	public static Text textFromString(String string) {
		return TextBuilder.builder().build(string);
	}

	public static Text textFromInt(int value) {
		return TextBuilder.builder().build(value);
	}

	/**
	 * Every call overwrites the same shared one-character buffer before building.
	 */
	public static Text textFromChar(char character) {
		charBuffer.setLength(1);
		charBuffer.setCharAt(0, character);
		return TextBuilder.builder().build(charBuffer);
	}
}
