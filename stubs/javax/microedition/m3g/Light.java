/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls. It renders nothing.
 */
package javax.microedition.m3g;

public class Light {
	public void setColor(int rgb) {
	}

	public void setIntensity(float intensity) {
	}
}
