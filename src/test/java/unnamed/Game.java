package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in a headless MicroEmulator as a new run of the program, and plays keys on it.
 */
final class Game {
	static GameController start() throws Exception {
		newRun();
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", "unnamed.GameMIDlet" });
		return GameController.getInstance();
	}

	/** Closes a running game and drops the singletons, so what comes next is a new run. */
	static void newRun() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet) {
			GameController.getInstance().close();
			frames();
		}
		Class[] singletons = { ConnectScreen.class, GameController.class, InputManager.class };
		for (int i = 0; i < singletons.length; i++) {
			Field self = singletons[i].getDeclaredField("self");
			self.setAccessible(true);
			self.set(null, null);
		}
	}

	static void tap(int keyCode) {
		GameController.getInstance().keyPressed(keyCode);
		GameController.getInstance().keyReleased(keyCode);
	}

	/** Lets the game loop run a few frames. */
	static void frames() throws InterruptedException {
		Thread.sleep(300);
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 3000;
		while (!condition.call().booleanValue()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	static boolean closed() {
		return !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The lines the dialog shows. */
	static String[] lines() throws Exception {
		return (String[]) field(ConnectScreen.getInstance(), "lines");
	}
}
