/*
 * Shows a scrolling text page over the game background, with top and bottom bars, a title and
 * blinking scroll arrows. loadResources must run before paint or update: it loads the images,
 * wraps the text into lines at most 220 wide, breaking at each '$', and places the text just below
 * the top bar. update reads held keys, moves the text by three lines at a time and sets the arrow
 * flags that paint reads. release drops the images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends BaseScreen {
	private Image top;
	private Image bottom;
	private Image title;
	private int textX = 0;
	private int upperYforText = 0;
	private int lowerYforText = 0;
	private boolean up = false;
	private boolean down = false;
	private int arrowOffset = 0;
	private int actionNo = 0;
	private String[] message;

	public final void paint(Graphics g) {
		g.drawImage(GameController.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(this.top, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(this.bottom, 0, 320, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(this.title, 120, (this.top.getHeight() - 15) / 2,
				Graphics.TOP | Graphics.HCENTER);
		ImageUtil.drawRegion(g, GameController.frameImage, 0, 14, 38, 14, 0, 237, 317,
				Graphics.BOTTOM | Graphics.RIGHT);

		// The clip starts 16px below the top bar and leaves the same margin above the bottom, so
		// scrolled text is cut off at both edges.
		g.setClip(10, this.top.getHeight() + 16, 220,
				320 - 2 * (this.top.getHeight() + 16));
		g.setColor(0x00000000);
		for (int i = 0; i < this.message.length; i++) {
			// Lines whose top lies outside the 0..320 screen are skipped; lines partly past the
			// margins are trimmed by the clip.
			if (this.upperYforText + Layout.lineHeight * i >= 0
					&& this.upperYforText + Layout.lineHeight * i <= 320) {
				g.drawString(this.message[i], this.textX,
						this.upperYforText + Layout.lineHeight * i, Graphics.TOP | Graphics.LEFT);
			}
		}

		// The clip is reset so the arrows, drawn over the bars, are not cut off.
		g.setClip(0, 0, 240, 320);
		if (this.up) {
			ImageUtil.drawRegion(g, GameController.arrowImage, 0, 0, 13, 8, 0, 120,
					this.top.getHeight() + 5 - this.arrowOffset, Graphics.TOP | Graphics.HCENTER);
		}
		if (this.down) {
			ImageUtil.drawRegion(g, GameController.arrowImage, 0, 8, 13, 8, 0, 120,
					320 - this.bottom.getHeight() - 5 + this.arrowOffset, Graphics.BOTTOM | Graphics.HCENTER);
		}

	}

	public final void loadResources() {
		try {
			this.top = ImageUtil.loadImage(this.top, "/setting/top_bar.png");
			this.bottom = ImageUtil.loadImage(this.bottom, "/setting/bottom_bar.png");
			this.title = ImageUtil.loadImage(this.title, "/main_menu/about.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.message = ImageUtil.wrapText(
				"Название: Он и Она: История любви $ $ Перевод: pixelfox & nightowl $ "
				+ "$Захо"+"дите на www.portal.example $ "
				+ "$Компания: Northwind Studio Inc.$"
				+ "Сайт: www.studio.example$Телефон: 5550100,5550101$"
				+ "Emai: support@studio.example$Версия: 1.0.0 $ $"
				+ "Bluefield Media Inc. является владельцами авторских"
				+ " прав на программное обеспечение игры. $Bluefield Media Inc. "
				+ "занимается коммерческой эксплуатации игры в Китае.$"
				+ " Bluefield Media Inc.  отвечает за игру, обслуживание клиентов "
				+ "и техническую поддержку.",
				Layout.textFont, new char[] { '$' }, 220);
		this.textX = 10;
		// lowerYforText keeps the start position as the upper scroll limit. For example, a 40px
		// top bar gives 56 for both values.
		this.upperYforText = (this.lowerYforText = this.top.getHeight() + 16);
		this.arrowOffset = 0;
	}

	public final void update() {
		this.down = false;
		this.up = false;
		// With 20 lines of 16px starting at 56, the text ends at 376, which is past the bottom
		// limit, so the down arrow shows.
		if (this.upperYforText + this.message.length * Layout.lineHeight >= 320
				- this.bottom.getHeight() - 16) {
			this.down = true;
		}
		if (this.upperYforText < this.lowerYforText) {
			this.up = true;
		}
		// The key code set through setPressedKey is handed to setScore while key -7 is held.
		if (InputManager.getInstance().isKeyHeld(-7)) {
			GameController.getInstance().setScore(this.actionNo);
		}
		if ((InputManager.getInstance().isKeyHeld(-1))
				&& (this.up)) {
			// Scrolling down only moves in steps of three lines from the start, so scrolling back
			// up lands exactly on lowerYforText.
			this.upperYforText = (
					(this.upperYforText == this.lowerYforText) ? this.upperYforText
					: this.upperYforText + Layout.lineHeight * 3);
		}
		if ((InputManager.getInstance().isKeyHeld(-2))
				&& (this.down)) {
			this.upperYforText -= Layout.lineHeight * 3;
		}
		// arrowOffset cycles 0..4 and shifts the arrows outward by up to 4px.
		this.arrowOffset = ((this.arrowOffset < 4) ? this.arrowOffset + 1 : 0);
	}

	/**
	 * After this, loadResources must run again before the next paint, since paint reads the bar
	 * images.
	 */
	public final void release() {
		this.top = null;
		this.bottom = null;
		this.title = null;
	}

	public final void setPressedKey(int key) {
		this.actionNo = key;
	}
}
