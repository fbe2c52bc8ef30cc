/*
 * Stand-in for the ad network SDK's ad view, which no registry serves and no network reaches here.
 * fetchAd answers its listener, on a thread of its own as a network request would, with a blank
 * image of the asked size and the click URL set by the system property unnamed.adUrl, by default an
 * address on this machine.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdView {
	private final int width;
	private final int height;
	private final AdListener listener;

	public AdView(MIDlet midlet, String siteId, int width, int height, AdListener listener, String channel, String fullScreen) {
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	public void fetchAd() {
		new Thread() {
			public void run() {
				Vector ads = new Vector();
				ads.addElement(Image.createImage(width, height));
				ads.addElement(System.getProperty("unnamed.adUrl", "http://localhost/ad"));
				listener.adsReceived(ads);
			}
		}.start();
	}
}
