/*
 * Keeps the state of a character entry screen with two modes. In mode 0 one key per page cycles
 * through that page's characters, like a phone keypad, and a pending character is committed by
 * another key, by a key for a different page or after a pause; in mode 1 direction keys move a
 * cursor over a grid of characters. initLayout loads both character sets from chunk 2, handleKey
 * updates page, item and entered text and sets Display2.flags entries to 2 on each change, and the
 * build methods return what should be shown. The getters hand out shared buffers that later calls
 * overwrite.
 */
package modules;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.Text;

public final class MenuState
{
	private static char deleteChar;

	private static final Text emptyText;

	private static Text labels;

	private static Text[][] pages;

	private static short mode;

	private static int pageIndex;

	/**
	 * -1 means no character is selected.
	 */
	private static int itemIndex;

	private static Text entries;

	private static long startTime;

	private static int maxEntries;

	private static int itemWidth;

	private static Text activeBuffer;

	private static Text resultBuffer;

	private static Text tempItem;

	private static Text singleItem;

	private static final Text separatorText;

	private static Text pendingItem;

	static {
		new Text(" ");
		emptyText = new Text("");
		mode = 0;
		itemIndex = -1;
		activeBuffer = newText(1);
		singleItem = newText(1);
		separatorText = new Text(":");
		pendingItem = newText(1);
	}

	public static void initLayout(final short style, final int x, final int width, final int y, final short options) {
		maxEntries = 20;
		entries = newText(20);
		resultBuffer = newText(MenuState.maxEntries);
		MenuState.mode = 0;
		resetCursor();
		MenuState.itemWidth = 0;
		Queries.loadChunk(2, true);
		labels = Queries.loadChunkPart(2, 0);
		(pages = new Text[2][])[1] = null;
		pages[0] = new Text[13];
		int i = 0;
		final Text text = Queries.loadChunkPart(2, 1);
		// The first character of part 1 is skipped and each following ':' ends a page, so
		// ":abc:def:" yields "abc" then "def".
		int end = text.indexOf(MenuState.separatorText, 1);
		int start = 0;
		while (i < pages[0].length) {
			pages[0][i] = text.substring(start + 1, end);
			start = end;
			end = text.indexOf(MenuState.separatorText, end + 1);
			++i;
		}
		// The last label character is the one that deletes the last entry in mode 1.
		MenuState.deleteChar = MenuState.labels.charAt(MenuState.labels.length() - 1);
		// itemWidth becomes the widest label glyph in font 2 plus 8 pixels of spacing.
		int glyphWidth = 0;
		MenuState.itemWidth = 0;
		for (int j = 0; j < MenuState.labels.length(); ++j) {
			if ((glyphWidth = TextRenderer.measureCharWidth((short)2, MenuState.labels.charAt(j))) > MenuState.itemWidth) {
				MenuState.itemWidth = glyphWidth;
			}
		}
		MenuState.itemWidth += 8;
		final Vector vector = new Vector();
		Text row = newText(20);
		// With width 176 and itemWidth 20, perRow is 8, so 30 labels make rows of 8, 8, 8 and 6.
		final int perRow = width / MenuState.itemWidth;
		int k = 0;
		int inRow = 0;
		while (k < MenuState.labels.length()) {
			final char label = MenuState.labels.charAt(k);
			// Start a new row once the current one is full
			if (inRow == perRow) {
				inRow = 0;
				vector.addElement(row);
				row = newText(20);
			}
			row.setLength(row.length() + 1);
			row.setCharAt(row.length() - 1, label);
			++k;
			++inRow;
		}
		// The last row, possibly partial, is added after the loop.
		vector.addElement(row);
		storePages(vector);
	}

	public static void setMaxEntries(final int maxEntries) {
		MenuState.maxEntries = maxEntries;
	}

	public static void setMode(final short mode) {
		MenuState.mode = mode;
		resetCursor();
	}

	/**
	 * Clears the entered text and goes to page 0; mode 1 starts with the cursor on the first cell,
	 * mode 0 with nothing selected.
	 */
	public static void resetCursor() {
		MenuState.entries.setLength(0);
		Display2.flags[42] = 2;
		MenuState.pageIndex = 0;
		if (MenuState.mode == 1) {
			MenuState.itemIndex = 0;
		}
		else {
			MenuState.itemIndex = -1;
		}
	}

