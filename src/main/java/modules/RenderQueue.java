/*
 * Decides each frame which of LayerTree's layers to repaint and paints them. markDirty,
 * markDirtyWithFlag and requestRedraw push a layer onto workList, and clearDirty pushes it onto
 * removeQueue. paintDirty then rechecks layers tied to a status, walks the prerequisite rows of
 * queued layers and the dependents of cleared ones, and marks dirty, unlocked layers visited. It
 * paints every dirty, visited, unlocked layer through GameCanvas.paint. init must run first
 * because it sizes every array from LayerTree.prerequisites.length.
 */
package modules;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;

public final class RenderQueue {
	/**
	 * Number of layers, taken from the length of LayerTree.prerequisites.
	 */
	private static short count;
	private static short[][] dependents;
	private static short[][] prerequisites;
	private static boolean[] dirty;
	private static boolean[] visited;
	private static short[] pendingQueue;
	private static short queueSize;
	/**
	 * Index into Display2.flags that a layer's visibility follows; 0 means the layer is not tied
	 * to a status.
	 */
	private static short[] tiedFlags;
	private static boolean[] keepShown;
	/**
	 * Both lists are deduplicated by enqueue, so each holds at most count distinct indices, which
	 * matches its length.
	 */
	private static short[] workList;
	private static short[] removeQueue;
	private static short workCount;
	private static short removeCount;
	/**
	 * Gives a newly tied layer one pass before a status other than 1 can drop it.
	 */
	private static boolean[] justShown;
	private static boolean[] locked;
	/**
	 * An owner of -1 excludes the layer from lockForOwner.
	 */
	private static short[] lockOwner;
	private static short innerIndex;
	private static short cur;
	private static short dependentIndex;
	private static short dependent;
	private static int tmpIndex;
	private static short loopIndex;
	private static short paintIndex;
	/**
	 * Stops forceRepaint from re-entering itself while serviceRepaints is running.
	 */
	private static volatile boolean repainting = false;
	private static long lastRepaintTime;
	private static short drawIndex;

	public static void init() {
        count = (short)LayerTree.prerequisites.length;
        queueSize = 0;
        pendingQueue = new short[count];
        dirty = new boolean[count];
        visited = new boolean[count];
        tiedFlags = new short[count];
        keepShown = new boolean[count];
        prerequisites = LayerTree.prerequisites;
        dependents = LayerTree.dependents;
        workCount = 0;
        removeCount = 0;
        workList = new short[count];
        removeQueue = new short[count];
        justShown = new boolean[count];
        locked = new boolean[count];
        lockOwner = new short[count];
    }

    /**
     * Does nothing unless the first entry of this layer's prerequisite row is dirty and unlocked.
     * It then marks that entry visited and queues every other dirty, unvisited, unlocked entry of
     * the row into pendingQueue. Draining that queue calls this method again, so the walk spreads
     * transitively.
     */
    private static void visitNode(short index) {
        cur = prerequisites[index][0];
        if (dirty[cur] && !locked[cur]) {
            visited[cur] = true;
            innerIndex = 1;
            while (innerIndex < prerequisites[index].length) {
                cur = prerequisites[index][innerIndex];
                if (dirty[cur] && !visited[cur] && !locked[cur]) {
                    visited[cur] = true;
                    pendingQueue[queueSize++] = cur;
                }
                innerIndex++;
            }
        }
    }

    /**
     * Uses a linear scan, so adding an index already present is a no-op.
     */
    private static void enqueue(short index, boolean isWorkQueue) {
        if (isWorkQueue) {
            tmpIndex = 0;
            while (tmpIndex < workCount) {
                if (workList[tmpIndex] == index) {
                    return;
                }
                tmpIndex++;
            }
            workList[workCount++] = index;
        } else {
            tmpIndex = 0;
            while (tmpIndex < removeCount) {
                if (removeQueue[tmpIndex] == index) {
                    return;
                }
                tmpIndex++;
            }
            removeQueue[removeCount++] = index;
        }
    }

    public static void markDirty(short index) {
        dirty[index] = true;
        RenderQueue.enqueue(index, true);
    }

    /**
     * Progress passes flag 43 with keep false. The layer is redrawn while flags[43] is 1. On the
     * first pass after the status changes, justShown is consumed; on the next pass the layer is
     * cleared.
     */
    public static void markDirtyWithFlag(short index, short flag, boolean keep) {
        keepShown[index] = keep;
        dirty[index] = true;
        tiedFlags[index] = flag;
        justShown[index] = true;
        RenderQueue.enqueue(index, true);
    }

    /**
     * Queuing the cleared layer lets paintDirty repaint the dirty layers that depend on it.
     */
    public static void clearDirty(short index) {
        dirty[index] = false;
        tiedFlags[index] = 0;
        RenderQueue.enqueue(index, false);
    }

    public static void clearAll() {
        loopIndex = 0;
        while (loopIndex < count) {
            if (dirty[loopIndex]) {
                RenderQueue.clearDirty(loopIndex);
            }
            loopIndex++;
        }
    }

