package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rhythm rounds (states 130-144), entered through a solo game. The round timer (slot 2) and the
 * beat timer (slot 16) are pushed far away so the test gives the beats itself and no tick (state
 * 59) comes between a key and the check of the state it leads to; pads 1..4 are the key codes
 * -1..-4.
 */
public class RhythmTest {
	private static final String STAGE = "unnamed.StageController";

	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
	}

	/** Holds the round timer and the beat timer until the test moves them. */
	private static void holdTimers() throws Exception {
		Game.call("modules.EventScheduler", "scheduleSlot", 2, 1000000000L);
		Game.set(STAGE, "beatInterval", Short.valueOf((short) 30000));
		Game.call("modules.EventScheduler", "scheduleSlot", 16, 30000L);
	}

	private static short slot(int i) throws Exception {
		return ((short[]) Game.get(STAGE, "slotValues"))[i];
	}

	private static short slotState(int i) throws Exception {
		return ((short[]) Game.get(STAGE, "slotStates"))[i];
	}

	private static short progress() throws Exception {
		return ((Short) Game.get(STAGE, "progress")).shortValue();
	}

	/** One beat of mode 6: the slots shift by one and the machine waits in state 132. */
	private static void beat() throws Exception {
		Object index = Game.get(STAGE, "tableIndex");
		Game.call("modules.EventScheduler", "scheduleSlot", 16, 0L);
		for (int i = 0; i < 100 && index.equals(Game.get(STAGE, "tableIndex")); i++) {
			Thread.sleep(20);
		}
		assertTrue("beat", Game.reach(132));
	}

	/** Beats until a pad value is in the judge slot 3. */
	private static short beatToPad() throws Exception {
		beat();
		while (slot(3) == 0) {
			beat();
		}
		return slot(3);
	}

	private static int bonus() throws Exception {
		return ((int[]) Game.get("unnamed.GameData", "playerBonus"))[0];
	}

	@Test
	public void modeSixAHitAdvancesTheGoalOncePerBeatAndAMissSetsItBack() throws Exception {
		Game.startRound(6);
		assertTrue(Game.reach(131));
		holdTimers();
		short pad = beatToPad();
		Game.key(-pad);
		assertEquals("hit", 134, Game.state());
		assertEquals(1, progress());
		assertEquals(0, slotState(3));
		Game.key(-pad);
		assertEquals("one press a beat", 134, Game.state());
		assertEquals(1, progress());

		pad = beatToPad();
		Game.key(-(pad % 4 + 1));
		assertEquals("miss", 135, Game.state());
		assertEquals(0, progress());
		assertEquals(1, slotState(3));

		// A pad on a rest is a miss too.
		beat();
		while (slot(3) != 0) {
			beat();
		}
		Game.key(-1);
		assertEquals(135, Game.state());
		assertEquals(3, slotState(3));

		// Out of time: the round timer, let go, ticks the last second off and the round ends with
		// no bonus.
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(1));
		Game.call("modules.EventScheduler", "scheduleSlot", 2, 0L);
		assertTrue("timed out", Game.reach(60));
		assertEquals(0, bonus());
	}

	@Test
	public void modeSixReachesTheGoalAndEndsWithTheSecondsLeft() throws Exception {
		Game.startRound(6);
		assertTrue(Game.reach(131));
		holdTimers();
		short goal = ((Short) Game.get(STAGE, "progressGoal")).shortValue();
		for (int hits = 1; hits < goal; hits++) {
			Game.key(-beatToPad());
			assertEquals(134, Game.state());
			assertEquals(hits, progress());
		}
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(42));
		Game.key(-beatToPad());
		assertTrue("round over", Game.reach(60));
		assertEquals(42, bonus());
	}

	@Test
	public void anAnimationThatHasEndedStaysEndedWhenDrawnAgain() throws Exception {
		// One pass of animation 0 on a free slot, bound to flag 77 as the wrong answer binds its
		// sprite (state 140 waits on it), drawn as the render queue draws it.
		Class<?> image = Class.forName("javax.microedition.lcdui.Image", true, Game.loader());
		Object graphics = image.getMethod("getGraphics").invoke(image.getMethod("createImage", int.class, int.class).invoke(null, 240, 320));
		Game.call("modules.Commands", "configureSlot", 599, 0, 1, 0);
		Game.call("modules.Commands", "setSlotState", 599, (short) 77);
		while ((Boolean) Game.call("modules.Commands", "drawSlot", graphics, 599, 0, 0)) {
		}
		short[] flags = (short[]) Game.get("modules.Display2", "flags");
		assertEquals(2, flags[77]);
		assertFalse((Boolean) Game.call("modules.Commands", "drawSlot", graphics, 599, 0, 0));
		assertEquals("still ended", 2, flags[77]);
	}

	private static short[] modeEightRound() throws Exception {
		Game.startRound(8);
		assertTrue(Game.reach(136));
		Game.call("modules.EventScheduler", "scheduleSlot", 2, 1000000000L);
		Game.set(STAGE, "beatInterval", Short.valueOf((short) 100));
		assertTrue("pattern shown", Game.reach(139));
		short[] row = ((short[][]) Game.get(STAGE, "stageTable"))[((Short) Game.get(STAGE, "currentStage")).shortValue()];
		assertEquals(0, Game.get(STAGE, "answerIndex"));
		return row;
	}

	@Test
	public void modeEightRightAnswersAdvanceAndAWrongOneFailsTheRound() throws Exception {
		short[] row = modeEightRound();
		Game.key(-row[0]);
		assertEquals("right", 141, Game.state());
		assertEquals(1, Game.get(STAGE, "answerIndex"));
		assertEquals(1, progress());
		Game.key(-(row[1] % 4 + 1));
		assertTrue("failed", Game.reach(60));
		assertEquals(1, progress());
		assertEquals(0, bonus());
	}

	@Test
	public void modeEightAllRightByTheDigitKeysEndsWithTheSecondsLeft() throws Exception {
		short[] row = modeEightRound();
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(37));
		int values = ((Short) Game.get(STAGE, "answerSlots")).shortValue();
		// The digits 2, 8, 4 and 6 are the same pads as up, down, left and right.
		int[] digits = {0, 50, 56, 52, 54};
		for (int i = 0; i < values; i++) {
			Game.key(digits[row[i]]);
		}
		assertTrue("round over", Game.reach(60));
		assertEquals(values, progress());
		assertEquals(37, bonus());
	}
}
