package modules;

/**
 * Font resources for TextRenderer, per font id 0..4: 0 and 1 text, 2 keypad glyphs and captions,
 * 3 titles, 4 chart labels. The glyph images are absent; each stands on the blank image.
 */
final class Phase {
	static short[] imageGroups = {0, 0, 1, 2, 1};
	static short[] imageIndices = {0, 1, 0, 0, 1};
	static short[] groupSizes = {2, 2, 1};
	static String[] imagePaths = {"/null.png", "/null.png", "/null.png", "/null.png", "/null.png"};
	static String[] dataPaths = {"/font0.dat", "/font1.dat", "/font2.dat"};
}
