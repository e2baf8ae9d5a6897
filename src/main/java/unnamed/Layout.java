package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The font of the About text and the height of one of its lines. It is the font a Graphics starts
 * each paint with, so the text is drawn in the font it was wrapped for.
 */
public final class Layout {
	static final Font textFont = Font.getDefaultFont();
	static final int lineHeight = textFont.getHeight();
}
