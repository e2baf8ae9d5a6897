package unnamed;

/**
 * Stand-in for the cloud SDK and its server, which can't be had here; it does no networking. A
 * login succeeds when setup was given an app id and a secret key, and a submitted score is
 * answered from that score, the best one sent so far and the achievements reached.
 */
public final class CloudCanvas {
	private static String appid;
	private static String secretkey;
	private static int leftSoftkey;
	private static int rightSoftkey;
	private static int bestScore = 0;

	public static void setup(int userid, String appid, String secretkey) {
		CloudCanvas.appid = appid;
		CloudCanvas.secretkey = secretkey;
	}

	public static void configure(int left, int right) {
		leftSoftkey = left;
		rightSoftkey = right;
	}

	public static boolean login() {
		return appid != null && appid.length() > 0 && secretkey != null
				&& secretkey.length() > 0;
	}

	/**
	 * Achievements reached are the names ending in '#'. The reply's lines are split with '#'.
	 */
	public static synchronized String submitScore(int score, String[] achievements) {
		bestScore = Math.max(bestScore, score);
		StringBuffer reply = new StringBuffer("Счет: ").append(score).append("#Рекорд: ")
				.append(bestScore);
		for (int i = 0; i < achievements.length; i++) {
			if (achievements[i].endsWith("#")) {
				reply.append("#Достижение: ").append(
						achievements[i].substring(0, achievements[i].length() - 1));
			}
		}
		return reply.toString();
	}
}
