package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Singleton dialog screen. page is the page shown: 0 network prompt, 1 score prompt, 2
 * loading animation while a worker thread runs, 3 result with a back key. It stays -1 until the
 * first setPage.
 */
public final class ConnectScreen implements Screen {
	private static ConnectScreen self = null;
	private int leftSoftkey;
	private int rightSoftkey;
	protected static int screenWidth;
	protected static int screenHeight;
	private int fontHeight;
	private MIDlet pMidlet = null;
	private boolean connected = false;
	private int page = -1;
	private boolean running = true;
	static boolean active = false;
	private int returnValue = 0;
	private int openPage = 0;
	private int score = 0;
	private Callback pDialogCallback;
	private StringBuffer connectingText;
	private String[] lines;
	private String errorMessage = null;

	private long startTime = 0l;
	private TimeTracker timeTracker;
	private String[] achievementNames = null;
	private int[] achievementScores = null;
	private boolean initialized = false;
	protected static boolean taskDone = false;

	String[] resultStrings;
	private ConnectScreen() {
		this.connectingText = new StringBuffer();
		timeTracker = new TimeTracker();
	}

	public static ConnectScreen getInstance() {
		if (self == null) {
			self = new ConnectScreen();
		}

		return self;
	}

	/**
	 * The left, top, width and height arguments are ignored. The screen is fixed at 240x320, and
	 * the softkey codes given to CloudCanvas.configure must match the ones handleKey compares
	 * against.
	 */
	public final void init(MIDlet midlet, int left, int top, int width,
			int height, int fontHeight) {
		this.pMidlet = midlet;
		screenWidth = 240;
		screenHeight = 320;
		this.leftSoftkey = -6;
		this.rightSoftkey = -7;
		this.fontHeight = fontHeight;

		int userid = 10841;
		String appid = "YOUR_APP_ID";
		String secretkey = "YOUR_SECRET_KEY";

		CloudCanvas.setup(userid, appid, secretkey);
		CloudCanvas.configure(leftSoftkey, rightSoftkey);
	}

	/**
	 * Each entry needs at least two elements, and the second must parse as an int, otherwise
	 * NumberFormatException is thrown. achievementNames and achievementScores stay index-aligned.
	 */
	public final void setAchievements(String[][] entries) {
		this.achievementNames = new String[entries.length];
		this.achievementScores = new int[entries.length];

		for (int index = 0; index < entries.length; ++index) {
			this.achievementNames[index] = entries[index][0];
			this.achievementScores[index] = Integer.parseInt(entries[index][1]);
		}

		System.out.println("Достижение"
				+ "  успешно установлено!");
	}

	/**
	 * dialogCallback is not used here; null is passed on.
	 */
	public final void openDefault(Callback dialogCallback) {
		this.doOpen(0, 0, null);
	}

	public final void openAlternate(Callback dialogCallback) {
		this.doOpen(0, 1, null);
	}

	public final void openCallback(Callback dialogCallback) {
		this.doOpen(1, -1, dialogCallback);
	}

	/**
	 * openPage is kept, and result as returnValue. With openPage 0, the prompt page is skipped
	 * once connected is set by a login or a submission. Values other than 0 and 1 mark the
	 * screen active without changing page.
	 */
	private void doOpen(int openPage, int result, Callback dialogCallback) {
		taskDone = false;
		this.pDialogCallback = dialogCallback;
		this.openPage = openPage;
		this.returnValue = result;
		active = true;
		
		switch (openPage) {
		case 0:
			if (this.connected) {
				this.setPage(2);
				this.doNetworkRequest();
				return;
			}

			this.setPage(0);
			return;
		case 1:
			this.setPage(1);
			return;
		default:
		}
	}

