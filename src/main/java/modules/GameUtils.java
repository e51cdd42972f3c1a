/*
 * Small static helpers: reading MIDlet application properties, linear interpolation, bounded
 * random numbers and reading small resources into byte arrays. nextRandom needs initRandom to have
 * run first.
 */
package modules;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class GameUtils {
    private static String property;
    private static Random random;
    private static int randomValue;
    private static byte[] buffer;

    public static String getAppProperty(final String appProperty) {
        // A missing property gives an empty string instead of null.
        return (GameUtils.property = cMIDlet.instance.getAppProperty(appProperty)) == null ? "" : GameUtils.property;
    }

    public static int interpolate(final int total, final int endValue, final int startValue, final int position) {
        // Runs linearly from startValue at position 0 to endValue at position total. Example:
        // total 100, start 0, end 200 and position 25 give 200 + (-200)(-75)/(-100) = 50.
        return endValue + (startValue - endValue) * (position - total) / (0 - total);
    }

    // returns a value between 0 and max inclusive
    public static int nextRandom(int max) {
        if (max == 0) {
            return 0;
        }
        ++max;
        // The remainder of nextInt can be negative, so it is negated to fall in 0..max.
        if ((GameUtils.randomValue = GameUtils.random.nextInt() % max) < 0) {
            return -GameUtils.randomValue;
        }
        return GameUtils.randomValue;
    }

    public static void initRandom() {
        GameUtils.random = new Random(System.currentTimeMillis());
    }

    // reads at most 2300 bytes of a resource, or returns null if it is missing
    public static byte[] readResource(final String path) {
        byte[] data = null;
        InputStream resourceAsStream = null;
        try {
            if ((resourceAsStream = path.getClass().getResourceAsStream(path)) != null) {
                if (GameUtils.buffer == null) {
                    GameUtils.buffer = new byte[2300];
                }
                // Reads until the stream ends or the 2300-byte buffer is full, then copies just
                // the bytes read and drops the buffer.
                int read = resourceAsStream.read(GameUtils.buffer);
                int length = 0;
                int remaining = 2300;
                while (read > 0) {
                    length += read;
                    remaining -= read;
                    read = resourceAsStream.read(GameUtils.buffer, length, remaining);
                }
                System.arraycopy(GameUtils.buffer, 0, data = new byte[length], 0, length);
                resourceAsStream.close();
                GameUtils.buffer = null;
            }
        } catch (IOException ex) {
        }
        return data;
    }
}
