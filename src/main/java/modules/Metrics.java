package modules;

/**
 * Twenty-five timed values interpolated in fixed point. Mode 2 is linear, mode 0 eases out, and
 * other modes ease in. A duration of -1 marks an entry as idle.
 */
public final class Metrics {
    private static short[] modes;
    private static int[] values;
    private static int[] startValues;
    private static int[] endValues;
    private static int[] startTimes;
    private static int[] durations;
    private static long[] ranges;
    private static long[] divisors;
    private static short[] states;
    private static boolean[] paused;
    private static short[] pauseGroups;
    private static long[] pauseTimes;
    private static short updateIndex = 0;
    private static int updateNow;
    private static boolean[] finished;
    private static long scale;
    private static int elapsed;
    private static long startProduct;
    private static long rangeProduct;
    private static long result;
    private static int pauseIndex;
    private static int resumeIndex;

    public static void init(int n) {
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
    public static void set(int n, int n2) {
        Metrics.values[n] = n2 << 10;
        Metrics.startValues[n] = n2 << 10;
        // The end value is one unit above the value, so after set() the value never equals the end
        // and isSlotOneDone stays false. Example: set(3,5) gives value 5120 and end 6144.
        Metrics.endValues[n] = n2 + 1 << 10;
        Metrics.durations[n] = -1;
        Display2.flags[Metrics.states[n]] = 0;
        Metrics.finished[n] = false;
    }

    /**
     * Runs entry 6 from its current value to 0 over 300, keeping its mode and state.
     */
    public static void animateSlotSixToZero() {
        Metrics.start((int) 6, Metrics.values[6] >> 10, 0, (int) 300, Metrics.modes[6], Metrics.states[6]);
    }

    /**
     * Finishing takes two calls. The first call after the duration snaps the value to the end and
     * flags it. The next sets the state to 2 and marks the entry idle.
     */
    static void update() {
        if (Metrics.endValues != null) {
            Metrics.updateNow = (int) (EventScheduler.gameClock % 2147483647L);
            Metrics.updateIndex = 0;
            while (Metrics.updateIndex < Metrics.endValues.length) {
                if (Metrics.durations[Metrics.updateIndex] != -1) {
                    if (!Metrics.paused[Metrics.updateIndex]) {
                        if (Metrics.startTimes[Metrics.updateIndex] > Metrics.updateNow) {
                            Metrics.startTimes[Metrics.updateIndex] = Metrics.startTimes[Metrics.updateIndex] + 0x7FFFFFFF;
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
        if (Metrics.endValues[1] == Metrics.values[1] && Metrics.durations[1] == -1) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to linear mode and keeps the entry's current state.
     */
    public static void start(int n, int n2, int n3, int n4) {
        Metrics.start(n, n2, n3, n4, (short) 2, Metrics.states[n]);
    }

    public static void start(int n, int n2, int n3, int n4, short s2, short s3) {
        Metrics.values[n] = n2 << 10;
        Metrics.startValues[n] = n2 << 10;
        Metrics.endValues[n] = n3 << 10;
        Metrics.durations[n] = n4;
        // scale is the duration in 1/1024 units of 1000. Example: 300 gives 307, and 1000 gives
        // 1024.
        Metrics.scale = (n4 << 10) / 1000;
        Metrics.ranges[n] = Metrics.endValues[n] - Metrics.startValues[n];
        if (s2 == 2) {
            Metrics.divisors[n] = Metrics.scale;
        } else {
            Metrics.divisors[n] = Metrics.scale * Metrics.scale;
        }
        // Durations too short for a nonzero scale get divisor 1, so the division in value() stays
        // defined.
        if (Metrics.divisors[n] <= 0L) {
            Metrics.divisors[n] = 1L;
        }
        Metrics.modes[n] = s2;
        Metrics.states[n] = s3;
        Display2.flags[s3] = 1;
        Metrics.startTimes[n] = (int) (EventScheduler.gameClock % 2147483647L);
        Metrics.finished[n] = false;
    }

    /**
     * Recomputes only while the entry is running, unpaused and not yet at its end. Linear example:
     * 0 to 100 over 1000, read at 500, gives elapsed 512 and result (102400 * 512) / 1024 = 51200,
     * which is 50.
     */
    public static int value(int n) {
        if (Metrics.durations[n] != -1 && !Metrics.paused[n]) {
            if (Metrics.values[n] != Metrics.endValues[n]) {
                Metrics.elapsed = (int) (EventScheduler.gameClock % 2147483647L);
                if (Metrics.startTimes[n] > Metrics.elapsed) {
                    Metrics.startTimes[n] = Metrics.startTimes[n] + 0x7FFFFFFF;
                }
                // mode 0 runs backwards from the end value
                if (Metrics.modes[n] == 0) {
                    // Mode 0 measures remaining time, and the result is mirrored below, giving an
                    // ease-out curve.
                    Metrics.elapsed = Metrics.startTimes[n] + Metrics.durations[n] - Metrics.elapsed << 10;
                } else {
                    Metrics.elapsed = Metrics.elapsed - Metrics.startTimes[n] << 10;
                }
                // Clamps so a late read cannot pass the end value.
                if (Metrics.elapsed >= Metrics.durations[n] << 10) {
                    Metrics.elapsed = Metrics.durations[n] << 10;
                }
                if (Metrics.elapsed < 0) {
                    Metrics.elapsed = 0;
                }
                Metrics.elapsed /= 1000;
                Metrics.startProduct = Metrics.startValues[n] * Metrics.divisors[n];
                if (Metrics.modes[n] == 2) {
                    Metrics.rangeProduct = Metrics.ranges[n] * Metrics.elapsed;
                } else {
                    Metrics.rangeProduct = Metrics.ranges[n] * Metrics.elapsed * Metrics.elapsed;
                }
                try {
                    Metrics.result = (Metrics.startProduct + Metrics.rangeProduct) / Metrics.divisors[n];
                }
                catch (Exception e) {
                    Metrics.result = 0L;
                }
                if (Metrics.modes[n] == 0) {
                    Metrics.result = Metrics.endValues[n] - (Metrics.result - Metrics.startValues[n]);
                }
                Metrics.values[n] = (int) Metrics.result;
            }
        }
        return Metrics.values[n] >> 10;
    }

    /**
     * Group -1 keeps the entry running through pause(). resume() never clears it.
     */
    public static void excludeFromPause(int n) {
        Metrics.pauseGroups[n] = -1;
    }

    static void pause(short s2) {
        Metrics.pauseTimes[s2] = EventScheduler.gameClock;
        Metrics.pauseIndex = 0;
        while (Metrics.pauseIndex < Metrics.paused.length) {
            if (Metrics.paused[Metrics.pauseIndex] == false && Metrics.durations[Metrics.pauseIndex] != -1 && Metrics.pauseGroups[Metrics.pauseIndex] != -1) {
                Metrics.paused[Metrics.pauseIndex] = true;
                Metrics.pauseGroups[Metrics.pauseIndex] = s2;
            }
            ++Metrics.pauseIndex;
        }
    }

    /**
     * startTimes move forward by the pause length, so a paused tween continues where it stopped.
     */
    static void resume(short s2) {
        Metrics.pauseTimes[s2] = EventScheduler.gameClock - Metrics.pauseTimes[s2];
        Metrics.resumeIndex = 0;
        while (Metrics.resumeIndex < Metrics.paused.length) {
            if (Metrics.paused[Metrics.resumeIndex] == true && Metrics.pauseGroups[Metrics.resumeIndex] == s2) {
                int n4 = Metrics.resumeIndex;
                Metrics.startTimes[n4] = (int) (Metrics.startTimes[n4] + Metrics.pauseTimes[s2] % 2147483647L);
                Metrics.paused[Metrics.resumeIndex] = false;
                Metrics.pauseGroups[Metrics.resumeIndex] = 0;
            }
            ++Metrics.resumeIndex;
        }
    }

}
