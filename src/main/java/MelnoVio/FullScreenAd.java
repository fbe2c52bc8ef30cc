package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AdListener;
import unnamed.AdView;

/**
 * Keeps one displayed ad and at most one pending ad. Both are static, so GameTimerTask can read
 * adImage directly.
 */
public final class FullScreenAd implements AdListener
{
	// Instance of the ad view.
	private AdView adView;
	
	// The currently displayed full screen advertisement.
	public static Image adImage = null;
	private static Image pendingAdImage = null;
	
	private static Image clickIcon;
	private static Image closeIcon;
	
	private static Image clickIconPressed;
	private static Image closeIconPressed;
	
	private String pendingUrl = "";
	
	// The URL link for the currently display ad.
	private String adUrl = "";
	
	// Instance of the main class.
	private ApplicationMidlet midlet;
	
	private int state = 1;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Constructor for this class.
	 * 
	 * @param midlet
	 *            instance of the main class.
	 */
	public FullScreenAd(final ApplicationMidlet midlet) {
		this.midlet = midlet;
		adView = new AdView(midlet, ScreenConfig.adSiteId, ScreenConfig.width, ScreenConfig.height, this, ScreenConfig.adChannel, "true");
		// Start the thread which will refresh the ad.
		new Thread(new AdRefresher(this)).start();
	}
	
	/**
	 * Request a new ad whenever necessary.
	 */
	public final void requestAd() {
		// A fetch is made while either slot is empty. Once both are filled, the refresh thread
		// only idles.
		if (adImage == null || pendingAdImage == null) {
			adView.fetchAd();
			System.out.println("IN GETAD");
		}
	}
	
	/**
	 * This must run before paint or handlePointer, which use these icons and sizes. The icons are
	 * always scaled to 50 x 50.
	 */
	public final void loadIcons(final int screenWidth, final int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		try {
			
			clickIcon = GraphicsUtil.resizeImage(Image.createImage("/res/FullAdIcon/click.png"),50,50);
			closeIcon = GraphicsUtil.resizeImage(Image.createImage("/res/FullAdIcon/close.png"),50,50);
			
			clickIconPressed = GraphicsUtil.resizeImage(Image.createImage("/res/FullAdIcon/click1.png"),50,50);
			closeIconPressed = GraphicsUtil.resizeImage(Image.createImage("/res/FullAdIcon/close1.png"),50,50);
		}
		catch (Exception e) {
			System.out.println("Full Screen Ad Image Load Error");
		}
	}
	
	/**
	 * Method which will paint the screen with ad and controls.
	 * 
	 * @param g
	 *            graphics instance of the canvas.
	 */
	public final void paint(final Graphics g) {
		// This assumes adImage is non-null; only call paint while an ad is displayed.
		g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
		// If the play button is selected on the screen.
		if (state == 1) {
			// Draw the selected play button.
			g.drawImage(clickIcon, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
			// Draw the close button.
			g.drawImage(closeIconPressed, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
		}
		else {
			// Draw the play button.
			g.drawImage(clickIconPressed, screenWidth, (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
			// Draw the selected close button.
			g.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
		}
	}
	
	/**
	 * Handle the keys pressed,
	 * 
	 * @param key
	 *            key pressed.
	 */
	public final void handleKey(final int key) {
		
		// State 1 means the click button is selected and state 2 the close button. Codes -1 and -2
		// both toggle between them; -5 activates the selection.
		switch (key) {
			case -1:
			case -2:
				if (state == 1) {
					state = 2;
				}
				else {
					state = 1;
				}
				break;
			case -6:
				break;
			case -7:
				break;
			case -5:
				if (state == 1) {
					openAdUrl();
				}
				else {
					GameScreen.showMenu();
					// Clearing adImage lets the refresh thread fetch and show a new ad.
					adImage = null;
				}
				break;
		}
	}
	
	/**
	 * Handles the pressing of the pointer.
	 * 
	 * @param x
	 *            position on the x-axis.
	 * @param y
	 *            position on the y-axis.
	 */
	public final void handlePointer(final int x, final int y) {
		// If the play button is pressed.
		if ((x < screenWidth) && (x > (screenWidth - clickIcon.getWidth())) && (y > (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2)
				&& (y < (screenHeight + adImage.getHeight()) / 2)) {
			openAdUrl();
		}
		// If the close button is pressed.
		if ((x < closeIconPressed.getWidth()) && (x > 0) && (y > (screenHeight - adImage.getHeight() - clickIcon.getHeight()) / 2)
				&& (y < (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2)) {
			GameScreen.showMenu();
			adImage = null;
		}
	}
	
	/**
	 * Opens the url when the play button is pressed.
	 */
	private void openAdUrl() {
		try {
			// The menu is shown before the request. adImage is cleared only if platformRequest
			// does not throw.
			GameScreen.showMenu();
			midlet.platformRequest(adUrl);
			adImage = null;
		}
		catch (final ConnectionNotFoundException nfe) {
			nfe.printStackTrace();
		}
	}
	
	/**
	 * Called whenever new ads are received by the ad view.
	 * 
	 * @param vector
	 *            containing the ad image and ad url.
	 */
	public final void adsReceived(final Vector vector) {
		// If no pending ad image exists then get the one from the vector.
		if (pendingAdImage == null) {
			// Element 0 holds the image and element 1 the URL. While a pending ad exists, a newly
			// received ad is dropped.
			pendingAdImage = (Image) vector.elementAt(0);
			pendingUrl = (String) vector.elementAt(1);
		}
		// Promotion happens at once when nothing is displayed, so a pending ad only waits while
		// another is showing.
		if ((pendingAdImage != null) && (adImage == null)) {
			// If no ad is displayed then promote the pending one.
			adImage = pendingAdImage;
			adUrl = pendingUrl;
			
			// Remove pending ad.
			pendingAdImage = null;
			pendingUrl = "";
		}
     System.out.println("addImg :" +adImage );
     System.out.println("addImg1 :" +pendingAdImage );
	}
	
	/**
	 * Called if an error occurs while receiving ads.
	 * 
	 * @param errorNo
	 *            error type that occurred.
	 */
	public final void adsReceivedError(final int errorNo) {
	}
}
