/*
 * Worker that holds the sound lock, runs the command currently posted in SoundManager, then
 * notifies the waiting caller and waits for the next command, until notifyWorker sets the
 * signalled flag. It gives up the lock only inside wait, so callers post commands only while it
 * sleeps.
 */
package modules;

final class SoundThread extends Thread
{
	/**
	 * Passes null to Thread, so the run method below is what executes.
	 */
	SoundThread(final Runnable runnable) {
		super((Runnable) null);
	}

	public final void run() {
		synchronized (SoundManager.getLock()) {
			while (!SoundManager.isSignalled()) {
				try {
					// The command stays -1 until a caller posts one, so the first pass only
					// notifies and waits.
					final short command = SoundManager.getCommand();
					if (command == 0) {
						SoundManager.playSound(SoundManager.getCommandArg(), false);
					} else if (command == 1) {
						SoundManager.stopCurrent();
					} else if (command == 2) {
						SoundManager.loadPlayer(SoundManager.getCommandArg());
					} else if (command == 3) {
						SoundManager.releasePlayer(SoundManager.getCommandArg());
					} else if (command == 4) {
						SoundManager.applyLoopCount(SoundManager.getCommandArg(), (short)0);
					}
				}
				catch (Exception ex) {}
				finally {
					// Wake the waiting caller and sleep until the next command
					try {
						SoundManager.getLock().notify();
						SoundManager.getLock().wait();
					}
					catch (InterruptedException ex) {}
				}
			}
		}
	}
}
