/*
 * A mutable character string wrapped around a StringBuffer. append, setLength and setCharAt change
 * it in place, and append returns it for chaining. substring, concat, copy and format build new
 * Text objects and leave it unchanged. Searching and comparing work on String copies of the
 * contents.
 */
package unnamed;

/**
 * The game's mutable string. Placeholders in templates are '%' characters, filled in order by
 * format and TextBuilder.formatText.
 */
public final class Text {
	private final StringBuffer chars;

	public Text(String value) {
		// A null value gives an empty text instead of failing.
		chars = new StringBuffer(value == null ? "" : value);
	}

	public Text(int capacity) {
		chars = new StringBuffer(capacity);
	}

	public int length() {
		return chars.length();
	}

	public char charAt(int index) {
		return chars.charAt(index);
	}

	public void setLength(int length) {
		chars.setLength(length);
	}

	public void setCharAt(int index, char c) {
		chars.setCharAt(index, c);
	}

	public Text append(Text text) {
		chars.append(text.chars.toString());
		return this;
	}

	public Text append(int value) {
		chars.append(value);
		return this;
	}

	public int indexOf(Text text, int from) {
		return chars.toString().indexOf(text.toString(), from);
	}

	public Text substring(int start, int end) {
		return new Text(chars.toString().substring(start, end));
	}

	public int compareTo(Text text) {
		return toString().compareTo(text.toString());
	}

	public Text concat(Text text) {
		return concat(text.toString());
	}

	public Text concat(String value) {
		return new Text(toString() + value);
	}

	public Text copy() {
		return new Text(toString());
	}

	public boolean isEmpty() {
		return chars.length() == 0;
	}

	public Text format(int value) {
		return format(String.valueOf(value));
	}

	/** A new Text with the first placeholder replaced by the value. */
	public Text format(String value) {
		// Only the first '%' is replaced, so repeated calls fill placeholders from left to right:
		// "% of %" formatted with 3 gives "3 of %". With no '%' left, a copy is returned, so the
		// result never shares this buffer.
		String s = toString();
		int at = s.indexOf('%');
		if (at < 0) {
			return copy();
		}
		return new Text(s.substring(0, at) + value + s.substring(at + 1));
	}

	public String toString() {
		return chars.toString();
	}
}
