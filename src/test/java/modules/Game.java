package modules;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator (headless, record store in memory) through its own start,
 * and reaches its classes, which MicroEmulator loads with its own class loader.
 */
final class Game {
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

	static int state() throws Exception {
		Object machine = get("modules.StateMachine", "instance");
		return ((Integer) machine.getClass().getMethod("getState").invoke(machine)).intValue();
	}

	/** Waits up to thirty seconds for the machine to reach the state. */
	static boolean reach(int state) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (state() == state) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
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
