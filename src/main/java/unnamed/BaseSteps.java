package unnamed;

/**
 * The game's state machine: the hooks StateMachine.step calls for the states of /schema.bin.
 */
public class BaseSteps extends GameData {
	public boolean checkCondition(int condition) {
		return false;
	}

	public void onEnter(int state) {
	}

	public void onAction(int state) {
	}

	public void onExit(int state) {
	}

	/** The first action code of each transition taken. */
	public void handleSignal(short code) {
	}
}