	/**
	 * Returns emptyText when nothing is selected, otherwise the shared one-character activeBuffer;
	 * callers tell the two apart by identity.
	 */
	public static Text getCurrentItem() {
		if (MenuState.itemIndex == -1) {
			return MenuState.emptyText;
		}
		MenuState.activeBuffer.setLength(1);
		MenuState.activeBuffer.setCharAt(0, MenuState.pages[MenuState.mode][MenuState.pageIndex].charAt(MenuState.itemIndex));
		return MenuState.activeBuffer;
	}

	public static void setEntryBuffer(final Text text) {
		MenuState.entries.setLength(0);
		MenuState.entries.append(text);
	}

	public static int getItemIndex() {
		return MenuState.itemIndex;
	}

	public static Text getCurrentPage() {
		return MenuState.pages[MenuState.mode][MenuState.pageIndex];
	}

	public static int getPageCount() {
		return MenuState.pages[MenuState.mode].length;
	}

	public static int getPageIndex() {
		return MenuState.pageIndex;
	}

	public static short getMode() {
		return MenuState.mode;
	}

	public static boolean isFull() {
		return MenuState.entries.length() == MenuState.maxEntries;
	}

	public static int getItemWidth() {
		return MenuState.itemWidth;
	}

	/**
	 * Keys 1 to 12 go to pages 0 to 11, but selectItem ignores pages 10 and 11 and acts only in
	 * mode 0; keys 17 to 21 call it with 12, which does nothing. Keys 13 to 16 move the page and
	 * cursor in mode 1. Each key resets startTime, restarting the commit timeout.
	 */
	public static void handleKey(final int key) {
		startTime = EventScheduler.gameClock;
		switch (key) {
			case 1: {
				selectItem(0);
				break;
			}
			case 2: {
				selectItem(1);
				break;
			}
			case 3: {
				selectItem(2);
				break;
			}
			case 4: {
				selectItem(3);
				break;
			}
			case 5: {
				selectItem(4);
				break;
			}
			case 6: {
				selectItem(5);
				break;
			}
			case 7: {
				selectItem(6);
				break;
			}
			case 8: {
				selectItem(7);
				break;
			}
			case 9: {
				selectItem(8);
				break;
			}
			case 10: {
				selectItem(9);
				break;
			}
			case 11: {
				selectItem(10);
				break;
			}
			case 12: {
				selectItem(11);
				break;
			}
			case 13: {
				if (MenuState.mode == 1 && MenuState.pageIndex > 0) {
					--MenuState.pageIndex;
					Display2.flags[41] = 2;
					// The new row may be shorter than the old one, so the cursor is pulled back
					// inside it.
					clampItemIndex();
					break;
				}
				break;
			}
			case 14: {
				if (MenuState.mode == 1 && MenuState.pageIndex < MenuState.pages[MenuState.mode].length - 1) {
					++MenuState.pageIndex;
					Display2.flags[39] = 2;
					clampItemIndex();
					break;
				}
				break;
			}
			case 15: {
				if (MenuState.mode == 1 && MenuState.itemIndex > 0) {
					--MenuState.itemIndex;
					Display2.flags[40] = 2;
					break;
				}
				break;
			}
			case 16: {
				if (MenuState.mode == 1 && MenuState.itemIndex < MenuState.pages[MenuState.mode][MenuState.pageIndex].length() - 1) {
					++MenuState.itemIndex;
					Display2.flags[38] = 2;
					break;
				}
				break;
			}
			case 17: {
				selectItem(12);
				if (MenuState.mode == 1) {
					// Choosing the delete character in mode 1 deletes the last entry instead of
					// adding the character.
					if (getCurrentItem().charAt(0) == MenuState.deleteChar) {
						deleteEntry();
						break;
					}
					commitItem();
					break;
				}
				else {
					break;
				}
			}
			case 18: {
				selectItem(12);
				if (MenuState.mode == 0) {
					commitItem();
					break;
				}
				break;
			}
			case 19: {
				selectItem(12);
				if (MenuState.mode == 0) {
					deleteEntry();
					break;
				}
				break;
			}
			case 20:
			case 21: {
				selectItem(12);
				if (MenuState.mode == 0) {
					deleteEntry();
					break;
				}
				break;
			}
		}
		Display2.resetNow();
	}

	/**
	 * In mode 0 a selected character is committed once 1500 game-clock units pass with no key.
	 */
	static void checkTimeout() {
		if (MenuState.mode == 0 && MenuState.itemIndex != -1 && EventScheduler.gameClock - MenuState.startTime >= 1500L) {
			commitItem();
		}
	}

