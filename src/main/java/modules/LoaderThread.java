package modules;

import unnamed.StepRunner;

/**
 * Runs one load job for Progress: the entry loads of step getLoadingId(). When it is done,
 * Progress finishes the bar and sets flags[43] to 2.
 */
final class LoaderThread extends Thread {
	public void run() {
		Progress.clearReady();
		Progress.setWaiting(false);
		Progress.setFinished(false);
		Progress.markRunning();
		StepRunner.enterState(Progress.getLoadingId());
		Progress.setWaiting(true);
	}
}
