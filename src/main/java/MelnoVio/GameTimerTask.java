package MelnoVio;

import java.util.TimerTask;

/**
 * Main timer task which handles the timing of the game over screen.
 */
final class GameTimerTask extends TimerTask {
	
	// Ticks to wait after the game ended before leaving the game.
	private int hideLimit;
	
	// Ticks the ready message stays shown.
	private int showLimit;
	
	// Instance of the main gameCanvas.
	private GameScreen canvas;
	
	// Variable to hold the number of ticks so far.
	private int ticks = 0;
	
	/**
	 * Constructor to bind this class to the gameCanvas.
	 * 
	 * @param gameScreen
	 *            instance of the main gameCanvas.
	 */
	public GameTimerTask(final GameScreen gameScreen) {
		canvas = gameScreen;
		showLimit = 10;
		hideLimit = 10;
	}
	
	/**
	 * Both phases share one tick counter. If both flags are set, ticks goes up twice per run.
	 */
	public final void run() {
		canvas.repaint();
		// If the ready message needs to be shown.
		if (GameScreen.showReady) {
			++ticks;
			
			// Time to show the message has elapsed.
			if (ticks == showLimit) {
				ticks = 0;
				GameScreen.showReady = false;
				// Reset the selected option and controls.
				canvas.selectedItem = 1;
				canvas.snakeMoving = true;
				GameScreen.showControls = true;
			}
		}
		// If the message needs to be hidden.
		if (GameScreen.gameEnded) {
			++ticks;
			// Time to hide the message has elapsed, return to main menu.
			if (ticks == hideLimit) {
				ticks = 0;
				// The game is left once; the full-screen ad must not come back over the menu.
				GameScreen.gameEnded = false;
				// If an ad is available then goto the ad screen.
				if (FullScreenAd.adImage != null) {
					// When an ad is ready, the game moves to STATE_AD instead of going
					// straight to the menu.
					GameScreen.currentState = GameScreen.STATE_AD;
				}
				else {
					// Else no ad available, goto main menu.
					GameScreen.showMenu();
				}
			}
		}
	}
}
