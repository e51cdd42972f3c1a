package modules;

import java.io.DataInputStream;

public final class Queries {
	static final unnamed.Text EMPTY = new unnamed.Text("");
	private static short[] chunkOffsets;
	private static boolean[] chunkKept;
	private static int languageCount;
	private static unnamed.Text[] languageNames;
	private static int[] languageOrder;
	private static int lastSelection;

	public static void loadChunkIndex() {
		unnamed.TextEngine.init(cMIDlet.instance);
		String resourcePath = "/chunksizes.bin";
		// Offsets are read only once per run; the language table below is rebuilt on every call.
		if (chunkOffsets == null) {
			try {
				DataInputStream stream = new DataInputStream(
						resourcePath.getClass().getResourceAsStream(resourcePath));
				// Sizes are stored per chunk; turn them into running offsets.
				(chunkOffsets = new short[44])[0] = (short) (stream
						.readShort() - 1);
				// Each offset is the index of the last entry of its chunk: sizes 3 and 4 give
				// offsets 2 and 6.
				for (int i = 1; i < chunkOffsets.length; i++) {
					chunkOffsets[i] = (short) (stream.readShort() + chunkOffsets[i
							- 1]);
				}
				stream.close();
			} catch (Exception error) {
				/* empty block */
			}
		}
		chunkKept = new boolean[45];
		languageNames = new unnamed.Text[languageCount = unnamed.TextEngine
				.readLanguageCount(GameUtils.readResource("/hdr"))];
		languageOrder = new int[languageCount];
		for (int i = 0; i < languageCount; i++) {
			languageNames[i] = unnamed.TextEngine.loadString(i, 0, null);
			languageOrder[i] = i;
		}
	}

	public static int selectLanguage(int language) {
		return (lastSelection = unnamed.TextEngine.selectLanguage(language));
	}

	public static boolean isLanguageValid(int language) {
		return unnamed.TextEngine.isLanguageValid(language);
	}

	public static int[] getLanguageOrder() {
		return languageOrder;
	}

	public static unnamed.Text getLanguageName(int language) {
		// Indexes at or past languageCount give EMPTY instead of failing.
		if (language < languageNames.length) {
			return languageNames[language];
		}
		return EMPTY;
	}

	/**
	 * hasError and decodeResult read the value stored by the last selectLanguage call; -4 decodes to
	 * 3.
	 */
	public static boolean hasError() {
		if (lastSelection < 0) {
			return true;
		}
		return false;
	}

	public static int decodeResult() {
		int value;
		// A negative value carries its result encoded as -1 - result.
		if ((value = Queries.lastSelection) < 0) {
			return -1 - value;
		}
		return value;
	}

	/**
	 * The chunk index must be at least 1. With offsets 2 and 6, loadChunkPart(1, 0) loads entry 3.
	 */
	public static unnamed.Text loadChunkPart(int chunk, int entry) {
		return unnamed.TextEngine
				.loadText(chunkOffsets[chunk - 1] + 1 + entry, null);
	}

	public static void loadChunk(int index, boolean keep) {
		ensureChunkLoaded(index, keep);
	}

	public static void preloadChunk(int index) {
		ensureChunkLoaded(index, false);
	}

	public static void releaseAllChunks() {
		for (int i = 1; i < 44; i++) {
			releaseChunk(i);
		}
	}

	/**
	 * Releases the chunk unless ensureChunkLoaded last stored true for it.
	 */
	public static void releaseChunk(int index) {
		if (!chunkKept[index]) {
			unnamed.TextEngine.releaseChunk(index);
		}
	}

	/**
	 * The flag is stored only when this call loads the chunk; an already loaded chunk keeps its
	 * earlier flag.
	 */
	private static void ensureChunkLoaded(int index, boolean keep) {
		if (!unnamed.TextEngine.isChunkLoaded(index)) {
			unnamed.TextEngine.loadChunk(index);
			Queries.chunkKept[index] = keep;
		}
	}

	public static int getLanguageCount() {
		return languageCount;
	}
}
