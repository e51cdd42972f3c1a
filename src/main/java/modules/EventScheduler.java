/*
 * Runs delay timers in fixed slots, timed against either frameClock or gameClock, and keeps each
 * slot's state in Display2.flags under the slot's id: 0 when cleared, 1 after scheduling, 2 once
 * the delay has passed. scheduleSlot records the start time and delay; scanFrameSlots and
 * scanClockSlots compare elapsed time with the delay and set 2; isSlotDone reads the result.
 * holdSlots and releaseSlots pause and resume running slots per owner by shifting start times by
 * the paused span. init must run first, since it allocates every array.
 */
package modules;

public final class EventScheduler
{
	public static long frameClock;

	public static long gameClock;

	private static short[] usesGameClock;

	private static int slotCount;

	private static long[] slotBaseTime;

	private static long[] slotDelay;

	private static short[] slotIds;

	private static boolean[] slotHeld;

	private static short[] slotOwner;

	private static long[] ownerStartTime;

	private static long[] ownerStartFrame;

	private static int lastIndex;

	private static int scanIndex;

	private static int clockScanIndex;

	private static long lastClockScan;

	private static int ownerScanIndex;

	private static int releaseScanIndex;

	static {
		EventScheduler.frameClock = 0L;
		EventScheduler.gameClock = 0L;
		EventScheduler.scanIndex = 0;
		EventScheduler.clockScanIndex = 0;
	}

	/**
	 * Allocates 27 slots and room for owner ids 0 to 9. Because slotIds is freshly zeroed, each
	 * loop pass clears Display2.flags[0].
	 */
	public static void init(final int size) {
		EventScheduler.lastIndex = 0;
		EventScheduler.slotBaseTime = new long[27];
		EventScheduler.slotDelay = new long[27];
		EventScheduler.slotIds = new short[27];
		EventScheduler.usesGameClock = new short[27];
		EventScheduler.slotCount = 27;
		for (int i = 0; i < 27; ++i) {
			Display2.flags[EventScheduler.slotIds[i]] = 0;
		}
		EventScheduler.slotHeld = new boolean[27];
		EventScheduler.slotOwner = new short[27];
		ownerStartTime = new long[10];
		ownerStartFrame = new long[10];
	}

	/**
	 * A slot given an id here is switched to the game clock and its flag cleared; slots never set
	 * keep id 0 and the frame clock.
	 */
	public static void setSlotId(final int slot, final short id) {
		EventScheduler.slotIds[slot] = id;
		EventScheduler.usesGameClock[slot] = 1;
		Display2.flags[EventScheduler.slotIds[slot]] = 0;
	}

	/**
	 * The start time comes from whichever clock the slot uses. Example: gameClock 1000 and delay
	 * 500 fire on the first clock scan with gameClock at 1500 or more.
	 */
	public static void scheduleSlot(final int slot, final long delay) {
		if (EventScheduler.usesGameClock[slot] == 0) {
			EventScheduler.slotBaseTime[slot] = EventScheduler.frameClock;
		}
		else {
			EventScheduler.slotBaseTime[slot] = EventScheduler.gameClock;
		}
		EventScheduler.slotDelay[slot] = delay;
		Display2.flags[EventScheduler.slotIds[slot]] = 1;
	}

	/**
	 * Only frame-clock slots in state 1 are checked; one moves to 2 once frameClock minus its
	 * start reaches the delay.
	 */
	static void scanFrameSlots() {
		for (EventScheduler.scanIndex = 0; EventScheduler.scanIndex < EventScheduler.slotCount; ++EventScheduler.scanIndex) {
			// Held slots are skipped, so their delay does not fire while paused.
			if (!EventScheduler.slotHeld[EventScheduler.scanIndex] && EventScheduler.usesGameClock[EventScheduler.scanIndex] == 0 && Display2.flags[EventScheduler.slotIds[EventScheduler.scanIndex]] == 1 && EventScheduler.slotDelay[EventScheduler.scanIndex] <= EventScheduler.frameClock - EventScheduler.slotBaseTime[EventScheduler.scanIndex]) {
				Display2.flags[EventScheduler.slotIds[EventScheduler.scanIndex]] = 2;
			}
		}
	}

