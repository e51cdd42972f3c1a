package modules;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.midlet.MIDlet;

public final class GameUtils {
    private static String property;
    private static Random random;
    private static int randomValue;
    private static byte[] buffer;

    /**
     * A missing property comes back as an empty string, never null.
     */
    public static String getAppProperty2(final String appProperty) {
        return (GameUtils.property = ((MIDlet) cMIDlet.instance).getAppProperty(appProperty)) == null ? "" : GameUtils.property;
    }

    public static int interpolate(final int n, final int n2, final int n3, final int n4) {
        return n2 + (n3 - n2) * (n4 - n) / (0 - n);
    }

    // returns a value between 0 and n inclusive
    public static int nextRandom(int n) {
        if (n == 0) {
            return 0;
        }
        ++n;
        if ((GameUtils.randomValue = GameUtils.random.nextInt() % n) < 0) {
            return -GameUtils.randomValue;
        }
        return GameUtils.randomValue;
    }

    public static void initRandom() {
        GameUtils.random = new Random(System.currentTimeMillis());
    }

    // reads at most 2300 bytes of a resource, or returns null if it is missing
    public static byte[] readResource(final String s) {
        byte[] array = null;
        InputStream resourceAsStream = null;
        try {
            if ((resourceAsStream = s.getClass().getResourceAsStream(s)) != null) {
                // The buffer is released after every successful read, so each call allocates a
                // fresh one.
                if (GameUtils.buffer == null) {
                    GameUtils.buffer = new byte[2300];
                }
                int read = resourceAsStream.read(GameUtils.buffer);
                int n = 0;
                int n2 = 2300;
                while (read > 0) {
                    n += read;
                    n2 -= read;
                    // Once the buffer is full, a read of length 0 returns 0 and ends the loop, so
                    // longer resources are cut at 2300 bytes without error.
                    read = resourceAsStream.read(GameUtils.buffer, n, n2);
                }
                System.arraycopy(GameUtils.buffer, 0, array = new byte[n], 0, n);
                resourceAsStream.close();
                GameUtils.buffer = null;
            }
        } catch (IOException ex) {
        }
        return array;
    }
}
