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

	/**
	 * Whether TIME_LIMIT has passed since startTime.
	 */
	static boolean isOver(long startTime) {
		return System.currentTimeMillis() - startTime >= TIME_LIMIT;
	}
}
