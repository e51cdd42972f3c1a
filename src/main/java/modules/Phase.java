package modules;

/**
 * Font resources for TextRenderer, per font id 0..4: 0 and 1 text, 2 keypad glyphs and captions,
 * 3 titles, 4 chart labels. The glyph images are absent; each stands on the blank image. The data
 * of a group gives the platform font and colour: 0 dark body text, 1 light captions, 2 small labels.
 */
final class Phase {
	static short[] imageGroups = {0, 1, 1, 1, 2};
	static short[] imageIndices = {0, 0, 1, 2, 0};
	static short[] groupSizes = {1, 3, 1};
	static String[] imagePaths = {"/null.png", "/null.png", "/null.png", "/null.png", "/null.png"};
	static String[] dataPaths = {"/font0.dat", "/font1.dat", "/font2.dat"};
}
