package unnamed;

/**
 * Worker of the network prompt: logs in through CloudCanvas. On success the dialog closes;
 * otherwise the next repaint shows the timeout page.
 */
public final class LoginContext implements Runnable {
	private final ConnectScreen screen;

	public LoginContext(ConnectScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			if (CloudCanvas.login()
					&& !TimeTracker.isOver(ConnectScreen.getStartTime(this.screen))) {
				ConnectScreen.setConnected(this.screen, true);
				ConnectScreen.clearRunning(this.screen, false);
				ConnectScreen.active = false;
			} else {
				ConnectScreen.taskDone = true;
			}
		} catch (Exception e) {
			this.screen.onNetworkError();
		}
	}
}
