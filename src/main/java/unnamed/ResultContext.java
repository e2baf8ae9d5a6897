package unnamed;

/**
 * Worker of the score prompt: submits the score with the achievements through CloudCanvas and
 * leaves the reply, or null past the time limit, for the result page.
 */
public final class ResultContext implements Runnable {
	private final ConnectScreen screen;
	private final int score;

	public ResultContext(ConnectScreen screen, int score) {
		this.screen = screen;
		this.score = score;
	}

	public final void run() {
		String reply = CloudCanvas.submitScore(this.score, ConnectScreen.getAchievements(this.screen));
		if (TimeTracker.isOver(ConnectScreen.getStartTime(this.screen))) {
			reply = null;
		}
		this.screen.resultStrings[1] = reply;
		ConnectScreen.taskDone = true;
	}
}
