package unnamed;

import java.util.Vector;

/** Shared texts and the argument list that fills a template's placeholders. */
public final class TextBuilder {
	public static final Text EMPTY = new Text("");
	public static final Text BLANK = new Text(" ");
	private static final Vector args = new Vector();
	private static final TextBuilder instance = new TextBuilder();

	public static Text allocText(int capacity) {
		return new Text(capacity);
	}

	public static void pushArg(int value) {
		args.addElement(String.valueOf(value));
	}

	public static void pushArg(String name) {
		args.addElement(String.valueOf(name));
	}

	/** The template with its placeholders filled by the pushed arguments in push order. */
	public static Text formatText(Text template) {
		Text result = template;
		for (int i = 0; i < args.size(); i++) {
			result = result.format((String) args.elementAt(i));
		}
		args.removeAllElements();
		return result.copy();
	}

	public static TextBuilder builder() {
		return instance;
	}

	public Text build(Text text) {
		return text.copy();
	}

	public Text build(String value) {
		return new Text(value);
	}

	public Text build(int value) {
		return new Text(String.valueOf(value));
	}
}
