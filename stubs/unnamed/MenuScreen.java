package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the outside "more games" library, which cannot be had. It lists the game names
 * read from the data (a short count, then the names as UTF) with their images, moves the
 * selection with up and down and closes on the right soft key; opening a game is not offered.
 */
public abstract class MenuScreen {
	private final int width;
	private final int height;
	private final Vector names = new Vector();
	private boolean open;
	private int selected;

	public MenuScreen(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Data may be null: the list is then empty and isShowing stays false. */
	public void load(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			for (int remaining = in.readShort(); remaining > 0; remaining--) {
				names.addElement(in.readUTF());
			}
		} catch (Exception e) {
		}
	}

	/** The fonts are the game's own; the stand-in draws with the platform font. */
	public void setItems(Object[] fonts) {
	}

	/** Opens the list at its first entry. */
	public void reset() {
		open = true;
		selected = 0;
	}

	/** True while there are games to offer. */
	public boolean isShowing() {
		return !names.isEmpty();
	}

	/** True while the list is open. */
	public boolean isReady() {
		return open;
	}

	/** The per-update step; nothing is animated here. */
	public void finish() {
	}

	public void render(Graphics g) {
		paintScreen(g);
		g.setColor(16777215);
		int rowHeight = height / (names.size() + 2);
		for (int i = 0; i < names.size(); i++) {
			int y = rowHeight * (i + 1);
			Image image = getImage((String) names.elementAt(i));
			if (image != null) {
				g.drawImage(image, 4, y, Graphics.TOP | Graphics.LEFT);
			}
			g.drawString((i == selected ? "> " : "") + names.elementAt(i), width / 2, y, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1 && selected > 0) {
			selected--;
		} else if (keyCode == -2 && selected < names.size() - 1) {
			selected++;
		} else if (keyCode == -7) {
			open = false;
		}
	}

	public abstract Image getImage(String name);

	/** The background hook, called first by render. */
	protected void paintScreen(Graphics g) {
	}

	protected void clearCache() {
	}
}
