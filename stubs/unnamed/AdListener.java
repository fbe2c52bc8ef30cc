/*
 * Stand-in for the ad network SDK's listener, which no registry serves: the two callbacks that the
 * game implements.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {
	/** Element 0 is the ad's Image, element 1 its click URL. */
	void adsReceived(Vector ads);

	void adsReceivedError(int error);
}
