package unnamed;

import java.util.Vector;

/**
 * Keys held on the game canvas, as seen by one frame. A key pressed since the last frame counts in
 * the next one even when it was released before, so a tap between two frames is seen once.
 */
public final class InputManager {
	private static InputManager self = null;
	private final Vector held = new Vector();
	private Vector pending = new Vector();
	private Vector current = new Vector();

	public static InputManager getInstance() {
		if (self == null) {
			self = new InputManager();
		}

		return self;
	}

	public final synchronized void keyPressed(int keyCode) {
		Integer key = new Integer(keyCode);
		if (!this.held.contains(key)) {
			this.held.addElement(key);
		}
		if (!this.pending.contains(key)) {
			this.pending.addElement(key);
		}
	}

	public final synchronized void keyReleased(int keyCode) {
		this.held.removeElement(new Integer(keyCode));
	}

	/**
	 * Starts a frame: the keys pressed since the last one, and those still held, count in it.
	 */
	public final synchronized void nextFrame() {
		this.current = this.pending;
		this.pending = new Vector();
		for (int i = 0; i < this.held.size(); i++) {
			this.pending.addElement(this.held.elementAt(i));
		}
	}

	public final synchronized boolean isKeyHeld(int keyCode) {
		return this.current.contains(new Integer(keyCode));
	}
}
