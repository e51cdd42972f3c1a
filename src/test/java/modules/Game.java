package modules;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator (headless, record store in memory) through its own start,
 * and reaches its classes, which MicroEmulator loads with its own class loader.
 */
final class Game {
	private static final int FIRE = -5;
	private static ClassLoader loader;

	static void start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "modules.cMIDlet"});
		MIDlet midlet = null;
		for (int i = 0; i < 200 && midlet == null; i++) {
			Thread.sleep(50);
			midlet = MIDletBridge.getCurrentMIDlet();
		}
		loader = midlet.getClass().getClassLoader();
	}

	/** Starts the MIDlet and passes its splash with FIRE to the main menu list (state 8). */
	static boolean startAtMainMenu() throws Exception {
		start();
		if (!reach(45)) {
			return false;
		}
		key(-5);
		return reach(8);
	}

	/** MicroEmulator's class loader for the MIDlet, which holds the game's and the host's classes. */
	static ClassLoader loader() {
		return loader;
	}

	static Object get(String className, String name) throws Exception {
		Field field = Class.forName(className, true, loader).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static void set(String className, String name, Object value) throws Exception {
		Field field = Class.forName(className, true, loader).getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Calls the static method of that name and argument count. */
	static Object call(String className, String name, Object... args) throws Exception {
		for (Method method : Class.forName(className, true, loader).getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** True while the layer is marked to be drawn. */
	static boolean dirty(int layer) throws Exception {
		return ((Boolean) call("modules.RenderQueue", "isDirty", Short.valueOf((short) layer))).booleanValue();
	}

	static int state() throws Exception {
		Object machine = get("modules.StateMachine", "instance");
		return ((Integer) machine.getClass().getMethod("getState").invoke(machine)).intValue();
	}

	/** Waits up to thirty seconds for the machine to reach one of the states. */
	static boolean reach(int... states) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (int state : states) {
				if (state() == state) {
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static void expect(int... states) throws Exception {
		if (!reach(states)) {
			throw new AssertionError("in state " + state() + ", not " + Arrays.toString(states));
		}
	}

	/**
	 * Leads the game into the round of the mode the way a solo game joins it: from the main menu
	 * (8) its solo entry and the solo list's new game (61; a fresh game has no saved game, so new is
	 * the list's only entry), or from the end of the last round (60) over the step chart and the
	 * track (65) to the next turn; then past the family menu (67: fire picks the family under the
	 * cursor) and the family notice (70) to the mode title (71), whose fire dispatches by gameMode.
	 * The one test-side choice is the mode and its family (mode / 3, as GameData.familyModes
	 * groups them), which the game draws at random. They are set in the notice: the title builds
	 * its text from gameMode as it is entered, and its dispatch conditions (41-44) are checked on
	 * its first step and cached until it is left.
	 */
	static void startRound(int mode) throws Exception {
		if (state() == 60) {
			key(FIRE);
			expect(65);
		} else {
			expect(8);
			key(FIRE);
			expect(10);
		}
		key(FIRE);
		expect(67, 70);
		if (state() == 67) {
			key(FIRE);
			expect(70);
		}
		set("unnamed.GameData", "gameMode", Short.valueOf((short) mode));
		set("unnamed.GameData", "currentMode", Short.valueOf((short) (mode / 3)));
		key(FIRE);
		expect(71);
		key(FIRE);
	}

	/** A key press and release on the game's canvas, as the device sends them. */
	static void key(int keyCode) throws Exception {
		Object canvas = get("modules.cMIDlet", "canvas");
		for (String name : new String[] {"keyPressed", "keyReleased"}) {
			Method method = canvas.getClass().getDeclaredMethod(name, int.class);
			method.setAccessible(true);
			method.invoke(canvas, keyCode);
		}
		Thread.sleep(150);
	}
}
