/*
 * Builds a food box mesh and repositions it by adding a random 5-unit grid offset to an untouched
 * copy of its vertex layout. The constructor builds the index buffer, normals and material, then
 * calls randomizePosition, which creates the vertex buffer. checkCollision asks a BallMesh to
 * compare its chosen vertex with this box's matching vertex. The answer stays latched in collided
 * until resetCollision clears it.
 */
package MelnoVio;

import java.util.Random;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * A food box with the same shape as BallMesh. It is placed at random on the same 5-unit grid,
 * so the exact-coordinate collision test can match.
 */
public final class RandomBallMesh {
	
	private short[] vertices = new short[] { 0, 0, 0, 0, 5, 0, -5, 0, 0, -5, 5, 0, 0, 0, -5, 0, 5, -5, 0, 0, 0, 0, 5, 0, 0, 5, 0, 0, 5, -5, -5, 5, 0, -5, 5,
			-5, -5, 0, 0, -5, 5, 0, -5, 0, -5, -5, 5, -5, -5, 0, -5, -5, 5, -5, 0, 0, -5, 0, 5, -5 };
	/**
	 * Template copied back into vertices before each offset is added, so repeated repositioning
	 * never accumulates.
	 */
	private short[] baseVertices = new short[] { 0, 0, 0, 0, 5, 0, -5, 0, 0, -5, 5, 0, 0, 0, -5, 0, 5, -5, 0, 0, 0, 0, 5, 0, 0, 5, 0, 0, 5, -5, -5, 5, 0,
			-5, 5, -5, -5, 0, 0, -5, 5, 0, -5, 0, -5, -5, 5, -5, -5, 0, -5, -5, 5, -5, 0, 0, -5, 0, 5, -5 };
	private byte[] normals = new byte[] { 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 0, 127, 0, 0, 127, 0,
			0, 127, 0, 0, 127, -127, 0, 0, -127, 0, 0, -127, 0, 0, -127, 0, 0, 0, 0, -127, 0, 0, -127, 0, 0, -127, 0, 0, -127 };
	private short scale = 5;
	private int[] stripLengths = new int[] { 4, 4, 4, 4, 4 };
	private Appearance appearance;
	private VertexBuffer vertexBuffer;
	private VertexArray vertexArray;
	private IndexBuffer indexBuffer;
	private Transform transform;
	private VertexArray normalArray;
	private Material material;
	private Random random = new Random();
	private short offsetX;
	private short offsetZ;
	private boolean collided;
	
	public RandomBallMesh() {
		this.transform = new Transform();
		this.transform.postTranslate(0.0f, 0.0f, 0.0f);
		
		this.vertexArray = new VertexArray(vertices.length / 3, 3, 2);
		this.vertexArray.set(0, vertices.length / 3, vertices);
		this.normalArray = new VertexArray(normals.length / 3, 3, 1);
		this.normalArray.set(0, normals.length / 3, normals);
		this.indexBuffer = new TriangleStripArray(0, stripLengths);
		this.appearance = new Appearance();
		this.material = new Material();
		
		material.setColor(Material.DIFFUSE, 0x356138);
		material.setShininess(100.0f);
		this.appearance.setMaterial(material);
		
		// Must run last, because it creates vertexArray and vertexBuffer, which the constructor
		// does not build itself.
		randomizePosition();
	}
	
	public final IndexBuffer getIndexBuffer() {
		return indexBuffer;
	}
	
	public final VertexBuffer getVertexBuffer() {
		return vertexBuffer;
	}
	
	public final Appearance getAppearance() {
		return appearance;
	}
	
	public final Transform getTransform() {
		return transform;
	}
	
	public final void checkCollision(BallMesh ball, short playerPosition) {
		switch (playerPosition) {
			case 1:
			case 3:
				// Positions 1 and 3 pass vertex 11's x and z, and positions 2 and 4 pass vertex
				// 8's. Any other playerPosition leaves collided as it was.
				collided = (ball.checkPosition(playerPosition, vertices[33], vertices[35]));
				break;
			case 2:
			case 4:
				collided = (ball.checkPosition(playerPosition, vertices[24], vertices[26]));
				break;
		}
	}
	
	public final void resetCollision(boolean value) {
		this.collided = false;
	}
	
	public final boolean isCollided() {
		return collided;
	}
	
	public final void randomizePosition() {
		// nextInt(19) gives 0 to 18, so offsetX runs from -45 to 45 in steps of 5. nextInt(16)
		// gives offsetZ from -40 to 35. For example, draws of 9 and 8 give offsets 0 and 0, which
		// is the template position.
		offsetX = (short) (random.nextInt(19) * scale - 45);
		offsetZ = (short) (random.nextInt(16) * scale - 40);
		for (int i = 0; i < vertices.length; ++i)
			vertices[i] = baseVertices[i];
		for (int i = 0; i < vertices.length; i += 3) {
			vertices[i] += offsetX;
			vertices[i + 2] += offsetZ;
		}
		// A fresh buffer replaces the old one, so a renderer must call getVertexBuffer again after
		// each reposition.
		vertexArray = new VertexArray(vertices.length / 3, 3, 2);
		vertexArray.set(0, vertices.length / 3, vertices);
		vertexBuffer = new VertexBuffer();
		vertexBuffer.setPositions(vertexArray, 1.0f, null);
		vertexBuffer.setNormals(normalArray);
	}
}
