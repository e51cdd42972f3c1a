package modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The solo game through its own flow. Two stand-ins, in this class only, until the menus and the
 * rounds are in the schema: the main menu gets '#' (flag 12) to state 61 (new solo game) and '*'
 * (flag 11) to state 62 (continue), and each round's entry state goes straight to state 60 with
 * the playerBonus the test set. A game is left to the main menu by '0' (flag 1) from the track.
 */
public class SoloTest {
	private static final int NEW_GAME_KEY = 35;
	private static final int CONTINUE_KEY = 42;
	private static final int LEAVE_KEY = 48;

	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
		addTransition(8, 61, new short[0], new short[] {12});
		addTransition(8, 62, new short[0], new short[] {11});
		addTransition(65, 3, new short[0], new short[] {1});
		for (int round : new int[] {100, 115, 130, 145}) {
			standInForRound(round);
		}
	}

	@Test
	public void aSoloGameGoesThroughItsTurnsToTheEndAndTheHighScoreTable() throws Exception {
		Game.set("unnamed.GameData", "textEntryMode", Short.valueOf((short) 0));
		press(NEW_GAME_KEY);
		assertEquals(15, shortOf("stepsLeft"));
		int turns = 0;
		int lastFamily = -1;
		int points = 0;
		while (Game.state() != 72) {
			assertTrue("turn " + turns, reachOneOf(67, 70));
			if (Game.state() == 67) {
				// Past a threshold the player picks the family: down twice from the current row.
				int row = shortOf("menuRow");
				press(-2);
				press(-2);
				assertEquals((row + 2) % 4, shortOf("currentMode"));
				press(-5);
				assertTrue(reachOneOf(70));
			} else {
				assertTrue("a new family each turn", shortOf("currentMode") != lastFamily);
			}
			int family = shortOf("currentMode");
			int mode = shortOf("gameMode");
			assertTrue("mode " + mode + " of family " + family, mode / 3 == family);
			lastFamily = family;
			press(-5);
			assertTrue(reachOneOf(71));
			// Full time left: four steps on the track.
			bonus()[0] = 60;
			int score = intAt("playerScores", 0);
			press(-5);
			assertTrue("step chart", reachOneOf(60));
			assertEquals(14 - turns, shortOf("stepsLeft"));
			assertEquals(score + 4, intAt("playerScores", 0));
			assertEquals(score + 4, ((Integer) Game.call("unnamed.LevelScale", "getValue", 0)).intValue());
			press(-5);
			assertTrue("track", reachOneOf(65));
			assertTrue("the turns left settle on the count", Game.dirty(209) && !Game.dirty(210));
			points = intOf("totalScore");
			press(-5);
			turns++;
			assertTrue(reachOneOf(72, 67, 70));
		}
		// 12 turns of 4 steps reach the end of the track of 45, with 3 turns left.
		assertEquals(12, turns);
		assertTrue((Boolean) Game.call("unnamed.LevelScale", "isComplete"));
		// Points: a third of the 3 turns left, and the 4 quarters of the track reached.
		assertEquals(1, intOf("savedThird"));
		assertEquals(4, intOf("savedMisses"));
		assertEquals(points + 5, intOf("totalScore"));
		assertTrue("the notice of the track complete", Game.dirty(78));
		press(-5);
		assertTrue("results", reachOneOf(86));
		assertTrue("header and score over no notice", Game.dirty(213) && Game.dirty(212) && !Game.dirty(78));
		press(-5);
		assertTrue("points", reachOneOf(73));
		press(-5);
		assertTrue("unlock screen", reachOneOf(74));
		press(-7);
		// 48 goes between 50 and 40, so the name is asked for.
		assertTrue("name entry", reachOneOf(82));
		press(50);
		press(51);
		assertEquals("AD", Game.call("modules.MenuState", "buildSelection").toString());
		press(-5);
		assertTrue("high-score table", reachOneOf(99));
		int slot = ((Integer) Game.call("unnamed.GameData", "findScoreSlot", 0)).intValue();
		assertTrue(slot == 0 || intAt("highScores", slot - 1) > 48);
		assertEquals("AD", textAt("highScoreNames", slot));
		assertEquals(48, intAt("highScores", slot));
		assertTrue(slot == 4 || intAt("highScores", slot + 1) <= 48);
		assertFalse("a finished game cannot be continued", (Boolean) Game.call("unnamed.GameData", "hasSavedSoloGame"));
		// Record 0, saved with a family chosen, read back as the next start reads it, with none.
		int total = intOf("totalScore");
		int[] counts = (int[]) Game.get("unnamed.GameData", "playerCounts");
		int[] saved = counts.clone();
		Arrays.fill(counts, 0);
		Game.set("unnamed.GameData", "currentMode", Short.valueOf((short) -1));
		Game.call("modules.Modes", "load", (short) 0);
		assertEquals(total, intOf("totalScore"));
		assertArrayEquals("every family's tally", saved, counts);
		press(-5);
		assertTrue("main menu", reachOneOf(8));
	}

	@Test
	public void aHighScoreIsInsertedInOrderIntoTheFullTable() throws Exception {
		int[] scores = (int[]) Game.get("unnamed.GameData", "highScores");
		Object[] names = (Object[]) Game.get("unnamed.GameData", "highScoreNames");
		int[] playerScores = (int[]) Game.get("unnamed.GameData", "playerScores");
		String[] playerNames = (String[]) Game.get("unnamed.GameData", "playerNames");
		int[] table = {50, 40, 30, 25, 20};
		for (int i = 0; i < 5; i++) {
			scores[i] = table[i];
			names[i] = names[0].getClass().getConstructor(String.class).newInstance("N" + i);
		}
		playerScores[0] = 19;
		assertEquals(-1, Game.call("unnamed.GameData", "findScoreSlot", 0));
		assertFalse((Boolean) Game.call("unnamed.GameData", "insertHighScore"));
		playerScores[0] = 20;
		assertEquals(4, Game.call("unnamed.GameData", "findScoreSlot", 0));
		playerScores[0] = 35;
		playerNames[0] = "NEW";
		assertEquals(2, Game.call("unnamed.GameData", "findScoreSlot", 0));
		assertTrue((Boolean) Game.call("unnamed.GameData", "insertHighScore"));
		int[] expected = {50, 40, 35, 30, 25};
		String[] expectedNames = {"N0", "N1", "NEW", "N2", "N3"};
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], scores[i]);
			assertEquals(expectedNames[i], names[i].toString());
		}
		playerScores[0] = 60;
		assertEquals(0, Game.call("unnamed.GameData", "findScoreSlot", 0));
	}

	@Test
	public void continueRestoresTheGameSavedAfterTheLastRound() throws Exception {
		press(NEW_GAME_KEY);
		playOneTurn(30);
		assertTrue((Boolean) Game.call("unnamed.GameData", "hasSavedSoloGame"));
		int steps = shortOf("stepsLeft");
		int score = intAt("playerScores", 0);
		assertEquals(14, steps);
		press(LEAVE_KEY);
		assertTrue("main menu", reachOneOf(8));
		// Another game in memory only, then the saved one comes back.
		Game.call("unnamed.GameData", "startSoloGame");
		Game.call("unnamed.GameData", "clearPlayerScores");
		press(CONTINUE_KEY);
		assertTrue(reachOneOf(67, 70));
		assertEquals(steps, shortOf("stepsLeft"));
		assertEquals(score, intAt("playerScores", 0));
		assertEquals(score, ((Integer) Game.call("unnamed.LevelScale", "getValue", 0)).intValue());
		// The restored game plays on from there.
		if (Game.state() == 67) {
			press(-5);
		}
		assertTrue(reachOneOf(70));
		press(-5);
		assertTrue(reachOneOf(71));
		bonus()[0] = 0;
		press(-5);
		assertTrue(reachOneOf(60));
		assertEquals(steps - 1, shortOf("stepsLeft"));
		assertEquals("no time left, no step", score, intAt("playerScores", 0));
		press(-5);
		assertTrue(reachOneOf(65));
		press(LEAVE_KEY);
		assertTrue(reachOneOf(8));
	}

	@Test
	public void theTickStateTakesASecondOffTheTimerAndStopsAtZero() throws Exception {
		press(NEW_GAME_KEY);
		assertTrue(reachOneOf(67, 70));
		if (Game.state() == 67) {
			press(-5);
		}
		assertTrue(reachOneOf(70));
		press(-5);
		assertTrue(reachOneOf(71));
		// This round pushes the tick on flag 91 and waits.
		int round = roundState();
		short[][] transitions = table("transitions");
		short[][][] conditions = (short[][][]) field("conditions");
		short[][][] actions = (short[][][]) field("actions");
		short[] standIn = transitions[round];
		short[][] standInConditions = conditions[round];
		short[][] standInActions = actions[round];
		conditions[round] = new short[][] {{0}};
		actions[round] = new short[][] {{91}};
		transitions[round] = new short[] {59};
		press(-5);
		assertTrue(reachOneOf(round));
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(3));
		// One second off at each tick, a second apart, down to 0.
		int last = 3;
		long atTwo = 0;
		long atZero = 0;
		for (int i = 0; i < 1000 && last > 0; i++) {
			Thread.sleep(20);
			int timeLeft = intOf("timeLeft");
			assertTrue(timeLeft + " after " + last, timeLeft == last || timeLeft == last - 1);
			if (timeLeft != last && timeLeft == 2) {
				atTwo = System.currentTimeMillis();
			}
			if (timeLeft != last && timeLeft == 0) {
				atZero = System.currentTimeMillis();
			}
			last = timeLeft;
		}
		assertEquals(0, last);
		assertTrue("two ticks a second apart", atZero - atTwo >= 1900);
		Thread.sleep(1500);
		assertEquals("not below 0", 0, intOf("timeLeft"));
		assertEquals("the timer stopped", 0, flag(91));
		assertEquals(round, Game.state());
		bonus()[0] = 0;
		conditions[round] = standInConditions;
		actions[round] = standInActions;
		transitions[round] = standIn;
		assertTrue(reachOneOf(60));
		press(-5);
		assertTrue(reachOneOf(65));
		press(LEAVE_KEY);
		assertTrue(reachOneOf(8));
	}

	@Test
	public void aModeUnlockIsBoughtWithFourPoints() throws Exception {
		press(NEW_GAME_KEY);
		assertTrue(reachOneOf(67, 70));
		Game.set("unnamed.GameData", "stepsLeft", Short.valueOf((short) 1));
		playOneTurn(0);
		press(-5);
		assertTrue("end", reachOneOf(72));
		press(-5);
		assertTrue(reachOneOf(86));
		press(-5);
		assertTrue(reachOneOf(73));
		Game.call("unnamed.GameData", "enableAllKeys");
		Game.set("unnamed.GameData", "totalScore", Integer.valueOf(9));
		press(-5);
		assertTrue("unlock screen", reachOneOf(74));
		boolean[] locked = (boolean[]) Game.get("unnamed.GameData", "buttonPressed");
		int mode = shortOf("gameMode");
		assertEquals(3 * shortOf("menuRow") + shortOf("menuCol"), mode);
		press(-5);
		assertEquals(74, Game.state());
		assertFalse("bought", locked[mode]);
		assertEquals(5, intOf("totalScore"));
		assertTrue("record 4 saved", (Boolean) Game.call("modules.Modes", "isSlotSaved", 4));
		// A bought mode is not sold again.
		press(-5);
		assertEquals(5, intOf("totalScore"));
		assertTrue(reachOneOf(82, 99));
		if (Game.state() == 82) {
			press(50);
			press(-5);
		}
		assertTrue(reachOneOf(99));
		press(-5);
		assertTrue(reachOneOf(8));
		// The next mode to the right, with 5 points: one more, then none left for a third.
		press(NEW_GAME_KEY);
		assertTrue(reachOneOf(67, 70));
		Game.set("unnamed.GameData", "stepsLeft", Short.valueOf((short) 1));
		playOneTurn(0);
		press(-5);
		assertTrue(reachOneOf(72));
		press(-5);
		assertTrue(reachOneOf(86));
		press(-5);
		assertTrue(reachOneOf(73));
		Game.set("unnamed.GameData", "totalScore", Integer.valueOf(5));
		press(-5);
		assertTrue(reachOneOf(74));
		press(-4);
		int next = shortOf("gameMode");
		assertEquals(mode / 3 * 3 + (mode % 3 + 1) % 3, next);
		press(-5);
		assertFalse(locked[next]);
		assertEquals(1, intOf("totalScore"));
		press(-4);
		int third = shortOf("gameMode");
		press(-5);
		assertTrue("too few points", locked[third]);
		assertEquals(1, intOf("totalScore"));
		assertTrue(reachOneOf(82, 99));
		if (Game.state() == 82) {
			press(50);
			press(-5);
		}
		assertTrue(reachOneOf(99));
		press(-5);
		assertTrue(reachOneOf(8));
	}

	@Test
	public void theNameIsEnteredOnTheGridWhenTheOptionsSayGrid() throws Exception {
		Game.set("unnamed.GameData", "textEntryMode", Short.valueOf((short) 1));
		press(NEW_GAME_KEY);
		assertTrue(reachOneOf(67, 70));
		Game.set("unnamed.GameData", "stepsLeft", Short.valueOf((short) 1));
		playOneTurn(0);
		press(-5);
		assertTrue(reachOneOf(72));
		press(-5);
		assertTrue(reachOneOf(86));
		press(-5);
		assertTrue(reachOneOf(73));
		press(-5);
		assertTrue(reachOneOf(74));
		// A score with a place in the table.
		((int[]) Game.get("unnamed.GameData", "playerScores"))[0] = 45;
		press(-7);
		assertTrue("name entry", reachOneOf(82));
		assertEquals(1, ((Short) Game.call("modules.MenuState", "getMode")).intValue());
		assertEquals(1, ((Short) Game.call("modules.Display2", "getLevel")).intValue());
		// Right to the second letter, picked with 5; right again, picked with fire; then the
		// right soft key takes the last letter back.
		press(-4);
		assertEquals(1, shortOf("scoreDelta"));
		press(53);
		press(-4);
		press(-5);
		assertEquals("BC", Game.call("modules.MenuState", "getEntries").toString());
		press(-7);
		assertEquals("B", Game.call("modules.MenuState", "getEntries").toString());
		press(-6);
		assertTrue(reachOneOf(99));
		int slot = ((Integer) Game.call("unnamed.GameData", "findScoreSlot", 0)).intValue();
		assertEquals("B", textAt("highScoreNames", slot));
		assertEquals(45, intAt("highScores", slot));
		assertEquals("key level back to the default", 2, ((Short) Game.call("modules.Display2", "getLevel")).intValue());
		Game.set("unnamed.GameData", "textEntryMode", Short.valueOf((short) 0));
		press(-5);
		assertTrue(reachOneOf(8));
	}

	/** A key press, then the wait until the machine has taken it. */
	private static void press(int keyCode) throws Exception {
		Game.key(keyCode);
		for (int i = 0; i < 100 && ((Boolean) Game.call("modules.Display2", "hasPressedCell")).booleanValue(); i++) {
			Thread.sleep(50);
		}
	}

	/** From the start of a turn to the track, with that much time left in the round. */
	private static void playOneTurn(int secondsLeft) throws Exception {
		assertTrue(reachOneOf(67, 70));
		if (Game.state() == 67) {
			press(-5);
		}
		assertTrue(reachOneOf(70));
		press(-5);
		assertTrue(reachOneOf(71));
		bonus()[0] = secondsLeft;
		press(-5);
		assertTrue(reachOneOf(60));
		press(-5);
		assertTrue(reachOneOf(65));
	}

	private static int roundState() throws Exception {
		int mode = shortOf("gameMode");
		if (mode == 3 || mode == 4) {
			return 115;
		}
		if (mode == 6 || mode == 8) {
			return 130;
		}
		if (mode >= 9) {
			return 145;
		}
		return 100;
	}

	/** Waits up to 30 seconds (the machine is slow on a busy host) for one of the states. */
	private static boolean reachOneOf(int... states) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (int state : states) {
				if (Game.state() == state) {
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static int[] bonus() throws Exception {
		return (int[]) Game.get("unnamed.GameData", "playerBonus");
	}

	private static int shortOf(String name) throws Exception {
		return ((Short) Game.get("unnamed.GameData", name)).intValue();
	}

	private static int intOf(String name) throws Exception {
		return ((Integer) Game.get("unnamed.GameData", name)).intValue();
	}

	private static int intAt(String name, int index) throws Exception {
		return ((int[]) Game.get("unnamed.GameData", name))[index];
	}

	private static String textAt(String name, int index) throws Exception {
		return ((Object[]) Game.get("unnamed.GameData", name))[index].toString();
	}

	private static int flag(int index) throws Exception {
		Object machine = Game.get("modules.StateMachine", "instance");
		return ((short[]) machine.getClass().getField("values").get(machine))[index];
	}

	private static Object field(String name) throws Exception {
		Object machine = Game.get("modules.StateMachine", "instance");
		Class<?> type = machine.getClass();
		while (!type.getName().equals("modules.StateMachine")) {
			type = type.getSuperclass();
		}
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(machine);
	}

	private static short[][] table(String name) throws Exception {
		return (short[][]) field(name);
	}

	/**
	 * Adds a transition at the end of a state's list. The longer condition and action lists go in
	 * first, so the running machine never reads past them.
	 */
	private static void addTransition(int from, int to, short[] conditions, short[] actions) throws Exception {
		short[][] transitions = table("transitions");
		short[][][] allConditions = (short[][][]) field("conditions");
		short[][][] allActions = (short[][][]) field("actions");
		int n = transitions[from].length;
		short[][] newConditions = new short[n + 1][];
		short[][] newActions = new short[n + 1][];
		short[] newTransitions = new short[n + 1];
		System.arraycopy(allConditions[from], 0, newConditions, 0, n);
		System.arraycopy(allActions[from], 0, newActions, 0, n);
		System.arraycopy(transitions[from], 0, newTransitions, 0, n);
		newConditions[n] = conditions;
		newActions[n] = actions;
		newTransitions[n] = (short) to;
		allConditions[from] = newConditions;
		allActions[from] = newActions;
		transitions[from] = newTransitions;
	}

	/** The round's entry state goes straight on to the round's end. */
	private static void standInForRound(int state) throws Exception {
		((short[][][]) field("conditions"))[state] = new short[][] {{}};
		((short[][][]) field("actions"))[state] = new short[][] {{}};
		table("transitions")[state] = new short[] {60};
	}
}
