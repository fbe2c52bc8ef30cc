/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls. It renders nothing.
 */
package javax.microedition.m3g;

public class Fog {
	public static final int LINEAR = 81;

	public void setColor(int rgb) {
	}

	public void setMode(int mode) {
	}

	public void setLinear(float near, float far) {
	}

	public void setDensity(float density) {
	}
}
