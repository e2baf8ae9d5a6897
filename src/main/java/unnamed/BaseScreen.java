package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen run by GameController: its resources are loaded once, then each frame updates and
 * paints it, and it is released when the game ends.
 */
public abstract class BaseScreen {
	public abstract void paint(Graphics g);

	public abstract void loadResources();

	public abstract void update();

	public abstract void release();

	public abstract void setPressedKey(int key);
}
