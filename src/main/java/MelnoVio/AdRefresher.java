package MelnoVio;

/**
 * AdRefresher is a thread that requests new ads at regular intervals.
 */
final class AdRefresher implements Runnable {
	
	// Instance of the ads view.
	private final FullScreenAd ad;
	
	/**
	 * Constructor to bind this class to the ads view.
	 * 
	 * @param fullScreenAd
	 *            instance of the ads view.
	 */
	AdRefresher(FullScreenAd fullScreenAd) {
		this.ad = fullScreenAd;
	}
	
	// Request a new ad after every 10 seconds.
	public final void run() {
		// This loops for the life of the app. Every exception, including an interrupt, is
		// swallowed, so this thread never stops on its own.
		while (true) {
			try {
				ad.requestAd();
				// The sleep comes after the request, so the first ad is asked for as soon as the
				// thread starts.
				Thread.sleep(10000L);
			} catch (Exception nfe) {
			}
		}
	}
	
}
