package modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The party game through its own flow, on one game, in name order: keys -3 left, -4 right, -5
 * fire (select), -6 left soft key (OK in name entry), -7 right soft key, '2' and '3' multi-tap
 * letters. Only the length of a party is cut short (stepsLeft) and one round's clock is set near
 * its end, by reflection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PartyTest {
	private static final String DATA = "unnamed.GameData";

	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
		Game.set(DATA, "textEntryMode", Short.valueOf((short) 0));
	}

	@Test
	public void t1_aPartyOfTwoGoesFromTheSetupThroughItsTurnsToTheRankingAndTheMainMenu() throws Exception {
		openNewParty();
		assertTrue((Boolean) Game.get(DATA, "partyGame"));
		assertFalse("no saved party", (Boolean) Game.call(DATA, "hasSavedPartyGame"));
		// Number of players: 2, 3 or 4 on the carousel, which stops at both ends.
		press(-3);
		assertEquals(0, intOf("selectedIndex"));
		press(-4);
		press(-4);
		press(-4);
		assertEquals(2, intOf("selectedIndex"));
		press(-3);
		press(-3);
		assertEquals(0, intOf("selectedIndex"));
		press(-5);
		assertTrue("first player's colour", reachOneOf(166));
		assertEquals(2, shortOf("playerCount"));
		assertEquals(52, ((Integer) Game.call("unnamed.LevelScale", "getTargetScore")).intValue());
		assertEquals(20, shortOf("stepsLeft"));
		assertEquals(0, shortOf("currentPlayer"));
		assertEquals(4, keys().length);
		// Player 1 takes the second colour and the name "A"; the carousel stops at its start.
		press(-3);
		assertEquals(0, intOf("selectedIndex"));
		press(-4);
		press(-5);
		assertTrue("name entry", reachOneOf(171));
		assertEquals(1, intAt("playerColors", 0));
		press(50);
		press(-6);
		assertTrue("second player's colour", reachOneOf(166));
		assertEquals("A", ((String[]) Game.get(DATA, "playerNames"))[0]);
		assertEquals(1, shortOf("currentPlayer"));
		assertArrayEquals(new short[] {309, 307, 306}, keys());
		// Player 2: the last colour left; "A" is taken, "AD" is not.
		press(-4);
		press(-4);
		press(-4);
		assertEquals(2, intOf("selectedIndex"));
		press(-5);
		assertTrue(reachOneOf(171));
		assertEquals(3, intAt("playerColors", 1));
		press(50);
		press(-6);
		Thread.sleep(300);
		assertEquals("a name already taken", 171, Game.state());
		press(51);
		press(-6);
		assertTrue("first turn", reachOneOf(180));
		assertEquals("AD", ((String[]) Game.get(DATA, "playerNames"))[1]);

		// Four rounds instead of twenty: right, wrong, out of time, right.
		Game.set(DATA, "stepsLeft", Short.valueOf((short) 4));
		int[] scores = new int[2];
		for (int round = 0; round < 4; round++) {
			int player = round % 2;
			assertTrue("turn " + round, reachOneOf(180));
			assertEquals("turn order", player, shortOf("currentPlayer"));
			int mode = shortOf("gameMode");
			assertTrue("party mode " + mode, mode == 12 || mode == 13 || mode == 17);
			assertEquals(mode == 17 ? 3 : 0, shortOf("currentMode"));
			press(-5);
			assertTrue("family", reachOneOf(181));
			press(-5);
			assertTrue("mode title", reachOneOf(182));
			press(-5);
			assertTrue("question", reachOneOf(183));
			assertTrue(Game.dirty(247));
			if (round == 2) {
				Game.set(DATA, "timeLeft", Integer.valueOf(1));
				assertTrue("timed out", reachOneOf(186, 187));
				assertTrue("the answer shows", Game.dirty(248));
			} else {
				press(-5);
				assertTrue("answer", reachOneOf(184));
				assertTrue(Game.dirty(248));
				assertFalse(Game.dirty(247));
				press(round == 1 ? -7 : -5);
			}
			assertTrue("round over", reachOneOf(60));
			int bonus = intAt("playerBonus", player);
			if (round == 0 || round == 3) {
				assertTrue("seconds left " + bonus, bonus > 45);
				scores[player] += 4;
			} else {
				assertEquals(0, bonus);
			}
			assertEquals(scores[player], intAt("playerScores", player));
			assertEquals(scores[player], ((Integer) Game.call("unnamed.LevelScale", "getValue", 0)).intValue());
			assertEquals(3 - round, shortOf("stepsLeft"));
			assertTrue("saved after the round", (Boolean) Game.call(DATA, "hasSavedPartyGame"));
			press(-5);
			assertTrue("track", reachOneOf(65));
			press(-5);
		}

		assertTrue("game over", reachOneOf(190));
		assertTrue("the notice", Game.dirty(77));
		press(-5);
		assertTrue("the player's results", reachOneOf(194));
		assertTrue("header and score over no notice", Game.dirty(213) && Game.dirty(212) && !Game.dirty(77));
		press(-5);
		assertTrue("ranking", reachOneOf(191));
		assertTrue(Game.dirty(71));
		// 4 all: a tie, which puts the later player first.
		assertArrayEquals(new short[] {1, 0}, (short[]) Game.get(DATA, "playerOrder"));
		assertFalse("a finished party cannot be continued", (Boolean) Game.call(DATA, "hasSavedPartyGame"));
		press(-5);
		assertTrue("winner", reachOneOf(192));
		assertEquals(1, shortOf("currentPlayer"));
		press(-5);
		Thread.sleep(300);
		assertTrue("the tied winner", reachOneOf(192));
		assertEquals(0, shortOf("currentPlayer"));
		press(-5);
		assertTrue("main menu", reachOneOf(8));
	}

	@Test
	public void t2_fourPlayersTakeFourColoursFromAListThatShrinksAndPlayInTurn() throws Exception {
		openNewParty();
		press(-4);
		press(-4);
		press(-5);
		assertTrue(reachOneOf(166));
		assertEquals(4, shortOf("playerCount"));
		assertEquals(72, ((Integer) Game.call("unnamed.LevelScale", "getTargetScore")).intValue());
		assertEquals(24, shortOf("stepsLeft"));
		// Each player takes the last colour offered, which the carousel stops at.
		String[] names = {"A", "D", "G", "J"};
		int[] nameKeys = {50, 51, 52, 53};
		for (int player = 0; player < 4; player++) {
			assertTrue(reachOneOf(166));
			assertEquals(player, shortOf("currentPlayer"));
			assertEquals(3 - player, shortOf("lastColorIndex"));
			assertEquals(4 - player, keys().length);
			for (int i = 0; i < 4; i++) {
				press(-4);
			}
			assertEquals(3 - player, intOf("selectedIndex"));
			short colour = keys()[3 - player];
			press(-5);
			assertTrue(reachOneOf(171));
			assertEquals(colour, intAt("takenColors", player));
			assertEquals(((Integer) Game.call(DATA, "findColorIndex", (int) colour)).intValue(), intAt("playerColors", player));
			press(nameKeys[player]);
			press(-6);
		}
		int[] colours = (int[]) Game.get(DATA, "playerColors");
		assertArrayEquals("every colour once", new int[] {0, 1, 2, 3}, new int[] {colours[3], colours[2], colours[1], colours[0]});
		assertArrayEquals(names, ((String[]) Game.get(DATA, "playerNames")));
		// Player 1's turn; the idle pause (flag 25) comes and goes back to it on a key.
		assertTrue(reachOneOf(180));
		assertEquals(0, shortOf("currentPlayer"));
		Object machine = Game.get("modules.StateMachine", "instance");
		((short[]) machine.getClass().getField("values").get(machine))[25] = 2;
		assertTrue("idle pause", reachOneOf(34));
		press(-5);
		assertTrue(reachOneOf(180));
		Thread.sleep(300);
		assertEquals("the key only resumes", 180, Game.state());
		// Player 1 plays a round, right, and the party is saved.
		playRound(-5);
		assertTrue(reachOneOf(180));
		assertEquals("turn order", 1, shortOf("currentPlayer"));
		assertTrue((Boolean) Game.call(DATA, "hasSavedPartyGame"));
		leaveToMainMenu();
	}

	@Test
	public void t3_continueRestoresTheSavedPartyAtTheNextPlayersTurn() throws Exception {
		int[] scores = ((int[]) Game.get(DATA, "playerScores")).clone();
		assertTrue(scores[0] > 0);
		// Another party in memory only, then the saved one comes back.
		Game.set(DATA, "playerCount", Short.valueOf((short) 2));
		Game.call(DATA, "clearPlayerScores");
		((String[]) Game.get(DATA, "playerNames"))[2] = "X";
		// The menus build the party list's entries at start-up; rebuilt here as after a restart.
		Game.call(DATA, "initPartyMenuSlots");
		moveTo(1);
		press(-5);
		assertTrue(reachOneOf(11));
		assertArrayEquals(new int[] {10, 11}, (int[]) Game.get(DATA, "partyMenuSlots"));
		assertEquals("on continue", 0, intOf("currentIndex"));
		press(-5);
		assertTrue("continued", reachOneOf(180));
		assertEquals(4, shortOf("playerCount"));
		assertEquals(72, ((Integer) Game.call("unnamed.LevelScale", "getTargetScore")).intValue());
		assertEquals(23, shortOf("stepsLeft"));
		assertEquals("the player after the one saved", 1, shortOf("currentPlayer"));
		assertEquals("G", ((String[]) Game.get(DATA, "playerNames"))[2]);
		assertArrayEquals(scores, (int[]) Game.get(DATA, "playerScores"));
		assertEquals(scores[1], ((Integer) Game.call("unnamed.LevelScale", "getValue", 0)).intValue());
		playRound(-7);
		assertTrue(reachOneOf(180));
		assertEquals(2, shortOf("currentPlayer"));
		leaveToMainMenu();
	}

	@Test
	public void t4_turnsGoRoundThePlayersInOrder() throws Exception {
		for (int count = 2; count <= 4; count++) {
			Game.set(DATA, "playerCount", Short.valueOf((short) count));
			for (int player = 0; player < count; player++) {
				Game.set(DATA, "currentPlayer", Short.valueOf((short) player));
				assertEquals((player + 1) % count, ((Short) Game.call(DATA, "nextPlayerIndex")).intValue());
				assertEquals((player + count - 1) % count, ((Short) Game.call(DATA, "prevPlayerIndex")).intValue());
			}
		}
	}

	@Test
	public void t5_theRankingPutsHigherScoresFirstAndMarksTies() throws Exception {
		int[] scores = (int[]) Game.get(DATA, "playerScores");
		Game.set(DATA, "playerCount", Short.valueOf((short) 4));
		Game.set(DATA, "playerOrder", new short[4]);
		setScores(scores, 3, 9, 1, 5);
		Game.call(DATA, "sortPlayersByScore");
		assertArrayEquals(new short[] {1, 3, 0, 2}, (short[]) Game.get(DATA, "playerOrder"));
		for (int rank = 0; rank < 5; rank++) {
			assertFalse("no tie at rank " + rank, tieAt(rank));
		}
		setScores(scores, 5, 8, 5, 8);
		Game.call(DATA, "sortPlayersByScore");
		assertArrayEquals(new short[] {3, 1, 2, 0}, (short[]) Game.get(DATA, "playerOrder"));
		assertFalse(tieAt(0));
		assertTrue(tieAt(1));
		assertFalse(tieAt(2));
		assertTrue(tieAt(3));
		assertFalse("past the players", tieAt(4));
	}

	private static void setScores(int[] scores, int a, int b, int c, int d) {
		scores[0] = a;
		scores[1] = b;
		scores[2] = c;
		scores[3] = d;
	}

	private static boolean tieAt(int rank) throws Exception {
		Game.set(DATA, "animStep", Short.valueOf((short) rank));
		return ((Boolean) Game.call(DATA, "isRepeatedTile")).booleanValue();
	}

	/** From the main menu: the party list, new game, the number-of-players carousel. */
	private static void openNewParty() throws Exception {
		assertTrue(reachOneOf(8));
		moveTo(1);
		press(-5);
		assertTrue("party list", reachOneOf(11));
		press(-5);
		assertTrue("number of players", reachOneOf(162));
		assertEquals(0, intOf("selectedIndex"));
		assertTrue(Game.dirty(291) && Game.dirty(295));
	}

	/** A turn from its notice to the next turn; the answer judged by the key given. */
	private static void playRound(int judgement) throws Exception {
		assertTrue(reachOneOf(180));
		press(-5);
		assertTrue(reachOneOf(181));
		press(-5);
		assertTrue(reachOneOf(182));
		press(-5);
		assertTrue(reachOneOf(183));
		press(-5);
		assertTrue(reachOneOf(184));
		press(judgement);
		assertTrue(reachOneOf(60));
		press(-5);
		assertTrue(reachOneOf(65));
		press(-5);
	}

	/** From a turn's notice: the pause list's main menu entry (index 3). */
	private static void leaveToMainMenu() throws Exception {
		assertTrue(reachOneOf(180));
		press(-7);
		assertTrue("pause", reachOneOf(40));
		for (int i = 1; i <= 3; i++) {
			press(-2);
			assertTrue(settle(40, i));
		}
		press(-5);
		assertTrue("main menu", reachOneOf(8));
	}

	/** Moves the main menu's cursor to the entry with the up and down keys. */
	private static void moveTo(int index) throws Exception {
		for (int i = 0; i < 20 && intOf("currentIndex") != index; i++) {
			int next = intOf("currentIndex") < index ? intOf("currentIndex") + 1 : intOf("currentIndex") - 1;
			press(intOf("currentIndex") < index ? -2 : -1);
			assertTrue(settle(8, next));
		}
		assertEquals(index, intOf("currentIndex"));
	}

	/** Waits for the state with the list cursor at the index. */
	private static boolean settle(int state, int index) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (Game.state() == state && intOf("currentIndex") == index) {
				Thread.sleep(100);
				if (Game.state() == state && intOf("currentIndex") == index) {
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** A key press, then the wait until the machine has taken it. */
	private static void press(int keyCode) throws Exception {
		Game.key(keyCode);
		for (int i = 0; i < 100 && ((Boolean) Game.call("modules.Display2", "hasPressedCell")).booleanValue(); i++) {
			Thread.sleep(50);
		}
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

	private static short[] keys() throws Exception {
		return (short[]) Game.get(DATA, "offeredColors");
	}

	private static int shortOf(String name) throws Exception {
		return ((Short) Game.get(DATA, name)).intValue();
	}

	private static int intOf(String name) throws Exception {
		return ((Integer) Game.get(DATA, name)).intValue();
	}

	private static int intAt(String name, int index) throws Exception {
		return ((int[]) Game.get(DATA, name))[index];
	}
}
