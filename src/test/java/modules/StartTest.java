/*
 * Drives the game from start through the splash state to the main menu, checking that key -2
 * raises the menu's currentIndex from 0 to 1 and key -1 lowers it back.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsThroughLoadingAndSplashToTheMainMenuWhoseArrowsMoveTheSelection() throws Exception {
		Game.start();
		assertTrue("splash", Game.reach(45));
		// A key press leaves the splash, and the menu state is awaited after each key before
		// currentIndex is read.
		Game.key(-5);
		assertTrue("main menu", Game.reach(8));
		assertEquals(0, Game.get("unnamed.GameData", "currentIndex"));
		Game.key(-2);
		assertTrue(Game.reach(8));
		assertEquals(1, Game.get("unnamed.GameData", "currentIndex"));
		Game.key(-1);
		assertTrue(Game.reach(8));
		assertEquals(0, Game.get("unnamed.GameData", "currentIndex"));
	}
}
