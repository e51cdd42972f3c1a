package unnamed;

import modules.Display2;
import modules.Progress;
import modules.Queries;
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
		case 40:
			// Past one of the four thresholds startMenu spreads over the track: the player picks
			// the family (recordScore then spends that threshold).
			return hasLowScore();
		case 41:
			// The quiz modes, those with answer cells (getCellCount).
			return gameMode == 0 || gameMode == 1 || gameMode == 2 || gameMode == 5 || gameMode == 7;
		case 42:
			return gameMode == 3 || gameMode == 4;
		case 43:
			return gameMode == 6 || gameMode == 8;
		case 44:
			return gameMode == 9 || gameMode == 10 || gameMode == 11;
		case 45:
			return LevelScale.isComplete();
		case 46:
			return stepsLeft <= 0;
		case 47:
			// The score has a place in the high-score table (insertHighScore will take it).
			return findScoreSlot(0) != -1;
		case 48:
			// A name has been typed, counting the letter still pending on a multi-tap key.
			return modules.MenuState.buildSelection().toString().trim().length() != 0;
		case 49:
			// The mode on the unlock screen can be bought: the test joinButton makes.
			return totalScore >= 4 && buttonPressed[gameMode];
		case 50:
			// A solo game (a party game plays back).
			return !playbackMode;
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		// end rhythm pads
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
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
			// Start-up: text index, render layers and game data, then the store and the first
			// images on the loader thread while layer 1 shows the progress.
			Queries.loadChunkIndex();
			RenderQueue.init();
			initAll();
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
		case 59:
			// Round timer tick, pushed by a round on flag 91: a second less, and the timer re-armed
			// while time is left, otherwise stopped so that flag 91 stays quiet.
			if (tempo > 0)
				tempo--;
			if (tempo > 0)
				modules.EventScheduler.scheduleSlot(2, 1000L);
			else
				modules.EventScheduler.resetSlot();
			RenderQueue.requestRedraw((short) 189);
			break;
		case 60:
			// Round over: the seconds left (playerBonus) become steps on the track; the step chart
			// shows them and enterState 10 saves the game (record 2).
			recordPlayerInput();
			updateMissState();
			StepRunner.enterState((short) 10);
			enableFinalKeys();
			showLeadPad();
			RenderQueue.markDirty((short) 218);
			RenderQueue.markDirty((short) 225);
			changeLevel(3);
			break;
		case 61:
			// New solo game: 15 turns on a track of 45; enterState 17 clears the saved game.
			startMenu();
			resetPlayerState();
			clearTileCounts();
			StepRunner.enterState((short) 17);
			break;
		case 62:
			// Continue: the saved game (record 2) through enterState 24. The record holds the
			// score but not the track position, which grows with the score in a solo game.
			startMenu();
			resetPlayerState();
			clearTileCounts();
			StepRunner.enterState((short) 24);
			LevelScale.addValue(levelScores[currentLevel]);
			break;
		case 66:
			// A random family, other than the last one, and one of its modes.
			chooseMode();
			gameMode = pickColorPattern();
			break;
		case 67:
			// Family menu: the player picks the family with up and down.
			StepRunner.enterState((short) 9);
			currentMode = menuRow;
			enableTitleKeys();
			RenderQueue.markDirty((short) 123);
			RenderQueue.markDirty((short) 119);
			RenderQueue.markDirty((short) 121);
			showMenuPad();
			changeLevel(3);
			break;
		case 68:
			moveMenuUp();
			showMenuPad();
			Display2.reset();
			break;
		case 69:
			moveMenuDown();
			showMenuPad();
			Display2.reset();
			break;
		case 58:
			// The family picked: its threshold is spent, and one of its modes is drawn.
			recordScore(replayIndex);
			gameMode = pickColorPattern();
			break;
		case 70:
			// Notice of the family (chunk 16 at controlCode, with its icon).
			updateSpeed();
			StepRunner.enterState((short) 21);
			RenderQueue.markDirty((short) 98);
			changeLevel(3);
			break;
		case 71:
			// Mode title (chunk 20 at gameMode and 23.0), then the round of that mode.
			StepRunner.enterState((short) 16);
			buildRightList();
			RenderQueue.markDirty((short) 45);
			RenderQueue.markDirty((short) 47);
			changeLevel(3);
			break;
		case 64:
			// Track: the marker at the old position, the turns left blinking for a second.
			StepRunner.enterState((short) 11);
			showPlayerKeys();
			showCountdown();
			showStatusKeys();
			showTimerBar();
			changeLevel(3);
			break;
		case 65:
			// The marker slides to the new position.
			hidePlayerKeys();
			break;
		case 72:
			// End of the game: bonus for the turns left and the quarters reached, added to the
			// points (totalScore).
			StepRunner.enterState((short) 33);
			computeSavedTotals();
			showListTitle();
			showFlashRow();
			showExitKeys();
			RenderQueue.markDirty((short) 213);
			RenderQueue.markDirty((short) 212);
			RenderQueue.markDirty((short) 214);
			if (LevelScale.isComplete())
				RenderQueue.markDirty((short) 78);
			else
				RenderQueue.markDirty((short) 77);
			changeLevel(7);
			break;
		case 73:
			// Points: this game's bonus and the total.
			StepRunner.enterState((short) 34);
			showPauseKeys();
			RenderQueue.markDirty((short) 203);
			changeLevel(7);
			break;
		case 74:
			// Unlock screen: family with up and down, mode (3 per family) with left and right,
			// bought for 4 points.
			StepRunner.enterState((short) 22);
			hasScore = true;
			currentMode = menuRow;
			gameMode = (short) (currentMode * 3 + menuCol);
			showTitleKeys();
			showMenuPad();
			RenderQueue.markDirty((short) 196);
			RenderQueue.markDirty((short) 195);
			RenderQueue.markDirty((short) 197);
			RenderQueue.markDirty((short) 100);
			RenderQueue.markDirty((short) 102);
			joinButton(gameMode);
			break;
		case 75:
			moveMenuUp();
			gameMode = (short) (currentMode * 3 + menuCol);
			showMenuPad();
			joinButton(gameMode);
			Display2.reset();
			break;
		case 76:
			moveMenuDown();
			gameMode = (short) (currentMode * 3 + menuCol);
			showMenuPad();
			joinButton(gameMode);
			Display2.reset();
			break;
		case 77:
			moveColUp();
			gameMode = (short) (currentMode * 3 + menuCol);
			joinButton(gameMode);
			Display2.reset();
			break;
		case 78:
			moveColDown();
			gameMode = (short) (currentMode * 3 + menuCol);
			joinButton(gameMode);
			Display2.reset();
			break;
		case 79:
			// Bought: 4 points off, the mode's flag cleared and record 4 saved.
			clearButtonPressed(gameMode);
			StepRunner.enterState((short) 42);
			joinButton(gameMode);
			Display2.reset();
			break;
		case 81:
			// Name entry for the high score, multi-tap or grid as the options chose.
			modules.MenuState.setMode(musicMode);
			refreshSounds();
			RenderQueue.markDirty((short) 295);
			RenderQueue.markDirty((short) 284);
			break;
		case 82:
			showNameMessage();
			break;
		case 83:
			// The pending multi-tap letter is committed and the name taken.
			modules.MenuState.handleKey(18);
			playerNames[currentLevel] = modules.MenuState.getEntries().toString();
			resetRoundKeys();
			break;
		case 84:
			modules.MenuState.confirmEntry();
			break;
		case 85:
			modules.MenuState.handleKey(getLastValue());
			scoreDelta = (short) modules.MenuState.getItemIndex();
			break;
		case 99:
			// End save (enterState 28: points, high score with the name, settings; the saved game
			// cleared), then the high-score table.
			StepRunner.enterState((short) 28);
			StepRunner.enterState((short) 43);
			RenderQueue.markDirty((short) 20);
			showHighScores();
			changeLevel(7);
			break;
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		// end rhythm pads
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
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
		case 60:
			disableFinalKeys();
			RenderQueue.clearDirty((short) 218);
			RenderQueue.clearDirty((short) 225);
			StepRunner.sendStatusCodes();
			break;
		case 61:
			StepRunner.sendLoginCodes();
			break;
		case 67:
			disableTitleKeys();
			hideTitleKeys();
			RenderQueue.clearDirty((short) 122);
			StepRunner.sendPhaseThreeCodes();
			break;
		case 70:
			RenderQueue.clearDirty((short) 98);
			StepRunner.flushStartCodes();
			break;
		case 71:
			// The round's timer starts as the round begins.
			RenderQueue.clearDirty((short) 45);
			RenderQueue.clearDirty((short) 47);
			StepRunner.sendWaitCodes();
			setTempoFromLevel();
			break;
		case 65:
			hideStatusKeys();
			StepRunner.sendPickupCodes();
			break;
		case 72:
			hideExitKeys();
			RenderQueue.clearDirty((short) 77);
			RenderQueue.clearDirty((short) 78);
			RenderQueue.clearDirty((short) 79);
			StepRunner.sendFireCodes();
			break;
		case 73:
			hidePauseKeys();
			StepRunner.sendMenuCodes();
			break;
		case 74:
			hideGameKeys();
			RenderQueue.clearDirty((short) 195);
			hasScore = false;
			StepRunner.sendPhaseThreeCodes();
			break;
		case 99:
			RenderQueue.clearDirty((short) 20);
			StepRunner.sendScrollCodes();
			resetGame();
			break;
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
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
