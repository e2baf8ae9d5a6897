/*
 * Sets up one full-screen canvas and runs the game loop on its own thread. start loads the shared
 * images, gives ConnectScreen its area and the achievement table, and opens its first prompt. Each
 * frame advances InputManager, updates the About screen unless the dialog is active, then repaints
 * and waits for the paint before sleeping 100 ms. Paints and presses go to the dialog while it is
 * active, otherwise to the About screen and InputManager. close clears the loop flag, after which
 * the loop releases the About screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Singleton full-screen canvas with the game loop. While the online dialog is active it gets the
 * keys and the paints; otherwise the About screen is updated and painted each frame.
 */
public final class GameController extends Canvas implements Runnable {
	/** Each entry is an achievement's name and the score that reaches it. */
	private static final String[][] ACHIEVEMENTS = { { "Первое свидание", "0" },
			{ "Верное сердце", "500" }, { "Вместе навсегда", "1000" } };
	/**
	 * Made by the first getInstance and returned by every later call.
	 */
	private static GameController self = null;
	/**
	 * ImageUtil.loadImage keeps an image that is already set, so a second start loads none of
	 * these again.
	 */
	static Image backgroundImage;
	static Image frameImage;
	static Image arrowImage;
	private final BaseScreen about = new AboutScreen();
	private MIDlet midlet;
	/**
	 * The loop tests this flag once per frame, so after close it ends at the next check.
	 */
	private boolean running = false;

	private GameController() {
		setFullScreenMode(true);
	}

	public static GameController getInstance() {
		if (self == null) {
			self = new GameController();
		}

		return self;
	}

	public final void start(MIDlet midlet) {
		this.midlet = midlet;
		// All three loads share one try, so an IOException on one image skips the loads after it
		// and leaves those images null.
		try {
			backgroundImage = ImageUtil.loadImage(backgroundImage, "/common/background.png");
			frameImage = ImageUtil.loadImage(frameImage, "/common/frame.png");
			arrowImage = ImageUtil.loadImage(arrowImage, "/common/arrow.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		ConnectScreen connectScreen = ConnectScreen.getInstance();
		// The dialog covers the 240 by 320 area from the origin and is given the dialog font's
		// line height.
		connectScreen.init(midlet, 0, 0, 240, 320, Screen.font.getHeight());
		connectScreen.setAchievements(ACHIEVEMENTS);
		this.about.loadResources();
		Display.getDisplay(midlet).setCurrent(this);
		// ConnectScreen keeps the callback and calls nothing on it, so null is enough here.
		connectScreen.openDefault(null);
		// Set before the thread starts so that the loop's first check passes.
		this.running = true;
		new Thread(this).start();
	}

	public final void run() {
		while (this.running) {
			// Runs first so that update sees the keys pressed since the last frame.
			InputManager.getInstance().nextFrame();
			if (!ConnectScreen.isActive()) {
				this.about.update();
			}
			repaint();
			// Blocks until paint has run, so each frame is drawn before the sleep.
			serviceRepaints();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		this.about.release();
	}

	protected final void paint(Graphics g) {
		if (ConnectScreen.isActive()) {
			ConnectScreen.getInstance().paint(g);
		} else {
			this.about.paint(g);
		}
	}

	protected final void keyPressed(int keyCode) {
		if (ConnectScreen.isActive()) {
			ConnectScreen.getInstance().handleKey(keyCode);
		} else {
			InputManager.getInstance().keyPressed(keyCode);
		}
	}

	protected final void keyReleased(int keyCode) {
		// Releases reach InputManager only when the dialog is inactive, as presses do.
		if (!ConnectScreen.isActive()) {
			InputManager.getInstance().keyReleased(keyCode);
		}
	}

	public final void setScore(int score) {
		ConnectScreen.getInstance().setScore(score);
		// Opens the score prompt, whose first line then shows the score stored here.
		ConnectScreen.getInstance().openCallback(null);
	}

	public final void close() {
		this.running = false;
		this.midlet.notifyDestroyed();
	}
}
