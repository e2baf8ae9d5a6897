/*
 * Tests the About screen's scrolling and its softkey on a game started through Game, and checks
 * the wrapping helpers. The About screen's private fields are read by reflection: upperYforText is
 * the top of its text, and up and down are the flags the scrolling checks use.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class AboutScreenTest {
	private Object about;

	private int textY() throws Exception {
		return ((Integer) Game.field(this.about, "upperYforText")).intValue();
	}

	private boolean flag(String name) throws Exception {
		return ((Boolean) Game.field(this.about, name)).booleanValue();
	}

	@Test
	public void downScrollsThreeLinesWhileMoreIsBelowAndUpReturnsToTheStart() throws Exception {
		this.about = Game.field(Game.start(), "about");
		Game.tap(-7); // "Нет" on the network prompt
		int start = textY();
		// At the start, key -1 leaves the text where it is and up stays false, while arrowOffset
		// keeps changing from frame to frame.
		Game.tap(-1);
		Game.frames();
		assertEquals(start, textY());
		assertFalse(flag("up"));
		Object bounce = Game.field(this.about, "arrowOffset");
		Game.frames();
		assertNotEquals(bounce, Game.field(this.about, "arrowOffset"));

		// While down is set, each tap of -2 moves the text up by three line heights; once it
		// clears, the same key changes nothing and up becomes set.
		int steps = 0;
		while (flag("down")) {
			int before = textY();
			Game.tap(-2);
			Game.frames();
			assertEquals(before - 3 * Layout.lineHeight, textY());
			steps++;
		}
		assertTrue(steps > 0);
		int bottom = textY();
		Game.tap(-2);
		Game.frames();
		assertEquals(bottom, textY());
		assertTrue(flag("up"));

		// Each -1 moves the text back by three lines until it reaches the exact start, which
		// leaves up false and down true.
		while (textY() != start) {
			int before = textY();
			Game.tap(-1);
			Game.frames();
			assertEquals(before + 3 * Layout.lineHeight, textY());
		}
		assertFalse(flag("up"));
		assertTrue(flag("down"));
	}

	@Test
	public void rightSoftkeyOpensTheScorePrompt() throws Exception {
		Game.start();
		Game.tap(-7);
		// The first -7 answers the network prompt and the second, on the About screen, opens the
		// score prompt. No login happened, so the prompt ends with the internet line.
		Game.tap(-7);
		Game.waitUntil(() -> Game.lines()[0].equals("Ваш текущий счет: 0"));
		assertTrue(ConnectScreen.isActive());
		assertTrue(String.join(" ", Game.lines()).endsWith("Интерактивные функции требуют интернет."));
	}

	@Test
	public void wrapStartsALineAtEveryBreakAndFitsTheWidth() throws Exception {
		Game.start();
		Font font = Layout.textFont;
		// "a" ends at '$', the space gives an empty word, and the next '$' closes an empty line.
		// Then '#' closes "b", and the end of the text closes "c".
		assertArrayEquals(new String[] { "a", "", "b", "c" },
				ImageUtil.wrapText("a$ $b#c", font, new char[] { '$', '#' }, 220));

		String text = "один два три четыре пять шесть семь восемь девять десять";
		String[] lines = TextWrapper.wrap(text, font, '#', 80);
		// The wrap is greedy: every line fits 80 pixels, the next line's first word would not fit
		// on it, and joining the lines gives back the text.
		assertTrue(lines.length > 2);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 80);
			if (i + 1 < lines.length) {
				String next = lines[i + 1];
				assertTrue(font.stringWidth(lines[i] + " " + next.split(" ")[0]) > 80);
			}
		}
		assertEquals(text, String.join(" ", lines));
	}
}
