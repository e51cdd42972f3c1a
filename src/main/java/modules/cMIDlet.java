/*
 * MIDlet entry point: the constructor stores the instance for Display lookups elsewhere, and
 * startApp creates the BaseSteps and the Display2 canvas, shows it and runs it on its own thread.
 */
package modules;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BaseSteps;

public class cMIDlet extends MIDlet
{
	public static BaseSteps steps;

	public static Display2 canvas;

	public static cMIDlet instance;

	public cMIDlet() {
		super();
		cMIDlet.instance = this;
	}

	protected void startApp() {
		// startApp can be called again after a pause; the null check keeps a second canvas and
		// thread from being made.
		if (cMIDlet.canvas == null) {
			cMIDlet.steps = new BaseSteps();
			(cMIDlet.canvas = new Display2()).init(cMIDlet.steps);
			Display.getDisplay(this).setCurrent(cMIDlet.canvas);
			new Thread(cMIDlet.canvas).start();
		}
	}

	protected void destroyApp(final boolean unconditional) {
		// Only reports destruction; pauseApp does nothing.
		this.notifyDestroyed();
	}

	protected void pauseApp() {
	}
}
