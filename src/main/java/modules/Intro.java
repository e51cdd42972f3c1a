/*
 * Static front for one MoreGamesScreen: show builds it with the given fill color, and the other
 * methods pass showing, hiding, update, paint and key events on to it. show must run first; only
 * keyPressed checks for a missing screen.
 */
package modules;

import javax.microedition.lcdui.Graphics;

import unnamed.MenuScreen;

public final class Intro {
    private static MoreGamesScreen screen;

    public static void show(int color) {
        Intro.screen = new MoreGamesScreen(StateMachine.intro, (short) 19, (short) 1, color);
    }

    public static boolean isShowing() {
        return Intro.screen.isShowing();
    }

    public static boolean isReady() {
        return Intro.screen.isReady();
    }

    public static void showScreen() {
        Intro.screen.onShowing();
    }

    public static void hideScreen() {
        Intro.screen.onHiding();
    }

    public static void updateScreen() {
        Intro.screen.handleSelect();
    }

    public static void paintScreen(final Graphics graphics) {
        final MenuScreen current = Intro.screen;
        if (current.isReady()) {
            current.render(graphics);
        }
    }

    static void keyPressed(int keyCode) {
        if (Intro.screen == null || !Intro.screen.isReady()) {
            return;
        }
        // Keys -11 and -8 are passed on as -7.
        if (keyCode == -11) {
            keyCode = -7;
        } else if (keyCode == -8) {
            keyCode = -7;
        }
        Intro.screen.keyPressed(keyCode);
    }

}
