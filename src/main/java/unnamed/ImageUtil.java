package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtil {
	/**
	 * Returns image when it is already loaded, otherwise the resource at path.
	 */
	public static Image loadImage(Image image, String path) throws IOException {
		return (image != null) ? image : Image.createImage(path);
	}

	public static void drawRegion(Graphics g, Image image, int sx, int sy, int width,
			int height, int transform, int x, int y, int anchor) {
		g.drawRegion(image, sx, sy, width, height, transform, x, y, anchor);
	}

	/**
	 * Starts a new line at every char of breaks, and wraps the words between them so each line
	 * fits width pixels in font. A word wider than width stands alone on its line.
	 */
	public static String[] wrapText(String text, Font font, char[] breaks, int width) {
		String breakChars = new String(breaks);
		Vector lines = new Vector();
		String line = "";
		int wordStart = 0;
		for (int i = 0; i <= text.length(); i++) {
			boolean lineEnds = (i == text.length()) || breakChars.indexOf(text.charAt(i)) >= 0;
			if (lineEnds || text.charAt(i) == ' ') {
				String word = text.substring(wordStart, i);
				wordStart = i + 1;
				if (word.length() > 0) {
					String joined = (line.length() == 0) ? word : line + " " + word;
					if (font.stringWidth(joined) > width && line.length() > 0) {
						lines.addElement(line);
						joined = word;
					}
					line = joined;
				}
				if (lineEnds) {
					lines.addElement(line);
					line = "";
				}
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