	static void scanClockSlots() {
		// The pass is skipped if gameClock is behind the time of the previous scan.
		if (EventScheduler.gameClock - EventScheduler.lastClockScan >= 0L) {
			for (EventScheduler.clockScanIndex = 0; EventScheduler.clockScanIndex < EventScheduler.slotCount; ++EventScheduler.clockScanIndex) {
				if (!EventScheduler.slotHeld[EventScheduler.clockScanIndex] && EventScheduler.usesGameClock[EventScheduler.clockScanIndex] == 1 && Display2.flags[EventScheduler.slotIds[EventScheduler.clockScanIndex]] == 1 && EventScheduler.slotDelay[EventScheduler.clockScanIndex] <= EventScheduler.gameClock - EventScheduler.slotBaseTime[EventScheduler.clockScanIndex]) {
					Display2.flags[EventScheduler.slotIds[EventScheduler.clockScanIndex]] = 2;
				}
			}
			EventScheduler.lastClockScan = EventScheduler.gameClock;
		}
	}

	/**
	 * Owner -1 makes holdSlots leave this slot running during a pause.
	 */
	public static void excludeFromPause(final int slot) {
		EventScheduler.slotOwner[slot] = -1;
	}

	/**
	 * Stores both clocks as this owner's pause start, then claims every running, unheld slot not
	 * marked -1. The owner must be 0 to 9 to index the owner arrays.
	 */
	static void holdSlots(final short owner) {
		EventScheduler.ownerStartTime[owner] = EventScheduler.gameClock;
		EventScheduler.ownerStartFrame[owner] = EventScheduler.frameClock;
		for (EventScheduler.ownerScanIndex = 0; EventScheduler.ownerScanIndex < EventScheduler.slotIds.length; ++EventScheduler.ownerScanIndex) {
			if (!EventScheduler.slotHeld[EventScheduler.ownerScanIndex] && Display2.flags[EventScheduler.slotIds[EventScheduler.ownerScanIndex]] == 1 && EventScheduler.slotOwner[EventScheduler.ownerScanIndex] != -1) {
				EventScheduler.slotHeld[EventScheduler.ownerScanIndex] = true;
				EventScheduler.slotOwner[EventScheduler.ownerScanIndex] = owner;
			}
		}
	}

	/**
	 * Turns the stored start times into paused durations: held at gameClock 2000 and released at
	 * 2600 gives 600, which is added to each freed game-clock slot's start so the paused span does
	 * not count. holdSlots must have run for the same owner, or the stored start is stale.
	 */
	static void releaseSlots(final short owner) {
		EventScheduler.ownerStartTime[owner] = EventScheduler.gameClock - EventScheduler.ownerStartTime[owner];
		EventScheduler.ownerStartFrame[owner] = EventScheduler.frameClock - EventScheduler.ownerStartFrame[owner];
		for (EventScheduler.releaseScanIndex = 0; EventScheduler.releaseScanIndex < EventScheduler.slotHeld.length; ++EventScheduler.releaseScanIndex) {
			if (EventScheduler.slotHeld[EventScheduler.releaseScanIndex] && EventScheduler.slotOwner[EventScheduler.releaseScanIndex] == owner) {
				EventScheduler.slotHeld[EventScheduler.releaseScanIndex] = false;
				EventScheduler.slotOwner[EventScheduler.releaseScanIndex] = 0;
				// Shift the base time by the paused duration so the delay resumes
				if (EventScheduler.usesGameClock[EventScheduler.releaseScanIndex] == 1) {
					EventScheduler.slotBaseTime[EventScheduler.releaseScanIndex] += EventScheduler.ownerStartTime[owner];
				}
				else {
					EventScheduler.slotBaseTime[EventScheduler.releaseScanIndex] += EventScheduler.ownerStartFrame[owner];
				}
			}
		}
	}

	/**
	 * A cleared slot (0) also counts as done, so a slot never scheduled reports true.
	 */
	public static boolean isSlotDone(final int slot) {
		return Display2.flags[EventScheduler.slotIds[slot]] == 2 || Display2.flags[EventScheduler.slotIds[slot]] == 0;
	}

	/**
	 * Acts only on slot 2: its start time is set to its delay and its flag cleared.
	 */
	public static void resetSlot() {
		EventScheduler.slotBaseTime[2] = EventScheduler.slotDelay[2];
		Display2.flags[EventScheduler.slotIds[2]] = 0;
	}
}
