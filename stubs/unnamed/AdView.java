/*
 * Stand-in for the ad network SDK's ad view, which no registry serves and no network reaches here.
 * fetchAd answers its listener, on a thread of its own as a network request would, with a blank
 * image of the asked size (the screen's size where 0 is asked) and the click URL set by the system
 * property unnamed.adUrl, by default an address on this machine.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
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
				int w = width, h = height;
				if (w == 0 || h == 0) {
					Canvas screen = new Canvas() {
						protected void paint(Graphics g) {
						}
					};
					screen.setFullScreenMode(true);
					w = screen.getWidth();
					h = screen.getHeight();
				}
				Vector ads = new Vector();
				ads.addElement(Image.createImage(w, h));
				ads.addElement(System.getProperty("unnamed.adUrl", "http://localhost/ad"));
				listener.adsReceived(ads);
			}
		}.start();
	}
}