	public final void paint(Graphics g) {
		g.setFont(Screen.font);

		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		switch (this.page) {
		case 0:
			this.drawMultilineText(g, this.lines);
			this.drawSoftkeyLabels(g);
			return;
		case 1:
			this.drawMultilineText(g, this.lines);
			this.drawSoftkeyLabels(g);
			return;
		case 2:
			// The worker sets taskDone when it finishes, and the next repaint switches to
			// the result page.
			if (taskDone) {
				this.setPage(3);
				return;
			}
			// Each repaint adds a dot. Once four dots follow the word they are cut off, so the drawn
			// text cycles through the word with 0 to 3 dots.
			this.connectingText.append('.');
			int wordLength = this.connectingText.toString().indexOf('.');
			if (this.connectingText.length() - wordLength > 3) {
				this.connectingText.delete(wordLength, this.connectingText
						.length());
			}
			String text = this.connectingText.toString();
			g.setColor(0xFFFFFF);
			if (this.page == 3) {
				g.drawString(text,
						(screenWidth - Screen.charWidth
								* text.length()) / 2, screenHeight / 2,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString(text,
						(screenWidth - (Screen.charWidth << 2)) / 2,
						screenHeight / 2, Graphics.TOP | Graphics.LEFT);
			}

			return;
		case 3:
			this.drawMultilineText(g, this.lines);
			this.drawSoftkeyLabels(g);
			return;
		default:
		}
	}

	/**
	 * Keys on the loading page are ignored. Any page outside 0..3, including the initial -1 before
	 * setPage, throws.
	 */
	public final void handleKey(int keyCode) {
		switch (this.page) {
		case 0:
			if (keyCode == this.leftSoftkey) {
				this.setPage(2);
				this.doNetworkRequest();
			}

			if (keyCode == this.rightSoftkey) {
				this.running = false;
				active = false;
				return;
			}
			break;
		case 1:
			if (keyCode == this.leftSoftkey) {
				this.setPage(2);
				// The score given by setScore is captured before the worker thread starts.
				final int currentScore = this.score;

				this.resultStrings = new String[2];
				ConnectScreen.taskDone = false;
				this.startTime = System.currentTimeMillis();

				// mark every achievement reached by this score with a trailing '#'
				for (int index = 0; index < this.achievementNames.length; ++index) {
					// The endsWith check keeps repeated submissions from adding a second '#'.
					// setAchievements must have run first, or achievementNames is null.
					if (currentScore >= this.achievementScores[index] && !this.achievementNames[index].endsWith("#")) {
						this.achievementNames[index] = this.achievementNames[index] + "#";
					}
				}

				this.timeTracker.start(this.startTime);
				final ResultContext resultContext = new ResultContext(
						this, currentScore);
				new Thread(resultContext).start();

				// Once connected is set, openDefault goes straight to loading, and the score prompt
				// drops the internet note.
				this.connected = true;
			}

			if (keyCode == this.rightSoftkey) {
				GameController.getInstance().close();
				active = false;
				return;
			}
			break;
		case 2:
			return;
		case 3:
			if (keyCode == this.rightSoftkey) {
				active = false;
				running = false;
				// Only a screen opened through openCallback closes the controller when leaving
				// the result page.
				if (this.openPage == 1) {
					GameController.getInstance().close();
				}

				return;
			}
			break;
		default:
			throw new RuntimeException("Появление сверхъестественных событий！");
		}
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setPage(int page) {
		// A 5px margin on each side gives a wrap width of 230 for the 240px screen. '#' marks
		// forced line breaks.
		int maxWidth = screenWidth - 10;
		this.page = page;
		String message;
		switch (page) {
		case 0:
			this.lines = TextWrapper
					.wrap("Нужна сеть, чтобы использовать интерактивные функции! Продолжить?",
					Screen.font, '#', maxWidth);
			return;
		case 1:
			if (this.connected) {
				message = "Ваш текущий счет: " + this.score + '#' + "Отправить результаты?#Да, отправить результаты#Нет, продолжить ли игру.";
			} else {
				message = "Ваш текущий счет: " + this.score + '#' + "Отправить результаты?#Да, отправить результаты#Нет, продолжить ли игру. "
								+ '#' + "Интерактивные функции требуют интернет.";
			}

			this.lines = TextWrapper.wrap(message, Screen.font, '#',
					maxWidth);
			return;
		case 2:
			// The text is cleared and reseeded so the dot animation restarts on every entry.
			this.connectingText.delete(0, this.connectingText.length());
			this.connectingText
			.append("Загрузка");

			return;
		case 3:
			this.lines = null;
			this.connectingText.delete(0, this.connectingText.length());
			// The login path always reports a timeout on the result page.
			if (this.openPage == 0) {
				this.lines = TextWrapper.wrap("Тайм-аут входа",
						Screen.font, '#', maxWidth);
				return;
			}

			if (this.resultStrings != null) {
				// resultStrings[1] holds the reply text written by the worker. A null entry means
				// no reply arrived.
				if (this.resultStrings[1] != null) {
					this.lines = TextWrapper.wrap(this.resultStrings[1],
							Screen.font, '#', maxWidth);
					return;
				}

				message = "Тайм-аут, не удалось отправить счет, повторите попытку позже.";

				this.lines = TextWrapper.wrap(message, Screen.font, '#',
						maxWidth);
				return;
			}

			message = "Не удалось отправить счет, повторите попытку позже.";

			this.lines = TextWrapper.wrap(message, Screen.font, '#',
					maxWidth);
		default:
		}
	}

	private void drawMultilineText(Graphics g, String[] lines) {
		if (lines == null) {
			return;
		} else {
			// Space of fontHeight+5 is reserved for the softkey row, and each line takes
			// fontHeight+2. With fontHeight 16 and 3 lines: (320-21-54)/2 = 122.
			int top = (screenHeight - (this.fontHeight + 5) - lines.length
					* (this.fontHeight + 2))
					/ 2;

			g.setColor(0xFFFFFF);

			for (int index = 0; index < lines.length; ++index) {
				// top is a baseline, not an upper edge.
				g.drawString(lines[index], screenWidth >> 1, top + index
						* (this.fontHeight + 2), Graphics.BASELINE | Graphics.HCENTER);
			}

		}
	}

	private void drawSoftkeyLabels(Graphics g) {
		g.setColor(0xFFFFFF);
		if (this.page == 3) {
			// The labels are inset 3px from the bottom corners.
			g.drawString("Назад", screenWidth - 3, screenHeight - 3,
					Graphics.BOTTOM | Graphics.RIGHT);
			return;
		} else {
			g.drawString("Да", 3, screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("Нет", screenWidth - 3, screenHeight - 3,
					Graphics.BOTTOM | Graphics.RIGHT);
			return;
		}
	}

	public static boolean isActive() {
		return active;
	}

	public final boolean isRunning() {
		return this.running;
	}

	private void doNetworkRequest() {
		taskDone = false;
		// startTime is recorded before the thread starts so the worker can measure its timeout
		// through getStartTime.
		this.startTime = System.currentTimeMillis();
		this.timeTracker.start(this.startTime);
		this.setPage(2);
		final LoginContext loginContext = new LoginContext(this);
		new Thread(loginContext).start();
	}

	public final void onNetworkError() {
		System.out.println("Проблемы с сетью.");
		GameController.getInstance().close();
	}
	
	/**
	 * Accessors for the worker contexts. setConnected and clearRunning ignore val and always set
	 * true and false respectively.
	 */
	static boolean setConnected(ConnectScreen screen, boolean val) {
		screen.connected = true;
		return true;
	}

	static long getStartTime(ConnectScreen screen) {
		return screen.startTime;
	}

	static int getResult(ConnectScreen screen) {
		return screen.returnValue;
	}

	static boolean canContinue(ConnectScreen screen) {
		return screen.running;
	}

	static MIDlet getMidlet(ConnectScreen screen) {
		return screen.pMidlet;
	}

	static boolean clearRunning(ConnectScreen screen, boolean val) {
		screen.running = false;
		return false;
	}

	static String getErrorMessage(ConnectScreen screen) {
		return screen.errorMessage;
	}

	static String[] getAchievements(ConnectScreen screen) {
		return screen.achievementNames;
	}
}
