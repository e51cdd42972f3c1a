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
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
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
		// end solo game
		// quiz rounds, modes 0, 1, 2, 5, 7 (states 100-114, conditions 60-69)
		// end quiz rounds
		// figure puzzle, modes 3, 4 (states 115-129, conditions 70-79)
		// end figure puzzle
		// rhythm pads, modes 6, 8 (states 130-144, conditions 80-89)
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
