/*
 * Runs 25 timed numeric tweens by index, stored in fixed point with 10 fraction bits. start
 * records from, to, duration and curve and sets the bound Display2.flags entry to 1. value
 * computes the current number from EventScheduler.gameClock, and update snaps finished entries to
 * their end and later sets their flag to 2. pause and resume freeze entries per pause group and
 * shift their start times by the pause length. init must run before any other call.
 */
package modules;

public final class Metrics {
    private static short[] modes;
    private static int[] values;
    private static int[] startValues;
    private static int[] endValues;
    private static int[] startTimes;
    private static int[] durations;
    /**
     * End minus start per entry, in fixed point.
     */
    private static long[] ranges;
    /**
     * Denominator per entry: scale for linear mode, scale squared otherwise.
     */
    private static long[] divisors;
    private static short[] states;
    private static boolean[] paused;
    private static short[] pauseGroups;
    private static long[] pauseTimes;
    private static short updateIndex = 0;
    private static int updateNow;
    /**
     * Set by update when an entry reaches its end; the next update reports it and stops the entry.
     */
    private static boolean[] finished;
    private static long scale;
    private static int elapsed;
    private static long startProduct;
    private static long rangeProduct;
    private static long result;
    private static int pauseIndex;
    private static int resumeIndex;

    public static void init(int size) {
        Metrics.modes = new short[25];
        Metrics.states = new short[25];
        Metrics.values = new int[25];
        Metrics.startValues = new int[25];
        Metrics.endValues = new int[25];
        Metrics.ranges = new long[25];
        Metrics.divisors = new long[25];
        Metrics.startTimes = new int[25];
        Metrics.durations = new int[25];
        // states are all zero here, so this only resets Display2.flags entry 0.
        int i = 0;
        while (i < 25) {
            Display2.flags[Metrics.states[i]] = 0;
            Metrics.startTimes[i] = -1;
            ++i;
        }
        Metrics.paused = new boolean[25];
        Metrics.pauseTimes = new long[10];
        Metrics.pauseGroups = new short[25];
        Metrics.finished = new boolean[25];
    }

    // values are kept in fixed point with 10 fractional bits
    public static void set(int entry, int value) {
        // Sets the entry at once and stops any tween (duration -1). Because + binds tighter than
        // <<, the end value becomes one whole unit above the value.
        Metrics.values[entry] = value << 10;
        Metrics.startValues[entry] = value << 10;
        Metrics.endValues[entry] = value + 1 << 10;
        Metrics.durations[entry] = -1;
        Display2.flags[Metrics.states[entry]] = 0;
        Metrics.finished[entry] = false;
    }

    public static void animateSlotSixToZero() {
        // Tweens entry 6 from its current whole value to 0 over 300 time units, keeping its curve
        // and flag binding.
        Metrics.start(6, Metrics.values[6] >> 10, 0, 300, Metrics.modes[6], Metrics.states[6]);
    }

    /**
     * Finishing takes two calls: the call that finds the duration elapsed snaps the value to its
     * end and sets finished, and the next call sets the flag to 2 and stops the entry. Paused and
     * stopped entries are skipped.
     */
    static void update() {
        if (Metrics.endValues != null) {
            Metrics.updateNow = (int) (EventScheduler.gameClock % Integer.MAX_VALUE);
            Metrics.updateIndex = 0;
            while (Metrics.updateIndex < Metrics.endValues.length) {
                if (Metrics.durations[Metrics.updateIndex] != -1) {
                    if (!Metrics.paused[Metrics.updateIndex]) {
                        if (Metrics.startTimes[Metrics.updateIndex] > Metrics.updateNow) {
                            Metrics.startTimes[Metrics.updateIndex] = Metrics.startTimes[Metrics.updateIndex] + Integer.MAX_VALUE;
                        }
                        if (Metrics.finished[Metrics.updateIndex]) {
                            Metrics.finished[Metrics.updateIndex] = false;
                            Display2.flags[Metrics.states[Metrics.updateIndex]] = 2;
                            Metrics.durations[Metrics.updateIndex] = -1;
                        }
                        if (Metrics.updateNow - Metrics.startTimes[Metrics.updateIndex] >= Metrics.durations[Metrics.updateIndex]) {
                            Metrics.values[Metrics.updateIndex] = Metrics.endValues[Metrics.updateIndex];
                            Metrics.finished[Metrics.updateIndex] = true;
                        }
                    }
                }
                ++Metrics.updateIndex;
            }
        }
    }

    public static boolean isSlotOneDone() {
        // True only after update has stopped entry 1 at its end value.
        if (Metrics.endValues[1] == Metrics.values[1] && Metrics.durations[1] == -1) {
            return true;
        }
        return false;
    }

    public static void start(int entry, int from, int to, int duration) {
        // Linear tween (mode 2) that keeps the entry's current flag binding.
        Metrics.start(entry, from, to, duration, (short) 2, Metrics.states[entry]);
    }

