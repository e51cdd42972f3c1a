package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Letters and words rounds (modes 9, 10, 11, states 145-154), entered through a solo game and
 * played through their keys while the round timer runs, with its tick (state 59). Each test ends
 * the round (state 60), where the next one goes on to the next turn.
 */
public class LettersTest {
	private static final int LEFT = -3;
	private static final int RIGHT = -4;
	private static final int FIRE = -5;
	private static final int BACK = -7;
	private static final int CLEAR = -8;

	@BeforeClass
	public static void toTheMainMenu() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
	}

	private static void round(int mode) throws Exception {
		Game.startRound(mode);
		assertTrue("the round", Game.reach(146));
		waitForKey();
	}

	/** The round timer's tick takes the last second: the answer shows until select, then the round is over. */
	private static void timeUp() throws Exception {
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(1));
		assertTrue("answer shown", Game.reach(153));
		assertEquals(0, bonus());
		Game.key(FIRE);
		assertTrue("round over", Game.reach(60));
		assertEquals(0, bonus());
	}

	/** Waits until the round waits for a key again (state 146, the last key taken). */
	private static void waitForKey() throws Exception {
		short[] flags = (short[]) Game.get("modules.Display2", "flags");
		for (int i = 0; i < 100; i++) {
			if (Game.state() == 146 && flags[15] == 0 && flags[16] == 0 && flags[17] == 0 && flags[36] == 0
					&& flags[20] == 0) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("state " + Game.state() + " is not waiting for a key");
	}

	private static String text(String name) throws Exception {
		return Game.get("unnamed.GameData", name).toString();
	}

	private static int cursor() throws Exception {
		return ((Short) Game.get("unnamed.GameData", "listCursor")).intValue();
	}

	private static boolean used(int i) throws Exception {
		return ((boolean[]) Game.get("unnamed.GameData", "usedFlags"))[i];
	}

	private static int bonus() throws Exception {
		return ((int[]) Game.get("unnamed.GameData", "playerBonus"))[0];
	}

	/** Moves right to the free letter at index i and picks it. */
	private static void pick(int i) throws Exception {
		for (int n = 0; cursor() != i; n++) {
			assertTrue("cursor reaches " + i, n < 20);
			Game.key(RIGHT);
			waitForKey();
		}
		Game.key(FIRE);
	}

	/** The index of a free letter equal to c, or of any free letter other than c when not equal. */
	private static int freeLetter(char c, boolean equal) throws Exception {
		String letters = text("scrambledLetters");
		for (int i = 0; i < letters.length(); i++) {
			if (!used(i) && (letters.charAt(i) == c) == equal) {
				return i;
			}
		}
		throw new AssertionError("no free letter for " + c);
	}

	/** Picks the letters of the answer in its order. */
	private static void enterRight(String answer) throws Exception {
		for (int k = 0; k < answer.length(); k++) {
			if (answer.charAt(k) != ' ') {
				pick(freeLetter(answer.charAt(k), true));
				if (text("pickedList").length() < answer.length()) {
					waitForKey();
				}
			}
		}
	}

	/** Picks first a letter other than the answer's first, then the rest as the cursor finds them. */
	private static void enterWrong(String answer) throws Exception {
		pick(freeLetter(answer.charAt(0), false));
		while (text("pickedList").length() < answer.length()) {
			waitForKey();
			Game.key(FIRE);
		}
	}

	@Test
	public void theReversedWordEnteredThroughTheKeysWinsTheSecondsLeft() throws Exception {
		round(9);
		String word = text("puzzleWord");
		String answer = text("answerText");
		assertEquals("mode 9 asks for the word reversed", new StringBuffer(word).reverse().toString(), answer);
		assertTrue("letter row shown", Game.dirty(140));
		assertTrue("cursor shown", Game.dirty(141));
		enterRight(answer);
		assertTrue("round over", Game.reach(60));
		assertEquals(answer, text("pickedList"));
		assertEquals("the bonus is the seconds left", Game.get("unnamed.GameData", "timeLeft"), Integer.valueOf(bonus()));
		assertTrue(bonus() > 0);
		assertFalse("letter row hidden after the round", Game.dirty(140));
	}

	@Test
	public void aWrongWordScoresNothingAndShowsTheAnswerUntilSelect() throws Exception {
		round(10);
		String answer = text("answerText");
		enterWrong(answer);
		assertTrue("answer shown", Game.reach(153));
		assertFalse(answer.equals(text("pickedList")));
		assertEquals(answer.length(), text("pickedList").length());
		assertEquals(0, bonus());
		assertTrue("right answer shown", Game.dirty(138));
		assertFalse("clue hidden", Game.dirty(139));
		Game.key(FIRE);
		assertTrue("round over", Game.reach(60));
		assertEquals(0, bonus());
		assertFalse(Game.dirty(138));
	}

	@Test
	public void clearOrBackTakesTheLastLetterBackToItsPlace() throws Exception {
		round(11);
		assertEquals(0, cursor());
		char first = text("scrambledLetters").charAt(0);
		Game.key(FIRE);
		waitForKey();
		assertEquals(String.valueOf(first), text("pickedList"));
		assertTrue(used(0));
		assertEquals("the cursor moves on to the next free letter", 1, cursor());
		Game.key(CLEAR);
		waitForKey();
		assertEquals("", text("pickedList"));
		assertFalse(used(0));
		assertEquals("the cursor goes back to the freed letter", 0, cursor());
		Game.key(FIRE);
		waitForKey();
		Game.key(BACK);
		waitForKey();
		assertEquals("", text("pickedList"));
		assertFalse(used(0));
		timeUp();
	}

	@Test
	public void theCursorWrapsAroundTheRowAndSkipsPickedLetters() throws Exception {
		round(9);
		int last = text("scrambledLetters").length() - 1;
		Game.key(LEFT);
		waitForKey();
		assertEquals("left of the first letter is the last", last, cursor());
		Game.key(RIGHT);
		waitForKey();
		assertEquals("right of the last letter is the first", 0, cursor());
		Game.key(FIRE);
		waitForKey();
		Game.key(LEFT);
		waitForKey();
		Game.key(RIGHT);
		waitForKey();
		assertEquals("the picked first letter is skipped", 1, cursor());
		timeUp();
	}

	@Test
	public void whenTheTimeIsUpTheRoundEndsWithNoBonus() throws Exception {
		round(11);
		Game.key(FIRE);
		waitForKey();
		timeUp();
	}
}
