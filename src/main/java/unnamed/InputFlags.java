package unnamed;

/** Input switches read by Display2's key handling. */
public final class InputFlags {
	/** While set, a second key press starts sound 0. Nothing sets it. */
	public static boolean awaitKeys;
}
