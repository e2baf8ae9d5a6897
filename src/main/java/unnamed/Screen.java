package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The dialog font, and the width of one character in it.
 */
public interface Screen {
	Font font = Font.getDefaultFont();
	int charWidth = font.charWidth('W');
}
