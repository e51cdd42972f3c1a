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
		// Main menu entry under the cursor (playableSlots values, chunk 3 labels).
		case 10:
			return matchesCurrent(0, playableSlots);
		case 11:
			return matchesCurrent(1, playableSlots);
		case 12:
			return matchesCurrent(2, playableSlots);
		case 13:
			return matchesCurrent(3, playableSlots);
		case 14:
			return matchesCurrent(4, playableSlots);
		case 15:
			return matchesCurrent(5, playableSlots);
		case 16:
			return matchesCurrent(6, playableSlots);
		case 17:
			return matchesCurrent(7, playableSlots);
		// Continue (10) under the cursor of the solo / party list; a saved game offers it.
		case 18:
			return matchesCurrent(10, soloMenuSlots);
		case 19:
			return matchesCurrent(10, partyMenuSlots);
		case 20:
			return hasSavedSoloGame();
		case 21:
			return hasSavedPartyGame();
		// Not on the last entry of the options, language, pause and in-game options lists.
		case 22:
			return currentIndex < menuSlots.length - 1;
		case 23:
			return currentIndex < menuBaseIds.length - 1;
		case 24:
			return currentIndex < pauseMenuSlots.length - 1;
		case 25:
			return currentIndex < gameOptionSlots.length - 1;
		// Options entries: 14 sound, 16 vibration, 17 text-entry style, 15 hints (18 language).
		case 26:
			return matchesCurrent(14, menuSlots);
		case 27:
			return matchesCurrent(16, menuSlots);
		case 28:
			return matchesCurrent(17, menuSlots);
		case 29:
			return matchesCurrent(15, menuSlots);
		case 30:
			return matchesCurrent(14, gameOptionSlots);
		case 31:
			return matchesCurrent(16, gameOptionSlots);
		// Pause list: 10 continue, 4 options, 6 help, 9 main menu (8 quit).
		case 32:
			return matchesCurrent(10, pauseMenuSlots);
		case 33:
			return matchesCurrent(4, pauseMenuSlots);
		case 34:
			return matchesCurrent(6, pauseMenuSlots);
		case 35:
			return matchesCurrent(9, pauseMenuSlots);
		// Text pages: one more below, one above.
		case 36:
			return modules.TextRenderer.getPageNumber() < modules.TextRenderer.getPageCount();
		case 37:
			return modules.TextRenderer.getPageNumber() > 1;
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		case 40:
			// Past one of the four thresholds startSoloGame spreads over the track: the player picks
			// the family (spendThreshold then spends that threshold).
			return isPastThreshold();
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
			return !partyGame;
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 60:
			return isPlayerTurn();
		case 61:
			return timeLeft <= 0;
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		case 70:
			// First round of this mode with hints on: the intro, and the mode's first-time map.
			return isFirstPlayOrParty() && canPlayerInput();
		case 71:
			return isFigureSolved();
		case 72:
			return timeLeft <= 0;
		case 73:
			return MapRenderer.allFramesMatch();
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		case 80:
			return gameMode == 6;
		case 81:
			return StageController.isProgressDone();
		case 82:
			return timeLeft <= 0;
		case 83:
			return StageController.isMatched();
		case 84:
			return StageController.answerIndex < StageController.answerSlots;
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
		case 90:
			// The answer row is full.
			return isSameList();
		case 91:
			return isReversedList();
		case 92:
			// The round timer has run out.
			return timeLeft <= 0;
		case 93:
			return pickedList.length() > 0;
		// party game (states 160-195, conditions 100-131)
		case 100:
			// A party game (startPartyGame and resetPartyGame set partyGame; a solo game clears it).
			return partyGame;
		case 101:
			// Players still to set up after the current one.
			return currentPlayer < playerCount - 1;
		case 102:
			// A name has been typed, counting the letter still pending on a multi-tap key.
			return modules.MenuState.buildSelection().toString().trim().length() != 0;
		case 103:
			// An earlier player already has that name.
			return isPlayerInList();
		case 104:
			return timeLeft <= 0;
		case 105:
			// The current player's track is complete.
			return LevelScale.isComplete();
		case 106:
			return stepsLeft <= 0;
		case 107:
			// The player at rank animStep has the score of the one ranked above: a tie.
			return isRepeatedTile();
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
			initMenuLists();
			initPauseMenuLists();
			initChartBorderWidth();
			RenderQueue.markDirty((short) 3);
			startLogoTimer();
			break;
		case 4:
			RenderQueue.markDirty((short) 4);
			startLogoTimer();
			break;
		case 45:
			StepRunner.enterState((short) 45);
			RenderQueue.markDirty((short) 2);
			break;
		case 3:
			// Main menu, also on the way back from a game: a clean screen and state stack, the
			// settings as record 1 left them (the options label reads soundOptionOn, name entry
			// reads MenuState's mode; start-up sets that mode before it loads the record), the
			// menu title.
			soundOptionOn = isSoundEnabled();
			modules.MenuState.setMode(textEntryMode);
			resetGame();
			StepRunner.enterState((short) 3);
			pendingList = Queries.loadChunkPart(3, 12);
			RenderQueue.markDirty((short) 263);
			RenderQueue.markDirty((short) 262);
			break;
		case 8:
			// The main menu list; the sub-lists clear the whole menu screen when they leave.
			RenderQueue.markDirty((short) 263);
			RenderQueue.markDirty((short) 262);
			RenderQueue.markDirty((short) 49);
			showMenuArrows(playableSlots, currentIndex);
			break;
		case 5:
			// Arrows and their press marks of the menu-screen lists (252-257, above and below
			// the list at design 206); 57-62 are those of the in-game lists at design 232.
			stepBack((short) 48, (short) 255, (short) 254, (short) 253, (short) 49);
			break;
		case 6:
			stepForward(playableSlots, (short) 48, (short) 255, (short) 49, (short) 253, (short) 252);
			break;
		// menus and the screens around the games (states 10-40, conditions 10-39)
		case 10:
			// Solo: continue (with a saved game, flag 2) or new game.
			RenderQueue.clearDirty((short) 49);
			resetCounters();
			initSoloMenuSlots();
			pendingList = Queries.loadChunkPart(3, 0);
			RenderQueue.markDirty((short) 56);
			showMenuArrows(soloMenuSlots, currentIndex);
			break;
		case 11:
			// Party: continue (flag 3) or new game.
			RenderQueue.clearDirty((short) 49);
			resetCounters();
			initPartyMenuSlots();
			pendingList = Queries.loadChunkPart(3, 1);
			RenderQueue.markDirty((short) 51);
			showMenuArrows(partyMenuSlots, currentIndex);
			break;
		case 12:
			// First entry of a two-entry list or of the yes/no dialog (pushed on a key).
			Display2.reset();
			resetCounters();
			RenderQueue.requestRedraw((short) 56);
			RenderQueue.requestRedraw((short) 51);
			RenderQueue.requestRedraw((short) 43);
			break;
		case 13:
			// Second entry.
			Display2.reset();
			setDialogQuestion(dialogQuestion);
			RenderQueue.requestRedraw((short) 56);
			RenderQueue.requestRedraw((short) 51);
			RenderQueue.requestRedraw((short) 43);
			break;
		case 14:
			// Options list.
			RenderQueue.clearDirty((short) 49);
			resetCounters();
			pendingList = Queries.loadChunkPart(3, 4);
			RenderQueue.markDirty((short) 32);
			showMenuArrows(menuSlots, currentIndex);
			break;
		case 15:
			Display2.reset();
			stepBack((short) 31, (short) 255, (short) 254, (short) 253, (short) 32);
			break;
		case 16:
			Display2.reset();
			stepForward(menuSlots, (short) 31, (short) 255, (short) 32, (short) 253, (short) 252);
			break;
		case 17:
			// Toggles (pushed from either options list), saved in record 1.
			Display2.reset();
			toggleSound();
			saveOptions();
			break;
		case 18:
			Display2.reset();
			toggleVibration();
			saveOptions();
			break;
		case 19:
			Display2.reset();
			toggleHints();
			saveOptions();
			break;
		case 20:
			Display2.reset();
			toggleTextEntryMode();
			saveOptions();
			break;
		case 21:
			// Language list (names from /hdr), pushed from the options list.
			Display2.reset();
			RenderQueue.clearDirty((short) 32);
			languageListOpen = true;
			findAndSelectIndex(menuBaseIds, languageIndex);
			pendingList = Queries.loadChunkPart(3, 18);
			RenderQueue.markDirty((short) 42);
			showMenuArrows(menuBaseIds, currentIndex);
			break;
		case 22:
			Display2.reset();
			stepBack((short) 41, (short) 255, (short) 254, (short) 253, (short) 42);
			break;
		case 23:
			Display2.reset();
			stepForward(menuBaseIds, (short) 41, (short) 255, (short) 42, (short) 253, (short) 252);
			break;
		case 24:
			// The chosen language, kept in record 1.
			languageIndex = menuBaseIds[currentIndex];
			StepRunner.enterState((short) 47);
			saveOptions();
			break;
		case 25:
			// High score table (record 0).
			Display2.reset();
			StepRunner.enterState((short) 43);
			RenderQueue.markDirty((short) 20);
			break;
		case 26:
			// More games: the library's screen on layer 19 at depth 1, redrawn every frame.
			Display2.reset();
			modules.Intro.showScreen();
			RenderQueue.markDirtyWithFlag((short) 19, (short) 32, true);
			break;
		case 27:
			// Help (chunk 8).
			Display2.reset();
			StepRunner.enterState((short) 39);
			statusText = Queries.loadChunkPart(3, 6);
			barWidth = scrollBarWidth;
			modules.TextRenderer.layoutText((short) 0, (short) 24, Queries.loadChunkPart(8, 0), (short) 239, scrollBarWidth, (short) 0);
			RenderQueue.markDirty((short) 30);
			RenderQueue.markDirty((short) 23);
			break;
		case 28:
			// Main menu entry 5 (chunk 9).
			Display2.reset();
			StepRunner.enterState((short) 5);
			statusText = Queries.loadChunkPart(3, 5);
			barWidth = scrollBarWidth;
			modules.TextRenderer.layoutText((short) 0, (short) 24, Queries.loadChunkPart(9, 0), (short) 239, scrollBarWidth, (short) 0);
			RenderQueue.markDirty((short) 30);
			RenderQueue.markDirty((short) 23);
			break;
		case 29:
			// Main menu entry 7 (chunk 7, title layer 22).
			Display2.reset();
			StepRunner.enterState((short) 38);
			barWidth = scrollBarWidth;
			modules.TextRenderer.layoutText((short) 0, (short) 24, Queries.loadChunkPart(7, 0), (short) 239, scrollBarWidth, (short) 0);
			RenderQueue.markDirty((short) 30);
			RenderQueue.markDirty((short) 22);
			break;
		case 30:
			Display2.reset();
			modules.TextRenderer.scrollPageDown();
			break;
		case 31:
			Display2.reset();
			modules.TextRenderer.scrollPageUp();
			break;
		case 32:
			// Quit? yes/no (chunk 6 question 0, chunk 5 answers), "no" preselected.
			Display2.reset();
			StepRunner.enterState((short) 36);
			savedIndex = currentIndex;
			setDialogQuestion(0);
			RenderQueue.markDirty((short) 44);
			RenderQueue.markDirty((short) 43);
			break;
		case 33:
			// Quit: run() closes the store, stops the sound and destroys the MIDlet.
			Display2.stopped = true;
			break;
		case 34:
			// Hidden or idle (values[25] == 2): only layer 0 is painted until a key.
			Display2.reset();
			Display2.pushDepth();
			RenderQueue.markDirty((short) 0);
			break;
		case 35:
			Display2.reset();
			stepBack((short) 53, (short) 60, (short) 59, (short) 58, (short) 54);
			break;
		case 36:
			Display2.reset();
			stepForward(pauseMenuSlots, (short) 53, (short) 60, (short) 54, (short) 58, (short) 57);
			break;
		case 37:
			// In-game options list, pushed from the pause list.
			Display2.reset();
			RenderQueue.clearDirty((short) 54);
			resetCounters();
			pendingList = Queries.loadChunkPart(3, 4);
			RenderQueue.markDirty((short) 70);
			RenderQueue.markDirty((short) 40);
			showGameMenuArrows(gameOptionSlots, currentIndex);
			break;
		case 38:
			Display2.reset();
			stepBack((short) 39, (short) 60, (short) 59, (short) 58, (short) 40);
			break;
		case 39:
			Display2.reset();
			stepForward(gameOptionSlots, (short) 39, (short) 60, (short) 40, (short) 58, (short) 57);
			break;
		case 40:
			// In-game pause, pushed from a round on the right soft key: the round is frozen
			// (depth 1) under the pause list.
			Display2.reset();
			Display2.pushDepth();
			resetCounters();
			pendingList = Queries.loadChunkPart(3, 13);
			RenderQueue.markDirty((short) 70);
			RenderQueue.markDirty((short) 54);
			showGameMenuArrows(pauseMenuSlots, currentIndex);
			break;
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		case 59:
			// Round timer tick, pushed by a round on flag 91: a second less, and the timer re-armed
			// while time is left, otherwise stopped so that flag 91 stays quiet.
			if (timeLeft > 0)
				timeLeft--;
			if (timeLeft > 0)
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
			showStepChart();
			showLeadPad();
			RenderQueue.markDirty((short) 218);
			RenderQueue.markDirty((short) 225);
			showSoftKeys(3);
			break;
		case 61:
			// New solo game: 15 turns on a track of 45; enterState 17 clears the saved game.
			startSoloGame();
			resetPlayerState();
			clearPlayerScores();
			StepRunner.enterState((short) 17);
			break;
		case 62:
			// Continue: the saved game (record 2) through enterState 24. The record holds the
			// score but not the track position, which grows with the score in a solo game.
			startSoloGame();
			resetPlayerState();
			clearPlayerScores();
			StepRunner.enterState((short) 24);
			LevelScale.addValue(playerScores[currentPlayer]);
			break;
		case 66:
			// A random family, other than the last one, and one of its modes.
			chooseMode();
			gameMode = pickFamilyMode();
			break;
		case 67:
			// Family menu: the player picks the family with up and down.
			StepRunner.enterState((short) 9);
			currentMode = menuRow;
			showFamilyMenu();
			RenderQueue.markDirty((short) 123);
			RenderQueue.markDirty((short) 119);
			RenderQueue.markDirty((short) 121);
			animateFamilyButton();
			showSoftKeys(3);
			break;
		case 68:
			moveMenuUp();
			animateFamilyButton();
			Display2.reset();
			break;
		case 69:
			moveMenuDown();
			animateFamilyButton();
			Display2.reset();
			break;
		case 58:
			// The family picked: its threshold is spent, and one of its modes is drawn.
			spendThreshold(replayIndex);
			gameMode = pickFamilyMode();
			break;
		case 70:
			// Notice of the family (chunk 16 at familyNotice, with its icon).
			setFamilyNotice();
			StepRunner.enterState((short) 21);
			RenderQueue.markDirty((short) 98);
			showSoftKeys(3);
			break;
		case 71:
			// Mode title (chunk 20 at gameMode and 23.0), then the round of that mode.
			StepRunner.enterState((short) 16);
			buildRightList();
			RenderQueue.markDirty((short) 45);
			RenderQueue.markDirty((short) 47);
			showSoftKeys(3);
			break;
		case 64:
			// Track: the marker at the old position, the turns left blinking for a second (208
			// alone: 210 is the count before this turn's, which updateMissState has taken off).
			StepRunner.enterState((short) 11);
			showGainFlash();
			placeTrackMarker();
			showTrack();
			RenderQueue.clearDirty((short) 210);
			blinkTurnsLeft();
			showSoftKeys(3);
			break;
		case 65:
			// The marker slides to the new position, and the turns left settle on the count (209).
			slideTrackMarker();
			RenderQueue.markDirty((short) 209);
			break;
		case 72:
		case 190:
			// End of the game, solo or party (the end screen of the last player to play): bonus
			// for the turns left and the quarters reached, added to the points (totalScore); first
			// the notice of how it ended (77: 18.1, in a party 18.0; 78: the track complete).
			StepRunner.enterState((short) 33);
			addEndBonus();
			showListTitle();
			showFlashRow();
			showEndScreen();
			if (LevelScale.isComplete())
				RenderQueue.markDirty((short) 78);
			else
				RenderQueue.markDirty((short) 77);
			showSoftKeys(7);
			break;
		case 86:
		case 194:
			// Then the results in the place of the notice, whose box covers them: the player's
			// header, the score (19.29, in a party 19.24 with the player's score) and the pads.
			RenderQueue.clearDirty((short) 77);
			RenderQueue.clearDirty((short) 78);
			RenderQueue.markDirty((short) 213);
			RenderQueue.markDirty((short) 212);
			RenderQueue.markDirty((short) 214);
			break;
		case 73:
			// Points: this game's bonus and the total.
			StepRunner.enterState((short) 34);
			showPointsScreen();
			RenderQueue.markDirty((short) 203);
			showSoftKeys(7);
			break;
		case 74:
			// Unlock screen: family with up and down, mode (3 per family) with left and right,
			// bought for 4 points.
			StepRunner.enterState((short) 22);
			hasScore = true;
			currentMode = menuRow;
			gameMode = (short) (currentMode * 3 + menuCol);
			showUnlockScreen();
			animateFamilyButton();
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
			animateFamilyButton();
			joinButton(gameMode);
			Display2.reset();
			break;
		case 76:
			moveMenuDown();
			gameMode = (short) (currentMode * 3 + menuCol);
			animateFamilyButton();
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
			modules.MenuState.setMode(textEntryMode);
			showNameEntry();
			RenderQueue.markDirty((short) 295);
			RenderQueue.markDirty((short) 284);
			break;
		case 82:
			showNameMessage();
			break;
		case 83:
			// The pending multi-tap letter is committed and the name taken.
			modules.MenuState.handleKey(18);
			playerNames[currentPlayer] = modules.MenuState.getEntries().toString();
			hidePlayerSetup();
			break;
		case 84:
			modules.MenuState.deleteEntry();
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
			showSoftKeys(7);
			break;
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 100:
			// Quiz round: the mode's chunks and images, the question (advanceTile; mode 5 also
			// selects its figure), its choices in random order on one page (all cells fit:
			// isChoiceListTooLong is false on the 240x320 screen), the cursor on the first choice, the
			// screen, the HUD clock and the round timer.
			StepRunner.enterState((short) 12);
			cacheChoiceListSizes();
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
			modules.Metrics.set(13, computeTileTop(selectedIndex, roundNumber));
			showQuizScreen();
			RenderQueue.markDirty((short) 241);
			resetResultBar();
			startQuestionTimer();
			break;
		case 102:
			// Up: the cursor moves and the top arrow flashes.
			moveSelectionUp();
			flashUpArrow();
			break;
		case 103:
			// Down: the cursor moves and the bottom arrow flashes.
			moveSelectionDown();
			flashDownArrow();
			break;
		case 104:
			pickedOrder[0] = (short) selectedIndex;
			handlePick();
			break;
		case 105:
			// Right: the clock stops and the bar slides in with the praise notice.
			showResultBar();
			playerBonus[currentPlayer] = timeLeft;
			break;
		case 106:
			// Wrong or timed out: the same bar, with the wrong or time-out notice.
			showResultBar();
			answeredRight = false;
			playerBonus[currentPlayer] = 0;
			break;
		case 107:
			showResult((short) 267);
			break;
		case 108:
			// The right answer in place of the choices: with tileOrder back to 0s and the same
			// question drawn again, layer 177's getTileList(0) is the right choice.
			RenderQueue.clearDirty((short) 244);
			RenderQueue.clearDirty((short) 243);
			RenderQueue.clearDirty((short) 242);
			RenderQueue.clearDirty((short) 241);
			RenderQueue.clearDirty((short) 233);
			hideQuizArrows();
			initTileOrder();
			advanceTile();
			RenderQueue.markDirty((short) 177);
			showResult((short) 178);
			break;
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
			markModePlayed(gameMode);
			setUpFigureMap();
			RenderQueue.markDirty((short) 185);
			RenderQueue.markDirty((short) 166);
			RenderQueue.markDirty((short) 165);
			RenderQueue.markDirty((short) 164);
			break;
		case 118:
			startRoundTimer();
			showFigureScreen();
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
			playerBonus[currentPlayer] = timeLeft;
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 183);
			RenderQueue.clearDirty((short) 164);
			RenderQueue.markDirty((short) 181);
			showResult((short) 179);
			break;
		case 126:
			// Time out: no bonus, the figure as it should have been shows.
			modules.EventScheduler.resetSlot();
			playerBonus[currentPlayer] = 0;
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 183);
			showResult((short) 181);
			break;
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
		case 130:
			// A rhythm round: the round timer, then mode 6 or mode 8.
			startRoundTimer();
			break;
		case 131:
			// Mode 6, play along: the stage row scrolls through the slots, one step a beat.
			StepRunner.enterState((short) 13);
			StageController.startStage();
			StageController.showPlayAlongLayers();
			RenderQueue.markDirty((short) 107);
			StageController.showButtonHint();
			StageController.scheduleBeat();
			break;
		case 132:
			// A beat: the next value reaches the judge slot 3 and waits for the press.
			StageController.shiftSlots();
			StageController.markPending();
			StageController.showPrompt();
			StageController.scheduleBeat();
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
			StageController.showRecallLayers();
			StageController.scheduleBeat();
			break;
		case 137:
			RenderQueue.markDirty((short) 152);
			StageController.scheduleBeat();
			break;
		case 138:
			RenderQueue.clearDirty((short) 152);
			StageController.answerIndex++;
			StageController.scheduleBeat();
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
			playerBonus[currentPlayer] = timeLeft;
			break;
		case 143:
			StageController.hidePlayAlongLayers();
			RenderQueue.clearDirty((short) 107);
			StepRunner.releasePlayAlongRound();
			break;
		case 144:
			StageController.hideRecallLayers();
			RenderQueue.clearDirty((short) 96);
			StepRunner.releaseRecallRound();
			break;
		// letters and words, modes 9, 10, 11 (states 145-159, conditions 90-99)
		case 145:
			// A letters round (modes 9, 10, 11): the word of the round from chunk 27, 28 or 29, its
			// letter row and answer row, the round timer, and the cursor slid onto the first letter.
			StepRunner.enterState((short) 15);
			advanceSecondTile();
			setMenuSelection();
			buildCardLists();
			showLettersScreen();
			RenderQueue.markDirty((short) 139);
			RenderQueue.markDirty((short) 144);
			RenderQueue.markDirty((short) 142);
			RenderQueue.markDirty((short) 140);
			RenderQueue.markDirty((short) 143);
			startRoundTimer();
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
			playerBonus[currentPlayer] = timeLeft;
			break;
		case 153:
			// Wrong or timed out: no bonus, and the right answer shows in place of the clue.
			playerBonus[currentPlayer] = 0;
			RenderQueue.clearDirty((short) 139);
			RenderQueue.markDirty((short) 138);
			break;
		case 154:
			// The round's screen and loads go; the mode's first-play item is done and its next
			// word is the next in the shuffle.
			hideLettersScreen();
			StepRunner.releaseLettersRound();
			markModePlayed(gameMode);
			advanceShuffle();
			break;
		// party game (states 160-195, conditions 100-131)
		case 160:
			// New party game: partyGame set, no scores, colours or names yet, the whole colour list
			// (lastColorIndex = its last index); enterState 17 clears the saved party (record 3) and
			// loads the setup pictures, and the party list offers continue no more.
			resetPlayerState();
			resetPartyGame();
			clearPlayerScores();
			clearTakenColors();
			resetLastColorIndex();
			StepRunner.enterState((short) 17);
			initPartyMenuSlots();
			break;
		case 161:
			// Continue: the saved party (record 3) through enterState 29, on the track length of
			// its number of players. The turn state goes on with the player after the saved one.
			resetPlayerState();
			clearPlayerScores();
			StepRunner.enterState((short) 29);
			LevelScale.setTargetScore(partyTargetScores[playerCount - 2]);
			break;
		case 162:
			// Number of players: the carousel of the three pictures menuIds (2, 3 or 4 players)
			// with its arrows, at rest on the first (metric 17 at the carousel's left edge).
			resetTimers();
			modules.Metrics.set(17, modules.Commands.design[314][3]);
			showSetupCarousel();
			RenderQueue.markDirty((short) 291);
			RenderQueue.markDirty((short) 286);
			RenderQueue.markDirty((short) 282);
			showSoftKeys(5);
			break;
		case 163:
			// The carousel sub-states are pushed, and a push neither zeroes the key's flag nor
			// calls handleSignal, so each releases its key itself.
			slideCarouselLeft(17);
			Display2.reset();
			break;
		case 164:
			slideCarouselRight(17, menuIds.length - 1);
			Display2.reset();
			break;
		case 165:
			// 2, 3 or 4 players: the track and the turns for that many, the first player next.
			playerCount = (short) (selectedIndex + 2);
			startPartyGame();
			currentPlayer = 0;
			RenderQueue.clearDirty((short) 291);
			RenderQueue.clearDirty((short) 286);
			RenderQueue.clearDirty((short) 282);
			break;
		case 166:
			// The current player's colour: the carousel of the colours nobody has taken yet
			// (rebuildColorList drops those in takenColors and shrinks lastColorIndex from the second player).
			rebuildColorList();
			modules.Metrics.set(16, modules.Commands.design[314][3]);
			showSetupCarousel();
			showColorCarousel();
			RenderQueue.markDirty((short) 283);
			showSoftKeys(7);
			break;
		case 167:
			slideCarouselLeft(16);
			Display2.reset();
			break;
		case 168:
			slideCarouselRight(16, lastColorIndex);
			Display2.reset();
			break;
		case 169:
			// The colour taken: its row in takenColors (left out of the next players' lists) and
			// its index 0-3 in playerColors.
			takenColors[currentPlayer] = offeredColors[selectedIndex];
			playerColors[currentPlayer] = findColorIndex(offeredColors[selectedIndex]);
			break;
		case 170:
			// The current player's name, multi-tap or grid as the options chose (the party's
			// title and label on layers 295 and 284).
			hidePlayerSetup();
			modules.MenuState.setMode(textEntryMode);
			showNameEntry();
			RenderQueue.markDirty((short) 295);
			RenderQueue.markDirty((short) 284);
			break;
		case 171:
			showNameMessage();
			break;
		case 172:
			modules.MenuState.deleteEntry();
			break;
		case 173:
			modules.MenuState.handleKey(getLastValue());
			scoreDelta = (short) modules.MenuState.getItemIndex();
			break;
		case 174:
			// The pending multi-tap letter is committed and the name taken.
			modules.MenuState.handleKey(18);
			playerNames[currentPlayer] = modules.MenuState.getEntries().toString();
			hidePlayerSetup();
			break;
		case 175:
			currentPlayer = nextPlayerIndex();
			break;
		case 176:
			StepRunner.releaseSetupImages();
			break;
		case 180:
			// A turn: the next player (the first after the setup, where the last one has the
			// phone), whose score is the track's value, and a family and mode of the party
			// (chooseMode: modes 12-19); the notice that the previous player passes the phone on.
			currentPlayer = nextPlayerIndex();
			LevelScale.resetValue();
			LevelScale.addValue(playerScores[currentPlayer]);
			chooseMode();
			StepRunner.enterState((short) 30);
			loadNextText();
			RenderQueue.markDirty((short) 199);
			showSoftKeys(3);
			break;
		case 181:
			// Notice of the family (chunk 16 at familyNotice, with its icon).
			setFamilyNotice();
			StepRunner.enterState((short) 21);
			RenderQueue.markDirty((short) 98);
			showSoftKeys(3);
			break;
		case 182:
			// Mode title (chunk 22 at gameMode - 12 in a party).
			StepRunner.enterState((short) 16);
			buildRightList();
			RenderQueue.markDirty((short) 45);
			RenderQueue.markDirty((short) 47);
			showSoftKeys(3);
			break;
		case 183:
			// The question card (chunk 41/42 at getQuestionEntry; in mode 13 a word of chunk 4) and the
			// round's clock, 60 seconds for the party modes.
			StepRunner.enterState((short) 35);
			showPartyQuestionScreen();
			RenderQueue.markDirty((short) 247);
			resetResultBar();
			startQuestionTimer();
			showSoftKeys(3);
			break;
		case 184:
			// The answer card (chunk 43/44 at getAnswerEntry) in place of the question; the clock
			// stops, and the players say whether the answer given was right (select) or not
			// (right soft key).
			modules.EventScheduler.resetSlot();
			RenderQueue.clearDirty((short) 247);
			RenderQueue.markDirty((short) 248);
			showSoftKeys(5);
			break;
		case 185:
			// Right: the seconds left are the bonus; the result bar slides in with the praise.
			playerBonus[currentPlayer] = timeLeft;
			showResultBar();
			break;
		case 186:
			// Wrong or timed out: no bonus, the wrong or time-out notice, and the answer shows.
			showResultBar();
			answeredRight = false;
			playerBonus[currentPlayer] = 0;
			RenderQueue.clearDirty((short) 247);
			RenderQueue.markDirty((short) 248);
			break;
		case 187:
			showResult((short) 267);
			break;
		case 191:
			// Ranking: the players by score, highest first (ties put the later player first);
			// the finished party is no longer saved (enterState 26 clears record 3).
			sortPlayersByScore();
			computeGridStart();
			StepRunner.enterState((short) 31);
			StepRunner.enterState((short) 26);
			initPartyMenuSlots();
			animStep = 0;
			RenderQueue.markDirty((short) 71);
			showSoftKeys(7);
			break;
		case 192:
			// The winner's screen for rank animStep: name, colour and score.
			currentPlayer = playerOrder[animStep];
			StepRunner.enterState((short) 33);
			showListTitle();
			RenderQueue.markDirty((short) 75);
			showSoftKeys(7);
			break;
		case 193:
			animStep++;
			break;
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
			StepRunner.releaseSplashImages();
			break;
		// menus and the screens around the games (states 10-40, conditions 10-39)
		case 10:
			hideMenuScreen();
			findAndSelectIndex(playableSlots, 0);
			pendingList = Queries.loadChunkPart(3, 12);
			break;
		case 11:
			hideMenuScreen();
			findAndSelectIndex(playableSlots, 1);
			pendingList = Queries.loadChunkPart(3, 12);
			break;
		case 14:
			RenderQueue.clearDirty((short) 32);
			hideMenuScreen();
			findAndSelectIndex(playableSlots, 4);
			pendingList = Queries.loadChunkPart(3, 12);
			break;
		case 15:
		case 16:
			RenderQueue.markDirty((short) 32);
			break;
		case 21:
			Display2.reset();
			languageListOpen = false;
			RenderQueue.clearDirty((short) 42);
			findAndSelectIndex(menuSlots, 18);
			pendingList = Queries.loadChunkPart(3, 4);
			RenderQueue.markDirty((short) 262);
			RenderQueue.markDirty((short) 32);
			showMenuArrows(menuSlots, currentIndex);
			break;
		case 22:
		case 23:
			RenderQueue.markDirty((short) 42);
			break;
		case 25:
			Display2.reset();
			RenderQueue.clearDirty((short) 20);
			StepRunner.releaseHighScoreImages();
			break;
		case 26:
			Display2.reset();
			modules.Intro.hideScreen();
			break;
		case 27:
			Display2.reset();
			modules.TextRenderer.hideText();
			RenderQueue.clearDirty((short) 30);
			RenderQueue.clearDirty((short) 23);
			StepRunner.releaseTextChunk(8);
			break;
		case 28:
			Display2.reset();
			modules.TextRenderer.hideText();
			RenderQueue.clearDirty((short) 30);
			RenderQueue.clearDirty((short) 23);
			StepRunner.releaseTextChunk(9);
			break;
		case 29:
			Display2.reset();
			modules.TextRenderer.hideText();
			RenderQueue.clearDirty((short) 30);
			RenderQueue.clearDirty((short) 22);
			StepRunner.releaseTextChunk(7);
			break;
		case 32:
			Display2.reset();
			RenderQueue.clearDirty((short) 44);
			RenderQueue.clearDirty((short) 43);
			StepRunner.releaseQuitDialog();
			currentIndex = savedIndex;
			previousIndex = savedIndex;
			break;
		case 34:
			values[25] = 0;
			Display2.popDepth();
			RenderQueue.clearDirty((short) 0);
			Display2.reset();
			break;
		case 35:
		case 36:
			RenderQueue.markDirty((short) 54);
			break;
		case 37:
			Display2.reset();
			RenderQueue.clearDirty((short) 40);
			findAndSelectIndex(pauseMenuSlots, 4);
			pendingList = Queries.loadChunkPart(3, 13);
			RenderQueue.markDirty((short) 70);
			RenderQueue.markDirty((short) 54);
			showGameMenuArrows(pauseMenuSlots, currentIndex);
			break;
		case 38:
		case 39:
			RenderQueue.markDirty((short) 40);
			break;
		case 40:
			Display2.reset();
			hidePauseMenu();
			Display2.popDepth();
			break;
		// solo game: turn, family, round dispatch, results, score track, end, high score, save and continue (states 41-44 and 46-99, conditions 40-59)
		case 60:
			hideStepChart();
			RenderQueue.clearDirty((short) 218);
			RenderQueue.clearDirty((short) 225);
			StepRunner.releaseRoundOverImages();
			break;
		case 61:
			StepRunner.releaseSetupImages();
			break;
		case 67:
			hideFamilyMenu();
			hideTitleKeys();
			RenderQueue.clearDirty((short) 122);
			StepRunner.releaseFamilyMenuImages();
			break;
		case 70:
			RenderQueue.clearDirty((short) 98);
			StepRunner.releaseFamilyNotice();
			break;
		case 71:
			// The round's timer starts as the round begins, and the result bar of the last round
			// is back at rest without its notice (as resetResultBar leaves it for a quiz).
			RenderQueue.clearDirty((short) 45);
			RenderQueue.clearDirty((short) 47);
			StepRunner.releaseModeTitle();
			startRoundTimer();
			modules.Metrics.set(6, 0);
			answeredRight = false;
			break;
		case 65:
			hideTrack();
			StepRunner.releaseTrackImages();
			break;
		case 86:
		case 194:
			hideEndScreen();
			RenderQueue.clearDirty((short) 79);
			StepRunner.releaseEndScreenImages();
			break;
		case 73:
			hidePointsScreen();
			StepRunner.releasePointsImages();
			break;
		case 74:
			hideUnlockScreen();
			RenderQueue.clearDirty((short) 195);
			hasScore = false;
			StepRunner.releaseFamilyMenuImages();
			break;
		case 99:
			RenderQueue.clearDirty((short) 20);
			StepRunner.releaseHighScoreImages();
			resetGame();
			break;
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		case 107:
		case 108:
			// The round is over: its screen and data go, the mode counts as played once, and the
			// mode's next question comes from the next place in the shuffle.
			hideQuizScreen();
			StepRunner.releaseQuizRound();
			markModePlayed(gameMode);
			advanceShuffle();
			break;
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		case 116:
			hideFigureIntro();
			StepRunner.releaseFigureIntro();
			break;
		case 117:
			RenderQueue.clearDirty((short) 166);
			RenderQueue.clearDirty((short) 165);
			break;
		case 125:
		case 126:
			hideFigureScreen();
			RenderQueue.clearDirty((short) 180);
			RenderQueue.clearDirty((short) 179);
			StepRunner.releaseFigureImages();
			break;
		// party game (states 160-195, conditions 100-131)
		case 180:
			RenderQueue.clearDirty((short) 199);
			StepRunner.releaseTurnNoticeImages();
			break;
		case 181:
			RenderQueue.clearDirty((short) 98);
			StepRunner.releaseFamilyNotice();
			break;
		case 182:
			RenderQueue.clearDirty((short) 45);
			RenderQueue.clearDirty((short) 47);
			StepRunner.releaseModeTitle();
			break;
		case 187:
			// The round is over: its screen and loads go, and the mode's next card is the next
			// in the shuffle.
			hidePartyQuestionScreen();
			StepRunner.releasePartyQuestionImages();
			advanceShuffle();
			break;
		case 191:
			RenderQueue.clearDirty((short) 71);
			StepRunner.releaseRankingImages();
			break;
		case 192:
			RenderQueue.clearDirty((short) 75);
			StepRunner.releaseEndScreenImages();
			break;
		}
	}

	/** Saves the options in record 1 and redraws both options lists. */
	private static void saveOptions() {
		modules.Modes.save((short) 1);
		readSavedSlot((short) 1);
		RenderQueue.requestRedraw((short) 32);
		RenderQueue.requestRedraw((short) 40);
	}

	/** The first action code of each transition taken: the key is released and its soft key flashes. */
	public void handleSignal(short code) {
		Display2.reset();
	}
}
