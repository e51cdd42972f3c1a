/*
 * Drives the MIDlet through its keys from the main menu (state 8) across the solo and party lists,
 * high scores, more games, options, languages, text pages, the idle and in-game pauses and the
 * quit dialog, then paints the landscape notice by hand. All steps share one running game started
 * once, so each step begins in the state and cursor position the previous one left; NAME_ASCENDING
 * keeps t01 to t11 in that order. Helpers poll the machine's state and the current list index
 * until they hold steady, because keys are taken by the game itself and not on the test's thread.
 * t10 stops the game loop, which t11 relies on.
 */
package modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menus and the screens around the games, driven through the MIDlet's own start and keys:
 * -1 up, -2 down, -5 fire, -7 right soft key (back). The steps run in name order on one game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
	/**
	 * Class whose fields and methods most assertions read, write or call by name through Game.
	 */
	private static final String DATA = "unnamed.GameData";

	/**
	 * Runs once for all eleven steps, so a failure here fails every step.
	 */
	@BeforeClass
	public static void start() throws Exception {
		assertTrue("main menu", Game.startAtMainMenu());
	}

	@Test
	public void t01_mainMenuOffersEveryEntryAndStopsAtItsEnds() throws Exception {
		assertTrue((Boolean) Game.call("modules.Intro", "isShowing"));
		// Nine main-menu entries; moveTo(8, 8) below reaches the last one.
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, (int[]) Game.get(DATA, "playableSlots"));
		assertEquals("3.12", text(Game.get(DATA, "pendingList")));
		assertTrue(Game.dirty(263) && Game.dirty(262) && Game.dirty(49));
		// Up at index 0 and down at index 8 must leave the cursor where it is; settle checks state
		// 8 with the same index before moveTo walks across the whole list.
		Game.key(-1);
		settle(8, 0);
		moveTo(8, 8);
		Game.key(-2);
		settle(8, 8);
		moveTo(8, 0);
	}

	@Test
	public void t02_soloAndPartyOfferContinueOnlyWithASavedGame() throws Exception {
		// With no saved solo game the solo list (state 10) holds only slot 11, so the down key
		// that follows cannot move its cursor off 0.
		fire(10);
		assertArrayEquals(new int[] {11}, (int[]) Game.get(DATA, "soloMenuSlots"));
		assertEquals("3.0", text(Game.get(DATA, "pendingList")));
		assertTrue(Game.dirty(56));
		assertFalse(Game.dirty(49));
		Game.key(-2);
		settle(10, 0);
		back(8);
		assertEquals(0, index());
		assertTrue(Game.dirty(49) && Game.dirty(263));
		assertFalse(Game.dirty(56));

		// A saved solo game (record 2, as StepRunner case 18 saves it) brings the continue entry.
		Game.call("unnamed.StepRunner", "enterState", (short) 18);
		// Slot 2 is the saved solo record checked through Modes.isSlotSaved.
		assertTrue(savedSolo());
		fire(10);
		// With the record present a second slot is listed first, and the cursor starts on it.
		assertArrayEquals(new int[] {10, 11}, (int[]) Game.get(DATA, "soloMenuSlots"));
		assertEquals(0, index());
		Game.key(-2);
		settle(10, 1);
		Game.key(-1);
		settle(10, 0);
		// Continue (62) keeps the saved game, new (61) clears it; both go on to the first turn.
		Game.key(-5);
		// Index 0 is continue, so the save must survive; the second run below picks index 1, after
		// which the save is gone.
		inGame();
		assertTrue(savedSolo());
		leaveGame();
		fire(10);
		Game.key(-2);
		settle(10, 1);
		Game.key(-5);
		inGame();
		assertFalse(savedSolo());
		leaveGame();
		fire(10);
		// Once the save is cleared the solo list shrinks back to the single entry.
		assertArrayEquals(new int[] {11}, (int[]) Game.get(DATA, "soloMenuSlots"));
		back(8);

		moveTo(8, 1);
		// Main entry 1 opens the party list, state 11, which shows the one entry here.
		fire(11);
		assertArrayEquals(new int[] {11}, (int[]) Game.get(DATA, "partyMenuSlots"));
		assertEquals("3.1", text(Game.get(DATA, "pendingList")));
		// A new party game opens its number-of-players screen, whose back key is the main menu.
		fire(162);
		back(8);
	}

	@Test
	public void t03_highScoreTableShowsRecordZero() throws Exception {
		moveTo(8, 2);
		fire(25);
		assertTrue(Game.dirty(20));
		assertArrayEquals(new int[] {50, 40, 30, 25, 20}, (int[]) Game.get(DATA, "highScores"));
		Object[] names = (Object[]) Game.get(DATA, "highScoreNames");
		assertEquals("ANNA", text(names[0]));
		assertEquals("EVA", text(names[4]));
		// The first run stored these defaults in record 0.
		((int[]) Game.get(DATA, "highScores"))[0] = 1;
		// The first score was overwritten in memory, so reading 50 again shows that loading record
		// 0 replaces the table from storage.
		Game.call("modules.Modes", "load", (short) 0);
		assertEquals(50, ((int[]) Game.get(DATA, "highScores"))[0]);
		back(8);
		assertFalse(Game.dirty(20));
		assertEquals(2, index());
	}

	@Test
	public void t04_moreGamesOpensTheLibraryScreenAtDepthOne() throws Exception {
		moveTo(8, 3);
		fire(26);
		assertTrue((Boolean) Game.call("modules.Intro", "isReady"));
		assertEquals((short) 1, Game.get("modules.Display2", "depth"));
		assertTrue(Game.dirty(19));
		Game.key(-2);
		// selected is a private field of MenuScreen, read by reflection on the screen object held
		// by Intro.
		Field selected = Class.forName("unnamed.MenuScreen", true, Game.loader()).getDeclaredField("selected");
		selected.setAccessible(true);
		assertEquals(1, selected.get(Game.get("modules.Intro", "screen")));
		back(8);
		assertFalse((Boolean) Game.call("modules.Intro", "isReady"));
		assertEquals((short) 0, Game.get("modules.Display2", "depth"));
		assertFalse(Game.dirty(19));
		assertEquals(3, index());
		// Ten screens deep, a pop still undoes the last push, and unwinding comes back to 0.
		for (int i = 0; i < 10; i++) {
			// Ten pushes reach depth 10; one pop gives 9, and unwindDepth goes straight back to 0.
			Game.call("modules.Display2", "pushDepth");
		}
		Game.call("modules.Display2", "popDepth");
		assertEquals((short) 9, Game.get("modules.Display2", "depth"));
		Game.call("modules.Display2", "unwindDepth");
		assertEquals((short) 0, Game.get("modules.Display2", "depth"));
	}

	@Test
	public void t05_optionsToggleAndKeepTheirValuesInRecordOne() throws Exception {
		moveTo(8, 4);
		fire(14);
		assertEquals("3.4", text(Game.get(DATA, "pendingList")));
		assertTrue(Game.dirty(32));
		assertEquals(0, index());
		assertFalse((Boolean) Game.get(DATA, "soundOptionOn"));
		Game.key(-5);
		// The toggle shows only after the game has taken the key, so await polls for up to five
		// seconds.
		await(true, () -> Game.get(DATA, "soundOptionOn"));
		assertTrue((Boolean) Game.call("modules.SoundManager", "getEnabled"));
		moveTo(14, 1);
		Game.key(-5);
		await(false, () -> Game.get(DATA, "vibrationOn"));
		moveTo(14, 2);
		Game.key(-5);
		// Entry 2 sets textEntryMode to 1, which MenuState.getMode reports as well.
		await((short) 1, () -> Game.get(DATA, "textEntryMode"));
		assertEquals((short) 1, Game.call("modules.MenuState", "getMode"));
		moveTo(14, 3);
		Game.key(-5);
		await(false, () -> Game.get(DATA, "hintsOn"));
		moveTo(14, 4);
		// Entry 4 is the last, so down keeps the cursor there.
		Game.key(-2);
		settle(14, 4);

		// Record 1 gives them back as they were saved: text-entry style, sound, hints.
		Game.set(DATA, "textEntryMode", (short) 0);
		// Each value is set opposite to what was just chosen, so only a real load of record 1 can
		// bring back mode 1, hints off and sound on.
		Game.set(DATA, "hintsOn", true);
		Game.call("modules.SoundManager", "setEnabled", false);
		Game.call("modules.Modes", "load", (short) 1);
		assertEquals((short) 1, Game.get(DATA, "textEntryMode"));
		assertFalse((Boolean) Game.get(DATA, "hintsOn"));
		assertTrue((Boolean) Game.call("modules.SoundManager", "getEnabled"));
	}

	@Test
	public void t06_languageListSwitchesTheTexts() throws Exception {
		fire(21);
		assertTrue((Boolean) Game.get(DATA, "languageListOpen"));
		assertEquals(0, index());
		assertTrue(Game.dirty(42));
		assertFalse(Game.dirty(32));
		assertEquals("3.18", text(Game.get(DATA, "pendingList")));
		Game.key(-2);
		settle(21, 1);
		// Choosing language 1 returns to options with the cursor back on entry 4, the language
		// entry.
		fire(14);
		assertEquals(4, index());
		assertEquals(1, Game.get(DATA, "languageIndex"));
		assertEquals(1, Game.call("unnamed.TextEngine", "getLanguage"));
		assertEquals("3.4*", text(Game.get(DATA, "pendingList")));
		assertFalse((Boolean) Game.get(DATA, "languageListOpen"));
		assertTrue(Game.dirty(32));
		assertFalse(Game.dirty(42));
		// Kept in record 1.
		Game.set(DATA, "languageIndex", 0);
		Game.call("modules.Modes", "load", (short) 1);
		assertEquals(1, Game.get(DATA, "languageIndex"));

		fire(21);
		// Reopened, the list starts on the language in use.
		assertEquals(1, index());
		Game.key(-1);
		settle(21, 0);
		fire(14);
		assertEquals(0, Game.get(DATA, "languageIndex"));
		assertEquals("3.4", text(Game.get(DATA, "pendingList")));
		// Back from options lands on main-menu entry 4, the one it was opened from.
		back(8);
		assertEquals(4, index());
		assertEquals("3.12", text(Game.get(DATA, "pendingList")));
		assertTrue(Game.dirty(263) && Game.dirty(49));
		assertFalse(Game.dirty(32));
	}

	@Test
	public void t07_textPagesScrollWithinTheirBounds() throws Exception {
		moveTo(8, 6);
		fire(27);
		assertTrue(Game.dirty(30) && Game.dirty(23) && Game.dirty(24));
		assertEquals("3.6", text(Game.get(DATA, "statusText")));
		// Row 242 of the design table: its element 5 must equal barWidth and its element 3 the
		// first value of scrollRect.
		short[] scrollBar = ((short[][]) Game.get("modules.Commands", "design"))[242];
		assertEquals((int) scrollBar[5], Game.get(DATA, "barWidth"));
		assertEquals(scrollBar[3], ((short[]) Game.get("modules.TextRenderer", "scrollRect"))[0]);
		int pages = page("getPageCount");
		assertTrue(pages > 1);
		assertEquals(1, page("getPageNumber"));
		// Up on page 1 leaves the state and the page as they were.
		Game.key(-1);
		settle(27, -1);
		assertEquals(1, page("getPageNumber"));
		// Each down moves one page; with three pages the loop sees 2 then 3, the extra down keeps
		// 3, and up gives 2.
		for (int p = 2; p <= pages; p++) {
			final int next = p;
			Game.key(-2);
			await(next, () -> page("getPageNumber"));
		}
		Game.key(-2);
		settle(27, -1);
		assertEquals(pages, page("getPageNumber"));
		Game.key(-1);
		await(pages - 1, () -> page("getPageNumber"));
		back(8);
		assertFalse(Game.dirty(24) || Game.dirty(30) || Game.dirty(23));
		assertEquals(6, index());

		// Entries 5 and 7 open the other two text screens, 28 and 29.
		moveTo(8, 5);
		fire(28);
		assertEquals("3.5", text(Game.get(DATA, "statusText")));
		assertTrue(Game.dirty(23) && Game.dirty(24));
		back(8);
		moveTo(8, 7);
		fire(29);
		assertTrue(Game.dirty(22) && Game.dirty(24));
		back(8);
		assertFalse(Game.dirty(22) || Game.dirty(24));
	}

	@Test
	public void t08_anIdleCanvasPausesUntilAKey() throws Exception {
		// No key is pressed for over a second before pauseIfIdle is called directly; it must move
		// to state 34 with flag 25 at 2.
		Thread.sleep(1100);
		Game.call("modules.Display2", "pauseIfIdle");
		assertTrue(Game.reach(34));
		assertEquals(2, flags()[25]);
		assertTrue(Game.dirty(0));
		// Fire leaves the pause for the main menu, clears flag 25 and keeps the cursor at 7, where
		// t07 left it.
		Game.key(-5);
		assertTrue(Game.reach(8));
		Thread.sleep(200);
		assertEquals(0, flags()[25]);
		assertFalse(Game.dirty(0));
		assertEquals(7, index());
		assertEquals((short) 0, Game.get("modules.Display2", "depth"));
	}

	@Test
	public void t09_inGamePauseListsItsEntriesAndReturns() throws Exception {
		moveTo(8, 0);
		fire(10);
		Game.key(-5);
		// The turn state, 67 or 70, is kept so that resuming from the pause can be checked against
		// it.
		int turn = inGame();
		// The right soft key in a turn opens the pause list (state 40) one level deep.
		back(40);
		assertArrayEquals(new int[] {10, 4, 6, 9, 8}, (int[]) Game.get(DATA, "pauseMenuSlots"));
		assertTrue(Game.dirty(70) && Game.dirty(54));
		assertEquals("3.13", text(Game.get(DATA, "pendingList")));
		assertEquals((short) 1, Game.get("modules.Display2", "depth"));
		assertEquals(0, index());

		moveTo(40, 1);
		// Pause entry 1 opens options as state 37; the sound toggle flips whatever value it finds.
		fire(37);
		assertTrue(Game.dirty(40));
		assertFalse(Game.dirty(54));
		assertEquals("3.4", text(Game.get(DATA, "pendingList")));
		boolean sound = (Boolean) Game.get(DATA, "soundOptionOn");
		Game.key(-5);
		await(!sound, () -> Game.get(DATA, "soundOptionOn"));
		moveTo(37, 2);
		// Entry 2 is the last in this list, so down keeps it.
		Game.key(-2);
		settle(37, 2);
		back(40);
		assertEquals(1, index());
		assertTrue(Game.dirty(54));
		assertFalse(Game.dirty(40));
		assertEquals("3.13", text(Game.get(DATA, "pendingList")));

		moveTo(40, 2);
		// Entries 2 and 4 open a text page and the quit dialog; back returns to the pause with the
		// cursor kept.
		fire(27);
		assertTrue(Game.dirty(24));
		back(40);
		assertEquals(2, index());
		moveTo(40, 4);
		fire(32);
		assertTrue(Game.dirty(44) && Game.dirty(43));
		back(40);
		assertEquals(4, index());
		moveTo(40, 0);
		// Entry 0 resumes the same turn state at depth 0.
		fire(turn);
		assertEquals((short) 0, Game.get("modules.Display2", "depth"));
		assertFalse(Game.dirty(70) || Game.dirty(54));

		// Main menu from the pause: a clean menu; the sound option shows what SoundManager has.
		back(40);
		// Sound on, the option off and mode 0 disagree on purpose; leaving for the main menu must
		// show the option on and mode 1 again.
		Game.call("modules.SoundManager", "setEnabled", true);
		Game.set(DATA, "soundOptionOn", false);
		Game.call("modules.MenuState", "setMode", (short) 0);
		moveTo(40, 3);
		Game.key(-5);
		assertTrue(Game.reach(8));
		Thread.sleep(200);
		assertTrue((Boolean) Game.get(DATA, "soundOptionOn"));
		assertEquals((short) 1, Game.call("modules.MenuState", "getMode"));
		// stackTop is read by reflection from the StateMachine instance.
		assertEquals((short) 0, machine("stackTop"));
		assertEquals((short) 0, Game.get("modules.Display2", "depth"));
		assertEquals(0, index());
		assertTrue(Game.dirty(263) && Game.dirty(49));
		assertFalse(Game.dirty(70));
	}

	@Test
	public void t10_quitAsksAndThenStopsTheGame() throws Exception {
		moveTo(8, 2);
		// Back on the main menu opens the quit dialog on answer 1; fire on that answer returns to
		// the menu with its cursor kept at 2.
		back(32);
		assertTrue(Game.dirty(44) && Game.dirty(43));
		assertEquals(0, Game.get(DATA, "dialogQuestion"));
		assertEquals(1, index());
		Game.key(-5);
		assertTrue(Game.reach(8));
		Thread.sleep(200);
		assertEquals(2, index());
		assertFalse(Game.dirty(44) || Game.dirty(43));

		// The last main entry opens the same dialog; up, down and left (-3) move between its two
		// answers, and fire on answer 0 goes to state 33 and stops the game.
		moveTo(8, 8);
		fire(32);
		Game.key(-1);
		settle(32, 0);
		Game.key(-2);
		settle(32, 1);
		Game.key(-3);
		settle(32, 0);
		Game.key(-5);
		assertTrue(Game.reach(33));
		assertTrue((Boolean) Game.get("modules.Display2", "stopped"));
		// Waits up to five seconds for Modes.store to become null.
		for (int i = 0; i < 100 && Game.get("modules.Modes", "store") != null; i++) {
			Thread.sleep(50);
		}
		assertEquals(null, Game.get("modules.Modes", "store"));
	}

	@Test
	public void t11_landscapeNoticeDrawsItsTwoLinesWithTheTextEngine() throws Exception {
		// The loop has stopped (t10), so nothing turns the notice off under the test.
		int count = (Integer) Game.call("modules.Queries", "getLanguageCount");
		// Arrays of the Text class, one entry per language, filled with strings 1 and 2 of each.
		Class<?> textClass = Class.forName("unnamed.Text", true, Game.loader());
		Object firstNoticeLines = java.lang.reflect.Array.newInstance(textClass, count);
		Object secondNoticeLines = java.lang.reflect.Array.newInstance(textClass, count);
		for (int i = 0; i < count; i++) {
			java.lang.reflect.Array.set(firstNoticeLines, i, Game.call("unnamed.TextEngine", "loadString", i, 1, null));
			java.lang.reflect.Array.set(secondNoticeLines, i, Game.call("unnamed.TextEngine", "loadString", i, 2, null));
		}
		assertEquals("Please rotate", text(java.lang.reflect.Array.get(firstNoticeLines, 0)));
		Game.set("modules.Display2", "firstNoticeLines", firstNoticeLines);
		Game.set("modules.Display2", "secondNoticeLines", secondNoticeLines);
		Game.set("modules.Display2", "showingNotice", true);
		// The device turned: 320 by 240.
		Game.set("modules.Display2", "screenWidth", 320);
		Game.set("modules.Display2", "screenHeight", 240);
		Class<?> imageClass = Class.forName("javax.microedition.lcdui.Image", true, Game.loader());
		// An off-screen 320 by 240 image whose Graphics is handed to the canvas's paint method,
		// called by reflection.
		Object image = imageClass.getMethod("createImage", int.class, int.class).invoke(null, 320, 240);
		Object graphics = imageClass.getMethod("getGraphics").invoke(image);
		Object canvas = Game.get("modules.cMIDlet", "canvas");
		Method paint = canvas.getClass().getDeclaredMethod("paint", Class.forName("javax.microedition.lcdui.Graphics", true, Game.loader()));
		paint.setAccessible(true);
		paint.invoke(canvas, graphics);
		// painting must be false again once paint returns.
		assertFalse((Boolean) Game.get("modules.Display2", "painting"));
		int[] rgb = new int[320 * 240];
		// Reads every pixel with a scan length of 320, so pixel (x, y) sits at y * 320 + x.
		imageClass.getMethod("getRGB", int[].class, int.class, int.class, int.class, int.class, int.class, int.class)
				.invoke(image, rgb, 0, 320, 0, 0, 320, 240);
		assertEquals(0, rgb[0] & 0xFFFFFF);
		// Index 76799 is the bottom-right pixel, so the clear spans the full rotated width.
		assertEquals("cleared to the right edge", 0, rgb[320 * 240 - 1] & 0xFFFFFF);
		int white = 0;
		// Counts white pixels in rows 90 to 149, a band of 60 rows by 320 pixels where the two
		// lines must fall.
		for (int y = 90; y < 150; y++) {
			for (int x = 0; x < 320; x++) {
				if ((rgb[y * 320 + x] & 0xFFFFFF) == 0xFFFFFF) {
					white++;
				}
			}
		}
		assertTrue("the two lines are drawn", white > 20);
	}

	// ---- helpers

	private interface Check {
		/**
		 * Lets await poll any expression, including one that throws.
		 */
		Object value() throws Exception;
	}

	/** Waits up to five seconds for the value. */
	private static void await(Object expected, Check check) throws Exception {
		Object value = null;
		// 100 polls 50 ms apart give five seconds; the last value read feeds the failure message.
		for (int i = 0; i < 100; i++) {
			if (expected.equals(value = check.value())) {
				return;
			}
			Thread.sleep(50);
		}
		assertEquals(expected, value);
	}

	private static String text(Object text) {
		// Gives "null" for null and toString otherwise, so Text objects and numbers compare as
		// strings.
		return String.valueOf(text);
	}

	private static short[] flags() throws Exception {
		return (short[]) Game.get("modules.Display2", "flags");
	}

	private static int index() throws Exception {
		return (Integer) Game.get(DATA, "currentIndex");
	}

	private static int page(String name) throws Exception {
		return (Integer) Game.call("modules.TextRenderer", name);
	}

	/** Waits until the machine rests in the state (with the index, unless -1), slides included. */
	private static void settle(int state, int index) throws Exception {
		// The match must hold again 150 ms later so that a slide passing through the state does
		// not count; after about five seconds of polling the assertions report what was seen.
		for (int i = 0; i < 100; i++) {
			if (Game.state() == state && (index < 0 || index() == index)) {
				Thread.sleep(150);
				if (Game.state() == state && (index < 0 || index() == index)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		assertEquals("state", state, Game.state());
		assertEquals("index", index, index());
	}

	/** Moves the list cursor of the state to the index with the up and down keys. */
	private static void moveTo(int state, int index) throws Exception {
		settle(state, -1);
		// One key per step, each settled before the next: going from 2 to 4 waits for 3, then for
		// 4.
		while (index() != index) {
			int next = index() < index ? index() + 1 : index() - 1;
			Game.key(index() < index ? -2 : -1);
			settle(state, next);
		}
	}

	private static void fire(int state) throws Exception {
		Game.key(-5);
		settle(state, -1);
	}

	private static void back(int state) throws Exception {
		Game.key(-7);
		settle(state, -1);
	}

	private static Object machine(String name) throws Exception {
		// Looks up the private field by name on StateMachine and reads it from the instance Game
		// returns.
		Field field = Class.forName("modules.StateMachine", true, Game.loader()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(Game.get("modules.StateMachine", "instance"));
	}

	private static boolean savedSolo() throws Exception {
		return (Boolean) Game.call("modules.Modes", "isSlotSaved", 2);
	}

	/** Waits for a started solo game to rest in its first turn: the family menu or notice. */
	private static int inGame() throws Exception {
		// Waits up to five seconds for 67 or 70, then for the state to hold, and returns it.
		for (int i = 0; i < 100 && Game.state() != 67 && Game.state() != 70; i++) {
			Thread.sleep(50);
		}
		settle(Game.state(), -1);
		assertTrue("turn state " + Game.state(), Game.state() == 67 || Game.state() == 70);
		return Game.state();
	}

	/** From a waiting turn: the right soft key pauses (40), whose "main menu" entry goes to 3 and 8. */
	private static void leaveGame() throws Exception {
		// Entry 3 of the pause is the main menu.
		back(40);
		moveTo(40, 3);
		fire(8);
	}
}
