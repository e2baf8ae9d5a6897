package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: it hands itself to GameController, which runs the rest.
 */
public final class GameMIDlet extends MIDlet {
	protected void startApp() {
		GameController.getInstance().start(this);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
