package unnamed;

import modules.Display2;
import modules.Progress;
import modules.RenderQueue;

/**
 * The game's flow: the hooks StateMachine.step calls for the states of /schema.bin (see
 * schema.txt beside it). onAction runs once on entering a state, onExit once on leaving it and
 * onEnter on every step, where it paints the frame. Conditions are decided once per visit.
 */
public class BaseSteps extends GameData {
	public boolean checkCondition(int condition) {
		switch (condition) {
		case 3:
			return currentIndex > 0;
		case 4:
			return currentIndex < playableSlots.length - 1;
		// menus and the screens around the games (states 10-40, conditions 10-39)
		// end menus and the screens around the games
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 60:
			return isPlayerTurn();
		case 61:
			return tempo <= 0;
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		case 70:
			// First round of this mode with hints on: the intro, and the mode's first-time map.
			return isPlaybackActive() && canPlayerInput();
		case 71:
			return isCountBelow();
		case 72:
			return tempo <= 0;
		case 73:
			return MapRenderer.allFramesMatch();
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		case 80:
			return gameMode == 6;
		case 81:
			return StageController.isProgressDone();
		case 82:
			return tempo <= 0;
		case 83:
			return StageController.isMatched();
		case 84:
			return StageController.answerIndex < StageController.answerSlots;
		// end rhythm pads
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
		case 90:
			// The answer row is full.
			return isSameList();
		case 91:
			return isReversedList();
		case 92:
			// The round timer has run out.
			return tempo <= 0;
		case 93:
			return pickedList.length() > 0;
		// end letters and words
		// party game (states 160-195, conditions 100-131)
		// end party game
		}
		return false;
	}

	public void onEnter(int state) {
		RenderQueue.forceRepaint();
	}

