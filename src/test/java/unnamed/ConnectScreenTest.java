/*
 * Drives the connect dialog with key taps on a fresh game in each test, where -6 answers yes and
 * -7 answers no. Login and score submission run on worker threads, so the tests poll the dialog's
 * shown lines or its active flag through Game.waitUntil. The tests cover the network prompt, the
 * timeout page, the score prompt with its achievements, the alternate opener, the prompt being
 * skipped after a login, the loading dots, and two inputs that throw.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ConnectScreenTest {
	@Test
	public void networkPromptYesLogsInAndNoGoesToTheAboutPage() throws Exception {
		Game.start();
		assertTrue(ConnectScreen.isActive());
		Game.tap(-6);
		// The login runs on a worker, so the test waits for the dialog to close.
		Game.waitUntil(() -> !ConnectScreen.isActive());

		Game.start();
		// No closes the dialog at once, and the game keeps running afterward.
		Game.tap(-7);
		assertFalse(ConnectScreen.isActive());
		Game.frames();
		assertFalse(Game.closed());
	}

	@Test
	public void refusedLoginShowsTheTimeoutAndBackReturns() throws Exception {
		Game.start();
		// With a null app id and secret key, login returns false, so the worker sets taskDone and
		// the next paint shows the timeout page.
		CloudCanvas.setup(10841, null, null);
		Game.tap(-6);
		Game.waitUntil(() -> Game.lines() != null && Game.lines()[0].equals("Тайм-аут входа"));
		Game.tap(-7);
		assertFalse(ConnectScreen.isActive());
		Game.frames();
		assertFalse(Game.closed());
	}

	@Test
	public void scorePromptYesMarksReachedAchievementsOnceAndShowsTheReply() throws Exception {
		GameController game = Game.start();
		ConnectScreen screen = ConnectScreen.getInstance();
		Game.tap(-7);
		// Scores 600 and 700 both reach 0 and 500 but not 1000, so only the first two names end in
		// '#'. The second round checks that they do not gain a second '#'. The shown lines are the
		// reply wrapped at '#' within 230 pixels.
		for (int score = 600; score <= 700; score += 100) {
			game.setScore(score);
			Game.tap(-6);
			final String shown = "Счет: " + score;
			Game.waitUntil(() -> Game.lines() != null && Game.lines()[0].equals(shown));
			assertArrayEquals(new String[] { "Первое свидание#", "Верное сердце#", "Вместе навсегда" },
					ConnectScreen.getAchievements(screen));
			assertNotNull(screen.resultStrings[1]);
			assertArrayEquals(TextWrapper.wrap(screen.resultStrings[1], Screen.font, '#', 230),
					Game.lines());
		}
		// No on the result page closes the game.
		Game.tap(-7);
		Game.waitUntil(() -> Game.closed());
	}

	@Test
	public void scorePromptNoClosesTheGame() throws Exception {
		Game.start().setScore(0);
		Game.tap(-7);
		Game.waitUntil(() -> Game.closed());
	}

	@Test
	public void openAlternateRunsThePromptAndLoginWithResultOne() throws Exception {
		Game.start();
		Game.tap(-7);
		ConnectScreen screen = ConnectScreen.getInstance();
		// A null callback is kept and never called.
		screen.openAlternate(null);
		assertTrue(Game.lines()[0].startsWith("Нужна сеть"));
		Game.tap(-6);
		Game.waitUntil(() -> !ConnectScreen.isActive());
		// After a successful login, the alternate opener leaves the result at 1.
		assertEquals(1, ConnectScreen.getResult(screen));
	}

	@Test
	public void aSuccessfulLoginSkipsThePromptNextTime() throws Exception {
		GameController game = Game.start();
		Game.tap(-6);
		Game.waitUntil(() -> !ConnectScreen.isActive());
		// Once logged in, openDefault closes again without a key, and the score prompt leaves out
		// the internet line.
		ConnectScreen.getInstance().openDefault(null);
		Game.waitUntil(() -> !ConnectScreen.isActive());
		game.setScore(0);
		assertFalse(String.join(" ", Game.lines()).endsWith("Интерактивные функции требуют интернет."));
	}

	@Test
	public void loadingPageKeepsTheWordAndCyclesThreeDots() throws Exception {
		Game.start();
		Game.tap(-7);
		ConnectScreen screen = ConnectScreen.getInstance();
		// On page 2 each paint adds a dot up to three, then starts again with none: ".", "..",
		// "...", "", ".".
		screen.setPage(2);
		Graphics g = Image.createImage(240, 320).getGraphics();
		String[] shown = new String[5];
		for (int i = 0; i < shown.length; i++) {
			screen.paint(g);
			shown[i] = Game.field(screen, "connectingText").toString();
		}
		assertArrayEquals(new String[] { "Загрузка.", "Загрузка..", "Загрузка...", "Загрузка",
				"Загрузка." }, shown);
	}

	@Test(expected = NumberFormatException.class)
	public void setAchievementsRejectsAScoreThatIsNotANumber() throws Exception {
		// Drops the singletons without starting the game, so nothing else has set up the dialog.
		Game.newRun();
		ConnectScreen.getInstance().setAchievements(new String[][] { { "Верное сердце", "много" } });
	}

	@Test(expected = RuntimeException.class)
	public void handleKeyBeforeAnyPageThrows() throws Exception {
		Game.newRun();
		// A dialog that has opened no page throws on a key.
		ConnectScreen.getInstance().handleKey(-6);
	}
}
