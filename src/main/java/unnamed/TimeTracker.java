package unnamed;

/**
 * Keeps the time a network request started. The workers give up once TIME_LIMIT milliseconds have
 * passed since.
 */
public final class TimeTracker {
	static final long TIME_LIMIT = 10000;
	private long startTime;

	public final void start(long startTime) {
		this.startTime = startTime;
	}
}
