package modules;

import java.io.DataInputStream;

public final class Queries {
	static final unnamed.Text EMPTY = new unnamed.Text("");
	private static short[] chunkOffsets;
	private static boolean[] chunkLoaded;
	private static int chunkCount;
	private static unnamed.Text[] chunks;
	private static int[] chunkOrder;
	private static int lastValue;

	public static void loadChunkIndex() {
		unnamed.TextEngine.init(cMIDlet.instance);
		String resourcePath = "/chunksizes.bin";
		// Offsets are read only once per run; the chunk table below is rebuilt on every call.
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
			} catch (Exception iOException) {
				/* empty block */
			}
		}
		chunkLoaded = new boolean[45];
		chunks = new unnamed.Text[chunkCount = unnamed.TextEngine
				.readEntryCount(GameUtils.readResource("/hdr"))];
		chunkOrder = new int[chunkCount];
		for (int i = 0; i < chunkCount; i++) {
			chunks[i] = unnamed.TextEngine.loadString(i, 0, null);
			chunkOrder[i] = i;
		}
	}

	public static int queryLength(int i) {
		return (lastValue = unnamed.TextEngine.queryLength(i));
	}

	public static boolean isChunkReady(int i) {
		return unnamed.TextEngine.isChunkReady(i);
	}

	public static int[] getChunkOrder() {
		return chunkOrder;
	}

	public static unnamed.Text getChunk(int i) {
		// Indexes at or past chunkCount give EMPTY instead of failing.
		if (i < chunks.length) {
			return chunks[i];
		}
		return EMPTY;
	}

	/**
	 * hasError and decodeResult read the value stored by the last queryLength call; -4 decodes to
	 * 3.
	 */
	public static boolean hasError() {
		if (lastValue < 0) {
			return true;
		}
		return false;
	}

	public static int decodeResult() {
		int value;
		// A negative value carries its result encoded as -1 - result.
		if ((value = Queries.lastValue) < 0) {
			return -1 - value;
		}
		return value;
	}

	/**
	 * The chunk index must be at least 1. With offsets 2 and 6, loadChunkPart(1, 0) loads entry 3.
	 */
	public static unnamed.Text loadChunkPart(int i, int i1) {
		return unnamed.TextEngine
				.loadText(chunkOffsets[i - 1] + 1 + i1, null);
	}

	public static void setChunkLoaded(int index, boolean loaded) {
		applyChunkFlag(index, loaded);
	}

	public static void preloadChunk(int index) {
		applyChunkFlag(index, false);
	}

	public static void preloadAll() {
		for (int i = 1; i < 44; i++) {
			requireChunk(i);
		}
	}

	/**
	 * Releases the chunk unless applyChunkFlag last stored true for it.
	 */
	public static void requireChunk(int index) {
		if (!chunkLoaded[index]) {
			unnamed.TextEngine.releaseChunk(index);
		}
	}

	/**
	 * The flag is stored only when this call loads the chunk; an already loaded chunk keeps its
	 * earlier flag.
	 */
	private static void applyChunkFlag(int index, boolean flag) {
		if (!unnamed.TextEngine.isChunkLoaded(index)) {
			unnamed.TextEngine.loadChunk(index);
			Queries.chunkLoaded[index] = flag;
		}
	}

	public static int getChunkCount() {
		return chunkCount;
	}
}
