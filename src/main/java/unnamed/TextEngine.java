package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's text and font engine. /hdr holds the language table: a short count, then per
 * language its name and the two lines of the rotate notice (UTF). /lang<i>.bin holds the texts
 * of language i: a short chunk count n, n + 1 shorts giving the first global entry of each chunk
 * (the last is the total), then every entry as UTF. Chunks are read and released one by one.
 * Font images are absent, so text is measured and drawn with the platform font; a font's data
 * is its size and style followed by its RGB colour, five bytes.
 */
public final class TextEngine {
	private static byte[] header;
	private static int languageCount;
	private static int language;
	private static short[] chunkStart;
	private static String[] entries;
	private static boolean[] chunkLoaded;
	private static Object[] font;
	private static Graphics graphics;

	public static void init(MIDlet midlet) {
	}

	public static int readLanguageCount(byte[] hdr) {
		header = hdr;
		languageCount = 0;
		try {
			languageCount = new DataInputStream(new ByteArrayInputStream(hdr)).readShort();
		} catch (Exception e) {
		}
		return languageCount;
	}

	public static Text loadString(int lang, int entry, Text buf) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(header));
			in.readShort();
			for (int i = 0; i < lang * 3 + entry; i++) {
				in.readUTF();
			}
			return fill(buf, in.readUTF());
		} catch (Exception e) {
			return fill(buf, "");
		}
	}

	/** Global entry in the current language; its chunk is read if it is not loaded. */
	public static Text loadText(int entry, Text buf) {
		if (chunkStart == null) {
			readChunks(-1);
		}
		if (entries == null || entry < 0 || entry >= entries.length) {
			return fill(buf, "");
		}
		if (entries[entry] == null) {
			readChunks(chunkOf(entry));
		}
		return fill(buf, entries[entry]);
	}

	public static void loadChunk(int chunk) {
		if (chunkStart == null) {
			readChunks(-1);
		}
		if (chunkStart != null && chunk < chunkLoaded.length) {
			readChunks(chunk);
			chunkLoaded[chunk] = true;
		}
	}

	public static boolean isChunkLoaded(int chunk) {
		return chunkLoaded != null && chunk < chunkLoaded.length && chunkLoaded[chunk];
	}

	public static void releaseChunk(int chunk) {
		if (isChunkLoaded(chunk)) {
			for (int i = chunkStart[chunk]; i < chunkStart[chunk + 1]; i++) {
				entries[i] = null;
			}
			chunkLoaded[chunk] = false;
		}
	}

	public static boolean isLanguageValid(int lang) {
		return lang >= 0 && lang < languageCount;
	}

	/**
	 * Selects language lang (a negative one selects the first) and reads the loaded chunks again
	 * in it. Returns its index; an index past the table gives the first, encoded as -1 - index.
	 */
	public static int selectLanguage(int lang) {
		int result = lang;
		if (lang >= languageCount) {
			lang = 0;
			result = -1;
		} else if (lang < 0) {
			lang = result = 0;
		}
		language = lang;
		if (chunkStart != null) {
			boolean[] loaded = chunkLoaded;
			chunkStart = null;
			readChunks(-1);
			for (int i = 0; i < loaded.length && chunkStart != null; i++) {
				if (loaded[i]) {
					loadChunk(i);
				}
			}
		}
		return result;
	}

	public static int getLanguage() {
		return language;
	}

	/** With no chunk (-1) only the chunk table is read; else that chunk's entries. */
	private static void readChunks(int chunk) {
		try {
			InputStream stream = "".getClass().getResourceAsStream("/lang" + language + ".bin");
			DataInputStream in = new DataInputStream(stream);
			short[] start = new short[in.readShort() + 1];
			for (int i = 0; i < start.length; i++) {
				start[i] = in.readShort();
			}
			if (chunkStart == null) {
				chunkStart = start;
				entries = new String[start[start.length - 1]];
				chunkLoaded = new boolean[start.length - 1];
			}
			if (chunk >= 0) {
				for (int i = 0; i < chunkStart[chunk + 1]; i++) {
					if (i < chunkStart[chunk]) {
						in.skipBytes(in.readUnsignedShort());
					} else {
						entries[i] = in.readUTF();
					}
				}
			}
			in.close();
		} catch (Exception e) {
		}
	}

	private static int chunkOf(int entry) {
		int chunk = 0;
		while (chunkStart[chunk + 1] <= entry) {
			chunk++;
		}
		return chunk;
	}

	private static Text fill(Text buf, String value) {
		if (buf == null) {
			return new Text(value);
		}
		buf.setLength(0);
		buf.append(new Text(value));
		return buf;
	}

	/** The glyph image is absent; the data picks the platform font's size and style and a colour. */
	public static Object createFont(Image image, byte[] data) {
		return new Object[] {Font.getFont(Font.FACE_PROPORTIONAL, data[1], data[0]),
				new Integer((data[2] & 255) << 16 | (data[3] & 255) << 8 | data[4] & 255)};
	}

	public static void setFont(Object value) {
		font = (Object[]) value;
	}

	public static Object getFont() {
		return font;
	}

	private static Font platformFont() {
		return font == null ? Font.getDefaultFont() : (Font) font[0];
	}

	public static int getLineHeight() {
		return platformFont().getHeight();
	}

	public static int getLeading() {
		return 0;
	}

	public static int stringWidth(Text text) {
		return platformFont().stringWidth(text.toString());
	}

	public static void setGraphics(Graphics g) {
		graphics = g;
	}

	/** Anchors as in Graphics; VCENTER centres the line on y. */
	public static void drawString(Text text, int x, int y, int anchor) {
		drawString(text.toString(), x, y, anchor);
	}

	private static void drawString(String text, int x, int y, int anchor) {
		Font f = platformFont();
		graphics.setFont(f);
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= f.getHeight() / 2;
		}
		if ((anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) == 0) {
			anchor |= Graphics.LEFT;
		}
		anchor = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT) | Graphics.TOP;
		// A one-pixel outline in the opposite shade keeps the text readable on any background.
		int color = font == null ? 16777215 : ((Integer) font[1]).intValue();
		graphics.setColor((color & 255) + (color >> 8 & 255) + (color >> 16 & 255) > 382 ? 0 : 16777215);
		for (int i = 0; i < 4; i++) {
			graphics.drawString(text, x + (i - 1) % 2, y + (i - 2) % 2, anchor);
		}
		graphics.setColor(color);
		graphics.drawString(text, x, y, anchor);
	}

	/**
	 * Wraps at spaces to the width; breakChar forces a new line. Returns the line count followed
	 * by the start and end of each line.
	 */
	public static short[] wrapLines(Text text, short[] buf, int width, short breakChar) {
		String s = text.toString();
		Font f = platformFont();
		short[] lines = new short[2 * s.length() + 3];
		int count = 0;
		int start = 0;
		while (true) {
			int end = start;
			int cut = -1;
			while (end < s.length() && s.charAt(end) != breakChar
					&& (end == start || f.substringWidth(s, start, end + 1 - start) <= width)) {
				if (s.charAt(end) == ' ') {
					cut = end;
				}
				end++;
			}
			if (end < s.length() && s.charAt(end) != breakChar && s.charAt(end) != ' ' && cut > start) {
				end = cut;
			}
			lines[2 * count + 1] = (short) start;
			lines[2 * count + 2] = (short) end;
			count++;
			if (end == s.length()) {
				break;
			}
			start = s.charAt(end) == breakChar || s.charAt(end) == ' ' ? end + 1 : end;
		}
		lines[0] = (short) count;
		return lines;
	}

	/** Draws count lines from line first on, one line height apart. */
	public static void drawLines(Text text, short[] lines, int first, int count, int x, int y, int anchor) {
		String s = text.toString();
		for (int i = first; i < first + count && i <= lines[0]; i++) {
			drawString(s.substring(lines[2 * i - 1], lines[2 * i]), x, y, anchor);
			y += getLineHeight();
		}
	}
}
