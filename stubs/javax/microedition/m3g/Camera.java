/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls. It renders nothing.
 */
package javax.microedition.m3g;

public class Camera {
	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
	}
}
