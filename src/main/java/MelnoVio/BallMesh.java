/*
 * Builds a player-controlled M3G mesh whose twenty vertices are kept as x,y,z triples in a short
 * array. Each move method shifts every vertex 5 units along x or z and then rebuilds the vertex
 * buffer, so callers must fetch getVertexBuffer again after a move. checkPosition compares one
 * vertex's x and z with a target for exact-grid collision tests. The index buffer, appearance and
 * transform are built once in init.
 */
package MelnoVio;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class BallMesh {
	
	/**
	 * Sixty shorts read as 20 vertices of three components, edited in place by the move methods
	 * and setVertices.
	 */
	short[] vertices = new short[] { 0, 0, 0, 0, 5, 0, -5, 0, 0, -5, 5, 0, 0, 0, -5, 0, 5, -5, 0, 0, 0, 0, 5, 0, 0, 5, 0, 0, 5, -5, -5, 5, 0, -5, 5, -5, -5, 0,
			0, -5, 5, 0, -5, 0, -5, -5, 5, -5, -5, 0, -5, -5, 5, -5, 0, 0, -5, 0, 5, -5 };
	private byte[] normals = new byte[] { 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0,
			0, 127, 0, 0, 127, 0, -127, 0, 0, -127, 0, 0, -127, 0, 0, -127, 0, 0, 0, 0, -127, 0, 0, -127, 0, 0, -127, 0, 0, -127 };
	private int[] stripLengths = new int[] { 4, 4, 4, 4, 4 };
	private Appearance appearance;
	private VertexBuffer vertexBuffer;
	private VertexArray vertexArray;
	private IndexBuffer indexBuffer;
	private VertexArray normalArray;
	private Material material;
	private Transform transform;
	private int color;
	
	public BallMesh() {
		color = 0xFF0000;
		init();
	}
	
	/**
	 * Only the x components shift, by scale * 5. For example, scale 2 adds 10 to every x, which
	 * keeps positions on the 5-unit step the moves use.
	 */
	public BallMesh(final short scale, final int objColor) {
		for (short i = 0; i < vertices.length; i += 3) {
			vertices[i] += scale * 5;
		}
		color = objColor;
		init();
	}
	
	private void init() {
		this.transform = new Transform();
		this.transform.postTranslate(0.0f, 0.0f, 0.0f);
		
		// Three components of 2 bytes each match the short array; normals use 1-byte components.
		this.vertexArray = new VertexArray(vertices.length / 3, 3, 2);
		this.vertexArray.set(0, vertices.length / 3, vertices);
		this.normalArray = new VertexArray(normals.length / 3, 3, 1);
		this.normalArray.set(0, normals.length / 3, normals);
		this.vertexBuffer = new VertexBuffer();
		this.vertexBuffer.setPositions(vertexArray, 1.0f, null);
		this.vertexBuffer.setNormals(normalArray);
		// Uses implicit indices from 0: five strips of 4 cover vertices 0 to 19 in order, so the
		// strip lengths must sum to the vertex count.
		this.indexBuffer = new TriangleStripArray(0, stripLengths);
		this.appearance = new Appearance();
		this.material = new Material();
		
		material.setColor(Material.DIFFUSE, color);
		material.setShininess(10.0f);
		this.appearance.setMaterial(material);
	}
	
	public final void moveRight() {
		for (short i = 0; i < vertices.length; i += 3) {
			vertices[i] += 5;
		}
		rebuildMesh();
	}
	
	public final void moveLeft() {
		for (short i = 0; i < vertices.length; i += 3) {
			vertices[i] -= 5;
		}
		rebuildMesh();
	}
	
	public final void moveForward() {
		for (short i = 2; i < vertices.length; i += 3) {
			vertices[i] += 5;
		}
		rebuildMesh();
	}
	
	public final void moveBackward() {
		for (short i = 2; i < vertices.length; i += 3) {
			vertices[i] -= 5;
		}
		rebuildMesh();
	}
	
	private void rebuildMesh() {
		// A new VertexArray and VertexBuffer replace the old ones. The normals array is reused
		// because the moves only translate.
		vertexArray = new VertexArray(vertices.length / 3, 3, 2);
		vertexArray.set(0, vertices.length / 3, vertices);
		vertexBuffer = new VertexBuffer();
		vertexBuffer.setPositions(vertexArray, 1.0f, null);
		vertexBuffer.setNormals(normalArray);
	}
	
	public final boolean checkPosition(final short playerPosition, final short posX, final short posZ) {
		// Indices 33/35, 27/29 and 24/26 are the x and z of vertices 11, 9 and 8, picked by
		// playerPosition. Any value outside 1 to 4 returns false.
		switch (playerPosition) {
			case 1:
			case 3:
				if (vertices[33] == posX && vertices[35] == posZ) {
					return true;
				}
				return false;
			case 2:
				if (vertices[27] == posX && vertices[29] == posZ) {
					return true;
				}
				return false;
			case 4:
				if (vertices[24] == posX && vertices[26] == posZ) {
					return true;
				}
				return false;
		}
		return false;
	}
	
	public final void setVertices(final short[] values) {
		// values must hold at least 60 entries.
		for (int i = 0; i < vertices.length; ++i) {
			this.vertices[i] = values[i];
		}
		rebuildMesh();
	}
	
	/**
	 * Replaces only the buffer. The next move or setVertices rebuilds from the array and discards
	 * it.
	 */
	public final void setVertexBuffer(final VertexBuffer vBuffer) {
		vertexBuffer = vBuffer;
	}
	
	public final VertexBuffer getVertexBuffer() {
		return this.vertexBuffer;
	}
	
	public final Appearance getAppearance() {
		return this.appearance;
	}
	
	public final Transform getTransform() {
		return transform;
	}
	
	public final IndexBuffer getIndexBuffer() {
		return this.indexBuffer;
	}
	
}