    /**
     * Mode 2 is linear. Other modes square the elapsed time and divide by scale squared, giving a
     * quadratic curve. scale is the duration in the same 1024-per-1000 units that value uses for
     * elapsed time; a divisor below 1, as with a duration of 0, is forced to 1.
     */
    public static void start(int entry, int from, int to, int duration, short mode, short state) {
        Metrics.values[entry] = from << 10;
        Metrics.startValues[entry] = from << 10;
        Metrics.endValues[entry] = to << 10;
        Metrics.durations[entry] = duration;
        Metrics.scale = (duration << 10) / 1000;
        Metrics.ranges[entry] = Metrics.endValues[entry] - Metrics.startValues[entry];
        if (mode == 2) {
            Metrics.divisors[entry] = Metrics.scale;
        } else {
            Metrics.divisors[entry] = Metrics.scale * Metrics.scale;
        }
        if (Metrics.divisors[entry] <= 0L) {
            Metrics.divisors[entry] = 1L;
        }
        Metrics.modes[entry] = mode;
        Metrics.states[entry] = state;
        Display2.flags[state] = 1;
        Metrics.startTimes[entry] = (int) (EventScheduler.gameClock % Integer.MAX_VALUE);
        Metrics.finished[entry] = false;
    }

    public static int value(int entry) {
        // Recomputes only while the entry runs, is not paused and is short of its end value;
        // otherwise it returns the stored value.
        if (Metrics.durations[entry] != -1 && !Metrics.paused[entry]) {
            if (Metrics.values[entry] != Metrics.endValues[entry]) {
                Metrics.elapsed = (int) (EventScheduler.gameClock % Integer.MAX_VALUE);
                if (Metrics.startTimes[entry] > Metrics.elapsed) {
                    Metrics.startTimes[entry] = Metrics.startTimes[entry] + Integer.MAX_VALUE;
                }
                // mode 0 runs backwards from the end value
                if (Metrics.modes[entry] == 0) {
                    // Mode 0 measures the time still left; with the mirroring below, the value
                    // moves fast at first and slows toward the end.
                    Metrics.elapsed = Metrics.startTimes[entry] + Metrics.durations[entry] - Metrics.elapsed << 10;
                } else {
                    Metrics.elapsed = Metrics.elapsed - Metrics.startTimes[entry] << 10;
                }
                if (Metrics.elapsed >= Metrics.durations[entry] << 10) {
                    Metrics.elapsed = Metrics.durations[entry] << 10;
                }
                if (Metrics.elapsed < 0) {
                    Metrics.elapsed = 0;
                }
                // Elapsed time, clamped to 0..duration, is now in the units of scale. Example:
                // mode 2 from 0 to 100 over 1000 has scale 1024; at 500 elapsed is 512, so (0 +
                // 102400 × 512) / 1024 = 51200, and 51200 >> 10 = 50.
                Metrics.elapsed /= 1000;
                Metrics.startProduct = Metrics.startValues[entry] * Metrics.divisors[entry];
                if (Metrics.modes[entry] == 2) {
                    Metrics.rangeProduct = Metrics.ranges[entry] * Metrics.elapsed;
                } else {
                    Metrics.rangeProduct = Metrics.ranges[entry] * Metrics.elapsed * Metrics.elapsed;
                }
                try {
                    Metrics.result = (Metrics.startProduct + Metrics.rangeProduct) / Metrics.divisors[entry];
                }
                catch (Exception e) {
                    Metrics.result = 0L;
                }
                if (Metrics.modes[entry] == 0) {
                    // Mirror: at the start the curve gives the end value, so the result is the
                    // start value, and at the end the reverse.
                    Metrics.result = Metrics.endValues[entry] - (Metrics.result - Metrics.startValues[entry]);
                }
                Metrics.values[entry] = (int) Metrics.result;
            }
        }
        return Metrics.values[entry] >> 10;
    }

    public static void excludeFromPause(int entry) {
        // Group -1 makes pause skip the entry.
        Metrics.pauseGroups[entry] = -1;
    }

    static void pause(short group) {
        // Only running entries (duration not -1) are frozen; each pause overwrites the group's
        // start time.
        Metrics.pauseTimes[group] = EventScheduler.gameClock;
        Metrics.pauseIndex = 0;
        while (Metrics.pauseIndex < Metrics.paused.length) {
            if (!Metrics.paused[Metrics.pauseIndex] && Metrics.durations[Metrics.pauseIndex] != -1 && Metrics.pauseGroups[Metrics.pauseIndex] != -1) {
                Metrics.paused[Metrics.pauseIndex] = true;
                Metrics.pauseGroups[Metrics.pauseIndex] = group;
            }
            ++Metrics.pauseIndex;
        }
    }

    static void resume(short group) {
        Metrics.pauseTimes[group] = EventScheduler.gameClock - Metrics.pauseTimes[group];
        Metrics.resumeIndex = 0;
        while (Metrics.resumeIndex < Metrics.paused.length) {
            if (Metrics.paused[Metrics.resumeIndex] && Metrics.pauseGroups[Metrics.resumeIndex] == group) {
                // Moving the start forward by the pause length resumes the curve where it stopped.
                Metrics.startTimes[Metrics.resumeIndex] = (int) (Metrics.startTimes[Metrics.resumeIndex] + Metrics.pauseTimes[group] % Integer.MAX_VALUE);
                Metrics.paused[Metrics.resumeIndex] = false;
                Metrics.pauseGroups[Metrics.resumeIndex] = 0;
            }
            ++Metrics.resumeIndex;
        }
    }

}