	public void onAction(int state) {
		switch (state) {
		case 1:
			// Start-up: the render layers, then StepRunner's step 0 (texts, game data, store, first
			// images) on the loader thread while layer 1 shows the progress.
			RenderQueue.init();
			Progress.startLoading((short) 0);
			break;
		case 2:
			initColorTables();
			initSoundTables();
			initSfxLength();
			RenderQueue.markDirty((short) 3);
			playTitleSound();
			break;
		case 4:
			RenderQueue.markDirty((short) 4);
			playTitleSound();
			break;
		case 45:
			StepRunner.enterState((short) 45);
			RenderQueue.markDirty((short) 2);
			break;
		case 3:
			// Main menu.
			StepRunner.enterState((short) 3);
			RenderQueue.markDirty((short) 263);
			RenderQueue.markDirty((short) 262);
			break;
		case 8:
			RenderQueue.markDirty((short) 49);
			playRoundKeys(playableSlots, currentIndex);
			break;
		case 5:
			stepBack((short) 48, (short) 60, (short) 59, (short) 58, (short) 49);
			break;
		case 6:
			stepForward(playableSlots, (short) 48, (short) 60, (short) 49, (short) 58, (short) 57);
			break;
		// menus and the screens around the games (states 10-40, conditions 10-39)
		// end menus and the screens around the games
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 100:
			// Quiz round: the mode's chunks and images, the question (advanceTile; mode 5 also
			// selects its figure), its choices in random order on one page (all cells fit:
			// isSpeedHigh is false on the 240x320 screen), the cursor on the first choice, the
			// screen, the HUD clock and the round timer.
			StepRunner.enterState((short) 12);
			computeSavedTotalsA();
			initTileOrder();
			advanceTile();
			shuffleTileOrder();
			if (gameMode == 5)
				showScoreText();
			roundStart[0] = 0;
			roundEnd[0] = getCellCount() - 1;
			maxRound = 0;
			roundNumber = 0;
			resetTimers();
			resetPicks();
			modules.Metrics.set(13, computeTileX(selectedIndex, roundNumber));
			enableMenuKeysB();
			RenderQueue.markDirty((short) 241);
			disableRecordKeys();
			setTempoForMode();
			break;
		case 102:
			// Up: the cursor moves and the top arrow flashes.
			moveSelectionUp();
			playMissSound();
			break;
		case 103:
			// Down: the cursor moves and the bottom arrow flashes.
			moveSelectionDown();
			playHitSound();
			break;
		case 104:
			pickedOrder[0] = (short) selectedIndex;
			handlePick();
			break;
		case 105:
			// Right: the clock stops and the bar slides in with the praise notice.
			startNewRecord();
			playerBonus[currentLevel] = tempo;
			break;
		case 106:
			// Wrong or timed out: the same bar, with the wrong or time-out notice.
			startNewRecord();
			vibrateOn = false;
			playerBonus[currentLevel] = 0;
			break;
		case 107:
			evaluate((short) 267);
			break;
		case 108:
			// The right answer in place of the choices: with tileOrder back to 0s and the same
			// question drawn again, layer 177's getTileList(0) is the right choice.
			RenderQueue.clearDirty((short) 243);
			RenderQueue.clearDirty((short) 242);
			RenderQueue.clearDirty((short) 241);
			RenderQueue.clearDirty((short) 233);
			clearSoundKeysB();
			initTileOrder();
			advanceTile();
			RenderQueue.markDirty((short) 177);
			evaluate((short) 178);
			break;
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		case 116:
			// Figure intro: the mode's page (chunk 11) with the figure help text (chunk 24) and the
			// key pictures whose rows enterState(23) loads.
			StepRunner.enterState((short) 23);
			RenderQueue.markDirty((short) 192);
			RenderQueue.markDirty((short) 117);
			RenderQueue.markDirty((short) 116);
			RenderQueue.markDirty((short) 115);
			RenderQueue.markDirty((short) 108);
			break;
		case 117:
			// The round's figure: load, pick the map, and show it as it must be built.
			StepRunner.enterState((short) 8);
			advanceThirdTile();
			clearButton(gameMode);
			initDemoTiles();
			RenderQueue.markDirty((short) 185);
			RenderQueue.markDirty((short) 166);
			RenderQueue.markDirty((short) 165);
			RenderQueue.markDirty((short) 164);
			break;
		case 118:
			setTempoFromLevel();
			enableSaveKeys();
			RenderQueue.markDirty((short) 180);
			break;
		case 119:
			// The key sub-states are pushed, and a push neither zeroes the key's flag nor calls
			// handleSignal, so each releases its key itself.
			replayPad();
			Display2.reset();
			break;
		case 120:
			undoPad();
			Display2.reset();
			break;
		case 121:
			redoPad();
			Display2.reset();
			break;
		case 122:
			clearPad();
			Display2.reset();
			break;
		case 123:
			selectTile(nextTile);
			Display2.reset();
			break;
		case 124:
			advanceSelection();
			break;
		case 125:
			// Solved: the timer stops, the seconds left are the bonus, the whole figure and its text show.
			modules.EventScheduler.resetSlot();
			playerBonus[currentLevel] = tempo;
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 183);
			RenderQueue.clearDirty((short) 164);
			RenderQueue.markDirty((short) 181);
			evaluate((short) 179);
			break;
		case 126:
			// Time out: no bonus, the figure as it should have been shows.
			modules.EventScheduler.resetSlot();
			playerBonus[currentLevel] = 0;
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 183);
			evaluate((short) 181);
			break;
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		case 130:
			// A rhythm round: the round timer, then mode 6 or mode 8.
			setTempoFromLevel();
			break;
		case 131:
			// Mode 6, play along: the stage row scrolls through the slots, one step a beat.
			StepRunner.enterState((short) 13);
			StageController.startStage();
			StageController.showIntroSounds();
			RenderQueue.markDirty((short) 107);
			StageController.showButtonHint();
			StageController.drawScore();
			break;
		case 132:
			// A beat: the next value reaches the judge slot 3 and waits for the press.
			StageController.shiftSlots();
			StageController.markPending();
			StageController.showPrompt();
			StageController.drawScore();
			break;
		case 133:
			// Pads 1..4 are the key flags 13..16 (up, down, left, right; also 2, 8, 4, 6).
			StageController.pressButton((short) (getLastValue() - 12));
			break;
		case 134:
			StageController.markCorrect();
			StageController.checkResult();
			StageController.clearMatched();
			break;
		case 135:
			StageController.markReleased();
			break;
		case 136:
			// Mode 8, recall: the stage row is shown one value a beat, then answered.
			StepRunner.enterState((short) 14);
			StageController.nextStage();
			StageController.resetChoice();
			StageController.showAnswerSounds();
			StageController.drawScore();
			break;
		case 137:
			RenderQueue.markDirty((short) 152);
			StageController.drawScore();
			break;
		case 138:
			RenderQueue.clearDirty((short) 152);
			StageController.answerIndex++;
			StageController.drawScore();
			break;
		case 139:
			StageController.answerIndex = 0;
			RenderQueue.markDirty((short) 96);
			break;
		case 140:
			StageController.chooseAnswer((short) (getLastValue() - 12));
			break;
		case 141:
			StageController.answerIndex++;
			StageController.advanceProgress();
			StageController.clearMatched();
			break;
		case 142:
			// Goal reached: the seconds left are the round's bonus (a failed round keeps the 0
			// that startStage and nextStage set).
			playerBonus[currentLevel] = tempo;
			break;
		case 143:
			StageController.hideIntroSounds();
			RenderQueue.clearDirty((short) 107);
			StepRunner.sendSaleCodes();
			break;
		case 144:
			StageController.hideAnswerSounds();
			RenderQueue.clearDirty((short) 96);
			StepRunner.sendTradeCodes();
			break;
		// end rhythm pads
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
		case 145:
			// A letters round (modes 9, 10, 11): the word of the round from chunk 27, 28 or 29, its
			// letter row and answer row, the round timer, and the cursor slid onto the first letter.
			StepRunner.enterState((short) 15);
			advanceSecondTile();
			setMenuSelection();
			buildCardLists();
			enableResultKeys();
			RenderQueue.markDirty((short) 139);
			RenderQueue.markDirty((short) 144);
			RenderQueue.markDirty((short) 142);
			RenderQueue.markDirty((short) 140);
			RenderQueue.markDirty((short) 143);
			setTempoFromLevel();
			showCursorUp();
			break;
		case 146:
			// Waiting for a key: the cursor frame on the letter under it.
			RenderQueue.markDirty((short) 141);
			break;
		case 147:
			moveCursorForward();
			showCursorUp();
			break;
		case 148:
			moveCursorBack();
			showCursorUp();
			break;
		case 149:
			pickCard();
			RenderQueue.requestRedraw((short) 143);
			RenderQueue.requestRedraw((short) 140);
			break;
		case 150:
			undoCardPick();
			showCursorUp();
			break;
		case 151:
			// The word is complete or the time is up: the timer stops and the cursor frame goes.
			modules.EventScheduler.resetSlot();
			showCursorDown();
			break;
		case 152:
			playerBonus[currentLevel] = tempo;
			break;
		case 153:
			// Wrong or timed out: no bonus, and the right answer shows in place of the clue.
			playerBonus[currentLevel] = 0;
			RenderQueue.clearDirty((short) 139);
			RenderQueue.markDirty((short) 138);
			break;
		case 154:
			// The round's screen and loads go; the mode's first-play item is done and its next
			// word is the next in the shuffle.
			disableResultKeys();
			StepRunner.sendQuestCodes();
			clearButton(gameMode);
			advanceShuffle();
			break;
		// end letters and words
		// party game (states 160-195, conditions 100-131)
		// end party game
		}
	}

	public void onExit(int state) {
		switch (state) {
		case 2:
			RenderQueue.clearDirty((short) 3);
			break;
		case 4:
			RenderQueue.clearDirty((short) 4);
			break;
		case 45:
			RenderQueue.clearDirty((short) 2);
			StepRunner.sendEndCodes();
			break;
		// menus and the screens around the games (states 10-40, conditions 10-39)
		// end menus and the screens around the games
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 107:
		case 108:
			// The round is over: its screen and data go, the mode counts as played once, and the
			// mode's next question comes from the next place in the shuffle.
			disableMenuKeysB();
			StepRunner.sendModeCodes();
			clearButton(gameMode);
			advanceShuffle();
			break;
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		case 116:
			hideSoundKeys();
			StepRunner.sendChatCodes();
			break;
		case 117:
			RenderQueue.clearDirty((short) 166);
			RenderQueue.clearDirty((short) 165);
			break;
		case 125:
		case 126:
			disableSaveKeys();
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 179);
			StepRunner.sendPhaseOneAltCodes();
			break;
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		// end rhythm pads
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
		// end letters and words
		// party game (states 160-195, conditions 100-131)
		// end party game
		}
	}

	/** The first action code of each transition taken: the key is released and its soft key flashes. */
	public void handleSignal(short code) {
		Display2.reset();
	}
}
