/*
 * Drives the figure puzzle round of modes 3 and 4 in one emulated game, started once before all
 * tests, by pressing keys on its canvas and reading or setting game fields through Game's
 * reflection. The tests run in name order because each builds on the state the last one left: a
 * plays the first round of mode 3, b the first of mode 4, and c a second round of mode 3, which
 * skips the intro. b and c end by timing out, so the next round starts from the round-over state
 * 60.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The figure puzzle round (states 115-126) of modes 3 and 4, entered through a solo game and
 * played with keys; the round timer runs, with its tick (state 59).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FigureTest {
	/**
	 * These are the negative key codes sent to the canvas; placeSelectedPiece assumes LEFT and UP
	 * move a piece towards smaller coordinates.
	 */
	private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
	}

	@Test
	public void a_firstRoundOfModeThreeShowsTheIntroAndIsSolvedThroughKeys() throws Exception {
		Game.startRound(3);
		assertTrue("intro", Game.reach(116));
		press(FIRE);
		assertTrue("the figure to build", Game.reach(117));
		assertEquals("first-time map", (short) 0, Game.get("unnamed.GameData", "lastTile"));
		press(FIRE);
		play();
		// Each pass moves the selected piece onto its target; unless every frame then matches,
		// FIRE locks it and selects the next piece. Twenty passes bound the loop.
		for (int i = 0; i < 20 && Game.state() != 125 && Game.state() != 60; i++) {
			placeSelectedPiece();
			if (!((Boolean) Game.call("unnamed.MapRenderer", "allFramesMatch")).booleanValue()) {
				press(FIRE);
			}
		}
		// A positive timeLeft shows the figure was solved before the timer ran out, and the bonus
		// equals the seconds left.
		assertTrue("solved", Game.reach(60));
		int timeLeft = ((Integer) Game.get("unnamed.GameData", "timeLeft")).intValue();
		assertTrue(timeLeft > 0);
		assertEquals(timeLeft, bonus());
	}

	@Test
	public void b_pieceIsLockedOnlyOnItsTargetAndStaysOnTheBoard() throws Exception {
		Game.startRound(4);
		assertTrue("intro of mode 4", Game.reach(116));
		press(FIRE);
		assertTrue(Game.reach(117));
		// Mode 4's first-time map index follows the mode 3 maps, so it equals mode3MapCount.
		assertEquals("first-time map of mode 4", (short) ((Integer) Game.get("unnamed.MapRenderer", "mode3MapCount")).intValue(),
				Game.get("unnamed.GameData", "lastTile"));
		press(FIRE);
		play();
		assertEquals((short) 1, Game.get("unnamed.GameData", "nextTile"));
		press(FIRE);
		assertTrue(Game.reach(118));
		assertFalse("off its target: not locked", unlocked()[1]);
		assertEquals("the next piece is selected", (short) 2, Game.get("unnamed.GameData", "nextTile"));
		// FIRE cycles the selection, so pressing until nextTile is 1 brings piece 1 back.
		while (((Short) Game.get("unnamed.GameData", "nextTile")).shortValue() != 1) {
			press(FIRE);
		}
		short top = curY(1);
		assertEquals("starts at the top edge", 0, top);
		press(DOWN);
		assertTrue(Game.reach(118));
		assertEquals("one tile a key", top + ((Short) Game.get("unnamed.MapRenderer", "stepY")).shortValue(), curY(1));
		// Starting one step below the top, the first UP returns the piece to 0 and the other two
		// are blocked at the edge.
		for (int i = 0; i < 3; i++) {
			press(UP);
		}
		assertTrue(Game.reach(118));
		assertEquals("the piece stops at the top edge", top, curY(1));
		placeSelectedPiece();
		press(FIRE);
		assertTrue(Game.reach(118));
		assertTrue("on its target: locked", unlocked()[1]);
		assertEquals((short) 2, Game.get("unnamed.GameData", "nextTile"));
		timeOut();
	}

	@Test
	public void c_unsolvedFigureTimesOutWithNoBonus() throws Exception {
		Game.startRound(3);
		assertTrue("no intro the second time: the figure", Game.reach(117));
		short map = ((Short) Game.get("unnamed.GameData", "lastTile")).shortValue();
		// The map must be at least 1 and below mode3MapCount, so it is a mode 3 map other than map
		// 0.
		assertTrue("a map of mode 3 other than the first-time one", map >= 1 && map < ((Integer) Game.get("unnamed.MapRenderer", "mode3MapCount")).intValue());
		press(FIRE);
		play();
		timeOut();
		assertEquals(0, bonus());
	}

	/** A key, once the game takes keys again; then until the machine has taken it and left the key's sub-states. */
	private static void press(int key) throws Exception {
		ready();
		Game.key(key);
		ready();
		// States 119 to 124 handle a key, and the loop waits up to ten seconds for the machine to
		// leave them.
		for (int i = 0; i < 200 && Game.state() >= 119 && Game.state() <= 124; i++) {
			Thread.sleep(50);
		}
	}

	private static void ready() throws Exception {
		// This waits up to 200 × 50 ms for keyReady and does not fail on its own; the next
		// assertion catches a stall.
		for (int i = 0; i < 200 && !((Boolean) Game.get("modules.Display2", "keyReady")).booleanValue(); i++) {
			Thread.sleep(50);
		}
	}

	private static void play() throws Exception {
		assertTrue("play", Game.reach(118));
		assertEquals(60, ((Integer) Game.get("unnamed.GameData", "timeLeft")).intValue());
	}

	/** The round timer's tick takes the last second: the round times out and is over. */
	private static void timeOut() throws Exception {
		// With one second left, the next tick ends the round through state 126.
		Game.set("unnamed.GameData", "timeLeft", Integer.valueOf(1));
		assertTrue("timed out", Game.reach(126));
		assertTrue("round over", Game.reach(60));
	}

	/** Moves the selected piece onto its target with the arrow keys, one tile per key. */
	private static void placeSelectedPiece() throws Exception {
		int piece = ((Short) Game.get("unnamed.GameData", "nextTile")).shortValue();
		int map = ((Short) Game.get("unnamed.MapRenderer", "currentMap")).shortValue();
		// dx is the number of x steps between the piece and its target; for example, with curX 40,
		// target 16 and stepX 8, dx is 3 and three LEFT presses follow.
		int dx = (((short[][]) Game.get("unnamed.MapRenderer", "curX"))[piece][0]
				- ((short[][][]) Game.get("unnamed.MapRenderer", "offsetX"))[map][piece][0])
				/ ((Short) Game.get("unnamed.MapRenderer", "stepX")).shortValue();
		int dy = (((short[][]) Game.get("unnamed.MapRenderer", "curY"))[piece][0]
				- ((short[][][]) Game.get("unnamed.MapRenderer", "offsetY"))[map][piece][0])
				/ ((Short) Game.get("unnamed.MapRenderer", "stepY")).shortValue();
		for (int i = 0; i < Math.abs(dx); i++) {
			press(dx > 0 ? LEFT : RIGHT);
		}
		for (int i = 0; i < Math.abs(dy); i++) {
			press(dy > 0 ? UP : DOWN);
		}
	}

	private static short curY(int piece) throws Exception {
		return ((short[][]) Game.get("unnamed.MapRenderer", "curY"))[piece][0];
	}

	private static boolean[] unlocked() throws Exception {
		return (boolean[]) Game.get("unnamed.GameData", "pieceLocked");
	}

	private static int bonus() throws Exception {
		// currentPlayer selects this player's entry in playerBonus.
		int level = ((Short) Game.get("unnamed.GameData", "currentPlayer")).shortValue();
		return ((int[]) Game.get("unnamed.GameData", "playerBonus"))[level];
	}
}