	/**
	 * Copies rows into pages[1] in the order they were added, then empties the vector.
	 */
	private static void storePages(final Vector vector) {
		pages[1] = new Text[vector.size()];
		int i = 0;
		final Enumeration elements = vector.elements();
		while (elements.hasMoreElements()) {
			pages[1][i++] = (Text)elements.nextElement();
		}
		vector.removeAllElements();
	}

	private static void removeLastEntry() {
		if (MenuState.entries.length() > 0) {
			MenuState.entries.setLength(MenuState.entries.length() - 1);
			Display2.flags[37] = 2;
		}
	}

	/**
	 * In mode 1 this always removes the last entry.
	 */
	public static void deleteEntry() {
		if (MenuState.mode == 0) {
			// With nothing selected, this acts as backspace; otherwise it first drops the
			// selection, and removes the last entry only if the buffer is full.
			if (MenuState.itemIndex == -1) {
				removeLastEntry();
				return;
			}
			MenuState.itemIndex = -1;
			Display2.flags[37] = 2;
			// When the buffer is full, the last entry is removed as well.
			if (MenuState.entries.length() != MenuState.maxEntries) {
				return;
			}
		}
		removeLastEntry();
	}

	/**
	 * When the buffer is full the character replaces the last entry instead of growing it: with
	 * maxEntries 20 the length stays 20. Mode 0 then clears the selection; mode 1 keeps the cursor
	 * where it is.
	 */
	private static void commitItem() {
		if (MenuState.itemIndex != -1) {
			MenuState.pendingItem = getCurrentItem();
			if (MenuState.entries.length() == MenuState.maxEntries) {
				MenuState.entries.setCharAt(MenuState.entries.length() - 1, MenuState.pendingItem.charAt(0));
			}
			else {
				MenuState.entries.append(MenuState.pendingItem);
			}
			if (MenuState.mode == 0) {
				MenuState.itemIndex = -1;
				Display2.flags[38] = 2;
			}
			Display2.flags[37] = 2;
		}
	}

	/**
	 * commitItem runs before pageIndex changes, so a key for another page commits the character
	 * still selected on the old page.
	 */
	private static void selectItem(final int page) {
		if (page == 11 || page == 10 || page == 12) {
			return;
		}
		if (MenuState.mode != 0) {
			return;
		}
		if (MenuState.pageIndex != page) {
			Display2.flags[39] = 2;
			commitItem();
			MenuState.itemIndex = 0;
			MenuState.pageIndex = page;
		}
		else {
			// Cycles and wraps: on page "abc", index 2 goes to 0. From -1 after a commit, the same
			// key selects index 0.
			MenuState.itemIndex = (MenuState.itemIndex + 1) % MenuState.pages[MenuState.mode][MenuState.pageIndex].length();
		}
		Display2.flags[38] = 2;
	}

	/**
	 * Keeps the cursor inside the current row, which matters for a shorter last row.
	 */
	private static void clampItemIndex() {
		if (MenuState.itemIndex > MenuState.pages[MenuState.mode][MenuState.pageIndex].length() - 1) {
			MenuState.itemIndex = MenuState.pages[MenuState.mode][MenuState.pageIndex].length() - 1;
		}
		Display2.flags[38] = 2;
	}

	public static Text getEntries() {
		return MenuState.entries;
	}

	/**
	 * Shows the entries plus the pending mode-0 character, which replaces the last entry when
	 * full, as commitItem would.
	 */
	public static Text buildSelection() {
		MenuState.resultBuffer.setLength(0);
		MenuState.resultBuffer.append(MenuState.entries);
		if (MenuState.mode == 0 && getCurrentItem() != MenuState.emptyText) {
			if (MenuState.entries.length() < MenuState.maxEntries) {
				MenuState.resultBuffer.append(getCurrentItem());
			}
			else if (MenuState.entries.length() == MenuState.maxEntries) {
				MenuState.resultBuffer.setCharAt(MenuState.resultBuffer.length() - 1, getCurrentItem().charAt(0));
			}
		}
		return MenuState.resultBuffer;
	}

	/**
	 * With nothing selected this shows the last entered character, so it expects at least one
	 * entry.
	 */
	public static Text buildPreview() {
		MenuState.tempItem = getCurrentItem();
		if (MenuState.tempItem == MenuState.emptyText) {
			MenuState.singleItem.setLength(1);
			MenuState.singleItem.setCharAt(0, MenuState.entries.charAt(MenuState.entries.length() - 1));
		}
		else {
			MenuState.singleItem.setLength(0);
			MenuState.singleItem.append(MenuState.tempItem);
		}
		return MenuState.singleItem;
	}

	private static Text newText(final int capacity) {
		return new Text(capacity);
	}
}
