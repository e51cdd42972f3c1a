/*
 * Plays sound resources through MIDP media Players on a worker thread. A caller posts a command
 * code and argument under the shared lock, notifies the worker and waits; SoundThread runs
 * playSound, stopCurrent, loadPlayer, releasePlayer or applyLoopCount and notifies back. Players
 * are created on first use per resource index and cached in players. Media work is skipped unless
 * init found the content type playable and the Manager class present. StateMachine.soundManager is
 * added as listener to each player and rewinds it at end of media.
 */
package modules;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager implements PlayerListener
{
	private static boolean enabled;

	private static String mediaType;

	private static boolean vibrateSupported;

	private static boolean managerAvailable;

	private static String[] resources;

	private static Player[] players;

	private static short currentIndex;

	/**
	 * Code read by SoundThread: -1 none, 0 play, 1 stop, 2 load, 3 release, 4 loop count 0.
	 */
	private static short command;

	private static short commandArg;

	private static Object lock;

	/**
	 * Once true, SoundThread leaves its loop after its current wait.
	 */
	private static boolean signalled;

	static {
		enabled = false;

		vibrateSupported = false;

		managerAvailable = false;

		currentIndex = 0;

		command = -1;

		commandArg = 0;

		lock = new Object();

		signalled = false;
	}

	public static void init(final String[] files, final String contentType)
	{
		// The content type is only used if some supported protocol can play it
		String type = null;
		final String[] supportedProtocols = Manager.getSupportedProtocols(contentType);
		search:
		for (int i = 0; i < supportedProtocols.length; ++i) {
			final String[] supportedContentTypes = Manager.getSupportedContentTypes(supportedProtocols[i]);
			for (int j = 0; j < supportedContentTypes.length; ++j) {
				if (contentType.equals(supportedContentTypes[j])) {
					type = contentType;
					break search;
				}
			}
		}
		// A null mediaType makes canPlay false, disabling all player work.
		mediaType = type;
		// Display.vibrate(0) returns whether the device supports vibration.
		vibrateSupported = probeVibrate();
		managerAvailable = managerPresent();
		// Sound starts disabled; players holds one slot per resource file.
		enabled = false;
		resources = files;
		players = new Player[(short)files.length];
	}

	public static void setEnabled(final boolean value) {
		// Disabling stops the current player and blocks until the worker answers.
		if (!(enabled = value)) {
			stopAndWait();
		}
	}

	public static boolean getEnabled() {
		return enabled;
	}

	private static boolean canPlay() {
		return mediaType != null && managerAvailable;
	}

	/**
	 * Looks the class up by name, so a device without the media API reports false instead of
	 * failing later.
	 */
	private static boolean managerPresent() {
		try {
			Class.forName("javax.microedition.media.Manager");
			return true;
		}
		catch (ClassNotFoundException ex) {
			return false;
		}
	}

	private static boolean probeVibrate() {
		try {
			return Display.getDisplay(cMIDlet.instance).vibrate(0);
		}
		catch (Exception ex) {
			return false;
		}
	}

	public static void startWorker() {
		new SoundThread(null).start();
	}

	/**
	 * Wakes every waiter; the worker then finds signalled set and ends its loop.
	 */
	public static void notifyWorker() {
		synchronized (SoundManager.lock) {
			SoundManager.signalled = true;
			SoundManager.lock.notifyAll();
		}
	}

	/**
	 * Does nothing while disabled; otherwise blocks until the worker has tried to play.
	 */
	public static void requestPlay(final short index) {
		if (!enabled) {
			return;
		}
		synchronized (SoundManager.lock) {
			SoundManager.command = 0;
			SoundManager.commandArg = index;
			SoundManager.lock.notify();
			try {
				SoundManager.lock.wait();
			}
			catch (InterruptedException ex) {}
		}
	}

	/**
	 * Only the player at currentIndex is stopped; errors are ignored.
	 */
	private static void stopPlayer() {
		if (!canPlay()) {
			return;
		}
		try {
			if (SoundManager.players[SoundManager.currentIndex] != null) {
				SoundManager.players[SoundManager.currentIndex].stop();
			}
		}
		catch (Exception ex) {}
	}

	public static void stopAndWait() {
		synchronized (SoundManager.lock) {
			SoundManager.command = 1;
			SoundManager.lock.notify();
			try {
				SoundManager.lock.wait();
			}
			catch (InterruptedException ex) {}
		}
	}

	public static void vibrate(final int duration) {
		if (!SoundManager.vibrateSupported) {
			return;
		}
		try {
			Display.getDisplay(cMIDlet.instance).vibrate(duration);
		}
		catch (Exception ex) {}
	}

	/**
	 * Closes and empties every cached slot, so players are created again on next use.
	 */
	public static void closeAllPlayers(final boolean flag) {
		if (SoundManager.players != null) {
			for (short index = 0; index < SoundManager.players.length; ++index) {
				closePlayer(index);
			}
		}
	}

	/**
	 * On end of media the player is rewound to the start; when the device becomes unavailable
	 * Display2.pauseIfIdle is called.
	 */
	public final void playerUpdate(final Player player, final String event, final Object eventData) {
		try {
			if (event == "endOfMedia") {
				if (!canPlay()) {
					return;
				}
				player.setMediaTime(0L);
			}
			else if (event == "deviceUnavailable") {
				Display2.pauseIfIdle();
			}
		}
		catch (Exception ex) {}
	}

	private static void setLoopCount(final short index, final short loopCount) {
		if (!canPlay()) {
			return;
		}
		try {
			SoundManager.players[index].setLoopCount(loopCount);
		}
		catch (Exception ex) {}
	}

	private static void closePlayer(short index) {
		if (!canPlay()) {
			return;
		}
		try {
			if (SoundManager.players[index] != null) {
				SoundManager.players[index].removePlayerListener(StateMachine.soundManager);
				SoundManager.players[index].close();
			}
		}
		catch (Exception ex) {}
		// The slot is cleared even if closing threw, so the next play creates a new player.
		SoundManager.players[index] = null;
	}

	private static void createPlayer(final short index) {
		if (!canPlay()) {
			return;
		}
		InputStream resourceAsStream = null;
		try {
			// Realizes then prefetches the player; indices 0 and 1 loop endlessly (-1) and all
			// others play once.
			resourceAsStream = SoundManager.resources.getClass().getResourceAsStream(SoundManager.resources[index]);
			final Player player = Manager.createPlayer(resourceAsStream, SoundManager.mediaType);
			player.realize();
			player.prefetch();
			player.addPlayerListener(StateMachine.soundManager);
			SoundManager.players[index] = player;
			if (index == 0 || index == 1) {
				setLoopCount(index, (short)(-1));
			}
			else {
				setLoopCount(index, (short)1);
			}
			resourceAsStream.close();

		}
		catch (Exception ex) {
			// A player that cannot be made still closes its stream.
			try {
				resourceAsStream.close();
			}
			catch (Exception closeError) {}
		}
	}

	static Object getLock() {
		return SoundManager.lock;
	}

	static boolean isSignalled() {
		return SoundManager.signalled;
	}

	static short getCommand() {
		return SoundManager.command;
	}

	static short getCommandArg() {
		return SoundManager.commandArg;
	}

	/**
	 * Stops whatever was playing before switching currentIndex. If creation failed, the null
	 * player throws and the outer catch absorbs it, so nothing plays.
	 */
	static void playSound(final short index, final boolean flag) {
		if (!canPlay() || !enabled) {
			return;
		}
		try {
			stopPlayer();
			SoundManager.currentIndex = index;
			if (SoundManager.players[index] == null) {
				createPlayer(index);
			}
			SoundManager.players[index].prefetch();
			// Volume is set to 50; a missing control is ignored.
			try {
				((VolumeControl)SoundManager.players[index].getControl("VolumeControl")).setLevel(50);
			}
			catch (Throwable t) {}
			SoundManager.players[index].start();
		}
		catch (Exception ex) {}
	}

	static void stopCurrent() {
		stopPlayer();
	}

	static void loadPlayer(final short index) {
		createPlayer(index);
	}

	static void releasePlayer(final short index) {
		closePlayer(index);
	}

	static void applyLoopCount(final short index, final short loopCount) {
		setLoopCount(index, loopCount);
	}
}
