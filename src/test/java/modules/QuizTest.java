package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Quiz rounds (modes 0, 1, 2, 5 and 7), entered through a solo game: the round starts in state
 * 100, the player moves and picks, and the round ends in state 60 with the bonus of the current
 * player set.
 */
public class QuizTest {
	private static final String DATA = "unnamed.GameData";

	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
	}

	/**
	 * The round of the mode through the solo game, waiting for the player (101). Its timer is
	 * stopped: the tests check the whole time (16 s) as the bonus, and no tick comes between a
	 * key and its check. The time-out test runs the timer.
	 */
	private static void round(int mode) throws Exception {
		Game.startRound(mode);
		assertTrue("waiting for the player", Game.reach(101));
		Game.call("modules.EventScheduler", "resetSlot");
	}

	private static int cells() throws Exception {
		return ((Short) Game.call(DATA, "getCellCount")).intValue();
	}

	private static int selected() throws Exception {
		return ((Integer) Game.get(DATA, "selectedIndex")).intValue();
	}

	/** The place of the right choice (tile 0) or of the first wrong one. */
	private static int placeOf(boolean right) throws Exception {
		short[] order = (short[]) Game.get(DATA, "tileOrder");
		for (int i = 0; i < order.length; i++) {
			if ((order[i] == 0) == right) {
				return i;
			}
		}
		throw new AssertionError("no such choice");
	}

	private static void pick(int place) throws Exception {
		for (int i = 0; i < place; i++) {
			Game.key(-2);
		}
		assertEquals(place, selected());
		Game.key(-5);
	}

	private static int bonus() throws Exception {
		return ((int[]) Game.get(DATA, "playerBonus"))[0];
	}

	@Test
	public void theRightChoiceEndsTheRoundWithTheSecondsLeftInEachMode() throws Exception {
		int[] modes = {0, 1, 2, 5, 7};
		int[] choices = {2, 4, 4, 3, 3};
		for (int m = 0; m < modes.length; m++) {
			round(modes[m]);
			assertEquals(choices[m], cells());
			assertTrue("question", Game.dirty(244));
			assertTrue("choices", Game.dirty(243));
			pick(placeOf(true));
			assertTrue("right", Game.reach(105));
			assertTrue("round over", Game.reach(60));
			assertTrue("praise notice", ((Boolean) Game.get(DATA, "answeredRight")).booleanValue());
			assertEquals(16, bonus());
			assertEquals(Game.get(DATA, "timeLeft"), Integer.valueOf(bonus()));
			assertFalse("choices hidden", Game.dirty(243));
		}
		// The next round, of another family, opens with the result bar at rest and no notice.
		Game.startRound(6);
		assertTrue(Game.reach(131, 132));
		assertEquals(Integer.valueOf(0), Game.call("modules.Metrics", "value", Integer.valueOf(6)));
		assertFalse(((Boolean) Game.get(DATA, "answeredRight")).booleanValue());
		Game.set(DATA, "timeLeft", Integer.valueOf(1));
		assertTrue("round over", Game.reach(60));
	}

	@Test
	public void aWrongChoiceShowsTheRightAnswerAndScoresNothing() throws Exception {
		round(1);
		short question = ((Short) Game.get(DATA, "pickedTile")).shortValue();
		pick(placeOf(false));
		assertTrue("the right answer shown", Game.reach(108));
		assertFalse(((Boolean) Game.get(DATA, "answeredRight")).booleanValue());
		assertTrue(Game.dirty(177));
		assertTrue(Game.dirty(178));
		assertFalse("the question gives way to the answer", Game.dirty(244));
		assertFalse(Game.dirty(243));
		assertEquals(question, ((Short) Game.get(DATA, "pickedTile")).shortValue());
		assertEquals(Game.call("modules.Queries", "loadChunkPart", Integer.valueOf(31), Integer.valueOf(4 * question)).toString(),
				Game.call(DATA, "getTileList", Integer.valueOf(0)).toString());
		assertTrue("round over", Game.reach(60));
		assertEquals(0, bonus());
	}

	@Test
	public void upAndDownMoveTheSelectionAndTheCursorWithinTheChoices() throws Exception {
		round(2);
		assertEquals(0, selected());
		Game.key(-1);
		assertEquals(0, selected());
		for (int i = 1; i <= 4; i++) {
			Game.key(-2);
			assertTrue(Game.reach(101));
			assertEquals(Math.min(i, 3), selected());
			assertEquals(Game.call(DATA, "computeTileTop", Integer.valueOf(selected()), Integer.valueOf(0)),
					Game.call("modules.Metrics", "value", Integer.valueOf(13)));
		}
		Game.key(-1);
		assertEquals(2, selected());
		Game.key(56);
		assertEquals(3, selected());
		Game.key(-2);
		assertEquals(3, selected());
		Game.key(-5);
		assertTrue("round over", Game.reach(60));
	}

	@Test
	public void runningOutOfTimeEndsTheRoundWithNothingAndShowsTheRightAnswer() throws Exception {
		Game.startRound(7);
		assertTrue(Game.reach(101));
		assertEquals(16, ((Integer) Game.get(DATA, "timeLeft")).intValue());
		// The round timer's tick takes the last second; the time-out is seen as it pops back.
		Game.set(DATA, "timeLeft", Integer.valueOf(1));
		assertTrue("the right answer shown", Game.reach(108));
		assertTrue(Game.dirty(177));
		assertTrue("round over", Game.reach(60));
		assertEquals(0, bonus());
	}
}