    public static boolean isDirty(short index) {
        return dirty[index];
    }

    public static void requestRedraw(short index) {
        RenderQueue.enqueue(index, true);
    }

    public static void setClipRect(Graphics graphics, int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public static void intersectClip(Graphics graphics, int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    public static void forceRepaint() {
        if (!repainting) {
            repainting = true;
            cMIDlet.canvas.repaint();
            cMIDlet.canvas.serviceRepaints();
            repainting = false;
        }
    }

    /**
     * Busy-waits for at least 10 ms, requesting repaints the whole time.
     */
    static void waitFrame() {
        lastRepaintTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - lastRepaintTime < 10) {
            cMIDlet.canvas.repaint();
        }
    }

    static void paintDirty(Graphics graphics) {
    	// Progress and menu timeouts advance once per paint pass, before the status checks below
    	// read Display2.flags.
    	Progress.updateProgress();
    	MenuState.checkTimeout();

        // Before init the arrays are null, so nothing is painted, but the frame wait still
        // happens.
        if (dirty != null) {
            paintIndex = 0;
            while (paintIndex < count) {
                // Entries tied to a status are redrawn every frame while it equals 1. Otherwise an
                // entry marked keep just drops the tie, and any other entry is cleared.
                if (tiedFlags[paintIndex] != 0 && !locked[paintIndex]) {
                    if (Display2.flags[tiedFlags[paintIndex]] == 1) {
                        RenderQueue.enqueue(paintIndex, true);
                    } else if (!justShown[paintIndex]) {
                        if (keepShown[paintIndex]) {
                            tiedFlags[paintIndex] = 0;
                            keepShown[paintIndex] = false;
                        } else {
                            RenderQueue.clearDirty(paintIndex);
                        }
                    } else {
                        justShown[paintIndex] = false;
                    }
                }
                paintIndex++;
            }
            // Order matters: queued layers go first, then the dependents of cleared layers, and
            // only then does pendingQueue drain, because both earlier steps fill it.
            while (workCount != 0) {
                RenderQueue.visitNode(workList[--workCount]);
            }
            while (removeCount != 0) {
                short cleared = removeQueue[--removeCount];
                dependentIndex = 0;
                while (dependentIndex < dependents[cleared].length) {
                    dependent = dependents[cleared][dependentIndex];
                    if (dirty[dependent] && !visited[dependent] && !locked[dependent]) {
                        visited[dependent] = true;
                        pendingQueue[queueSize++] = dependent;
                    }
                    dependentIndex++;
                }
            }
            // visitNode can push more entries while this loop runs, so it continues until no layer
            // is left to visit.
            while (queueSize != 0) {
                RenderQueue.visitNode(pendingQueue[--queueSize]);
            }
            // The background art is absent, so a frame that repaints (every dirty layer, through
            // LayerTree) starts from a cleared screen.
            for (drawIndex = 0; drawIndex < count && !(dirty[drawIndex] && visited[drawIndex] && !locked[drawIndex]); drawIndex++) {
            }
            if (drawIndex < count) {
                graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
                graphics.setColor(0);
                graphics.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
            }
            // Paint from the highest index down to 0.
            drawIndex = (short)(count - 1);
            while (drawIndex >= 0) {
                if (dirty[drawIndex] && visited[drawIndex] && !locked[drawIndex]) {
                    graphics.setClip(0, 0, Display2.screenWidth, Display2.screenHeight);
                    try {
                        // While status 25 is 2 only layer 0 is drawn, but the other layers still
                        // lose their visited mark below.
                        if (Display2.flags[25] != 2 || drawIndex == 0) {
                            GameCanvas.paint(graphics, drawIndex);
                        }
                    }
                    catch (Exception exception) {
                    }
                    // Resetting the shared clip after each layer keeps one layer's clip from
                    // affecting the next.
                    Commands.clipRect = null;
                    // dirty stays set, so the layer is drawn again only after a later pass visits
                    // it.
                    visited[drawIndex] = false;
                }
                drawIndex--;
            }
        }
        Display2.waitFrame();
    }

    public static void excludeFromLock(int index) {
		lockOwner[index] = -1;
	}

	/**
	 * Locked layers are skipped by the tied-status check, by visiting and by painting, until the
	 * same owner unlocks them.
	 */
	public static void lockForOwner(short ownerId) {
		for(int i=0;i<locked.length;i++) {
			if(!locked[i] && dirty[i]) {
				// Entries whose owner is -1 are never locked.
				if(lockOwner[i] == -1) {
					continue;
				}
				
				locked[i] = true;
				lockOwner[i] = ownerId;
			}
		}
	}

	/**
	 * Resetting the owner to 0, rather than -1, lets a later lockForOwner lock the layer again.
	 */
	public static void unlockForOwner(short ownerId) {
		for(int i=0;i<locked.length;i++) {
			if(locked[i] && lockOwner[i] == ownerId) {
				locked[i] = false;
				lockOwner[i] = 0;
			}
		}
	}
}
