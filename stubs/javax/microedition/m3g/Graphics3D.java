/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls. It renders nothing.
 */
package javax.microedition.m3g;

public class Graphics3D {
	public static final int DITHER = 4;
	public static final int TRUE_COLOR = 8;

	private static final Graphics3D instance = new Graphics3D();

	public static Graphics3D getInstance() {
		return instance;
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints) {
	}

	public void releaseTarget() {
	}

	public void resetLights() {
	}

	public void clear(Background background) {
	}

	public int addLight(Light light, Transform transform) {
		return 0;
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform) {
	}
}
