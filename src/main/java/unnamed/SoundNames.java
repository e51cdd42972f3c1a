package unnamed;

/** Resource paths of the sounds, one per sound id 0..17; the files themselves are absent. */
final class SoundNames {
	static final String[] names = new String[18];

	static {
		for (int i = 0; i < names.length; i++) {
			names[i] = "/s" + i + ".mid";
		}
	}
}
