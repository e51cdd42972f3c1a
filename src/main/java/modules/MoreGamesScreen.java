/*
 * A MenuScreen filled from the /moregames resource and driven by Intro, with five items all drawn
 * through TextRenderer context 1. onShowing and onHiding pair Display2.pushDepth/popDepth with
 * RenderQueue dirty marking for screen id 19, and both empty the image cache. Images are loaded by
 * name on first use and kept until the cache is cleared.
 */
package modules;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TextEngine;
import unnamed.MenuScreen;

final class MoreGamesScreen extends MenuScreen {
    /**
     * Image cache keyed by the name as requested, not by the lowercased file name.
     */
    private Hashtable imageCache = new Hashtable();
    private final short screenId;
    private final int fillColor;
    private final Object[] items = new Object[5];

    public MoreGamesScreen(final Intro intro, final short layerId, final short fontId, final int color) {
        super(Display2.screenWidth, Display2.screenHeight);
        this.screenId = 19;
        this.fillColor = color;
        TextEngine.init(cMIDlet.instance);
        this.load(GameUtils.readResource("/moregames"));
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i] = TextRenderer.getContext((short) 1);
        }
        this.setItems(this.items);
    }

    public final void onShowing() {
        this.imageCache.clear();
        this.reset();
        Display2.pushDepth();
        RenderQueue.markDirty(this.screenId);
    }

    public final void onHiding() {
        this.imageCache.clear();
        SoundManager.vibrate(1);
        RenderQueue.clearDirty(this.screenId);
        Display2.popDepth();
    }

    public final void handleSelect() {
        if (this.isShowing() && this.isReady()) {
            RenderQueue.requestRedraw(this.screenId);
            this.finish();
        }
    }

    @Override
    protected final void paintScreen(final Graphics graphics) {
        super.paintScreen(graphics);
        // The box is drawn after the base paint, over the whole screen in fillColor.
        BoxRenderer.drawBox(graphics, 0, 0, Display2.screenWidth, Display2.screenHeight, this.fillColor, -1, 0);
    }

    public final Image getImage(final String name) {
        return this.loadCachedImage(name);
    }

    @Override
    protected final void clearCache() {
        super.clearCache();
        this.imageCache.clear();
    }

    private Image loadCachedImage(final String name) {
        Image image = null;
        if (this.imageCache.containsKey(name)) {
            image = (Image) this.imageCache.get(name);
        } else {
            try {
                // Loads /<lowercased name>.png; a failed load returns null and is not cached, so
                // the next request tries again.
                image = Image.createImage(new StringBuffer().append("/").append(name.toLowerCase()).append(".png").toString());
                this.imageCache.put(name, image);
            } catch (IOException ex) {
            }
        }
        return image;
    }
}
