package unnamed;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
	/**
	 * ImageUtil.wrapText with a single break char.
	 */
	public static String[] wrap(String text, Font font, char lineBreak, int width) {
		return ImageUtil.wrapText(text, font, new char[] { lineBreak }, width);
	}
}
