package modules;

/**
 * Render layer links for RenderQueue, one row per layer 0..295. The overlap tables are not
 * known, so every layer is linked to every other: a change redraws all dirty layers.
 */
final class LayerTree {
	static short[][] prerequisites = new short[296][];
	static short[][] dependents = new short[296][];

	static {
		for (short i = 0; i < prerequisites.length; i++) {
			prerequisites[i] = new short[prerequisites.length];
			dependents[i] = new short[prerequisites.length - 1];
			prerequisites[i][0] = i;
			for (short k = 0, next = 1; k < prerequisites.length; k++) {
				if (k != i) {
					dependents[i][next - 1] = k;
					prerequisites[i][next++] = k;
				}
			}
		}
	}
}
