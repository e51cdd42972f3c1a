/*
 * Tracks loading progress in shared static state. beginLoad resets the counters and starts a
 * LoaderThread. RenderQueue.paintDirty calls updateProgress on each paint pass; once running is
 * set, progress advances by 2 every 600 clock units. The package-level setters mark running,
 * waiting, ready and finished. Completion needs waiting plus two qualifying ticks and then sets
 * status 43 to 2, while a timeout ties loadingLayer to status 43 for drawing.
 */
package modules;

public final class Progress {
	/**
	 * Starts at 100 so getProgress reports a finished load before any load begins.
	 */
	private static volatile int progress = 100;
    private static volatile short loadingId;
    private static volatile boolean running;
    private static volatile boolean finished;
    private static volatile long lastTick;
    private static volatile long startTick;
    private static volatile short loadingLayer;
    private static volatile boolean waiting;
    private static volatile boolean ready;
    private static volatile boolean pending;
    private static volatile boolean repeatable;
    private static volatile int timeout;

    public static void startLoading(short id) {
        beginLoad(id, (short)1, 500, true);
    }

    public static void startLoadingWithTimeout(short id, int ticks, boolean repeat) {
        beginLoad(id, (short)1, ticks, repeat);
    }

    /**
     * running, finished, waiting and ready are not reset here.
     */
    private static void beginLoad(short id, short layer, int ticks, boolean repeat) {
        loadingId = id;
        progress = 0;
        lastTick = EventScheduler.gameClock;
        startTick = EventScheduler.gameClock;
        pending = false;
        loadingLayer = 1;
        timeout = ticks;
        repeatable = repeat;
        // Status 43 at 1 keeps a layer tied to it redrawn every frame by RenderQueue.paintDirty;
        // finishing sets it to 2 to release that layer.
        Display2.flags[43] = 1;
        Thread loader;
        (loader = new LoaderThread()).setPriority(Thread.MAX_PRIORITY);
        loader.start();
    }

    public static int getProgress() {
        return progress;
    }

    static void updateProgress() {
    	if (running) {
    		// From 0, fifty ticks of 600 units each bring progress to 100, for example at clock 0,
    		// 600, 1200 and so on.
    		if (EventScheduler.gameClock - lastTick >= 600L) {
                lastTick = EventScheduler.gameClock;
                if ((progress += 2) >= 100) {
                    progress = 100;
                }
                // Once waiting, finish on the second tick after reaching 100.
                if (waiting) {
                    progress = 100;
                    if (ready) {
                        Display2.flags[43] = 2;
                        // Clearing running stops all later updates, including the timeout check
                        // below.
                        running = false;
                        finished = true;
                    }
                    ready = true;
                }
            }
    		
    		// Fires once per load: after timeout units without finishing, loadingLayer is shown for
    		// as long as status 43 stays 1.
    		if (!pending && !finished && EventScheduler.gameClock - startTick >= timeout) {
                pending = true;
                RenderQueue.markDirtyWithFlag(loadingLayer, (short)43, false);
            }
    	}
    }

    /**
     * Like the setters below, this returns the value it just stored.
     */
    static boolean markRunning() {
        return running = true;
    }

    static boolean setFinished(boolean value) {
        return finished = value;
    }

    static boolean setWaiting(boolean value) {
        return waiting = value;
    }

    static boolean clearReady() {
        return ready = false;
    }

    static short getLoadingId() {
        return loadingId;
    }
}
