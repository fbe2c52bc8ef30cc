/*
 * Builds one flat, lit, fogged rectangle as M3G geometry and exposes its parts for rendering. The
 * constructor packs the corner positions and normals into vertex arrays, joins them as a single
 * triangle strip, and attaches a diffuse material and linear fog. The getters return those same
 * objects on every call, so changes a caller makes to them affect this model.
 */
package MelnoVio;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Fog;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class QuadModel
{

        /**
         * Four corners (x, y, z) on the y = 0 plane spanning x -50..50 and z -45..45, a 100 by 90
         * rectangle; their order lets the strip form two triangles.
         */
        private short vertexData[] =
        {
            50, 0, 45, 50, 0, -45, -50, 0, 45, -50, 0, -45
        };
        /**
         * Every normal is (0, 127, 0), up from the y = 0 plane. With byte normals, 127 maps to
         * about unit length.
         */
        private byte normalData[] =
        {
            0, 127, 0, 0, 127, 0, 0, 127, 0, 0, 127, 0
        };
        /**
         * One strip of four indices; with start index 0 in TriangleStripArray they run 0..3.
         */
        private int stripIndices[] =
        {
            4
        };
        private VertexBuffer vertexBuffer;
        private IndexBuffer indexBuffer;
        private Material material;
        private Transform transform;
        private VertexArray positions;
        private Fog fog;
        private Appearance appearance;

        public QuadModel()
        {
                transform = new Transform();
                transform.postTranslate(0.0F, 0, 0.0F);

                // Four vertices of three components, two bytes each for the short data; scale 1.0
                // and no bias keep the positions as written.
                positions = new VertexArray(vertexData.length / 3, 3, 2);
                positions.set(0, vertexData.length / 3, vertexData);
                VertexArray normals = new VertexArray(normalData.length / 3, 3, 1);
                normals.set(0, normalData.length / 3, normalData);
                vertexBuffer = new VertexBuffer();
                vertexBuffer.setPositions(positions, 1.0F, null);
                vertexBuffer.setNormals(normals);
                indexBuffer = new TriangleStripArray(0, stripIndices);
                appearance = new Appearance();
                material = new Material();
                material.setColor(Material.DIFFUSE, 0xFDACB9);
                material.setShininess(100.0F);
                fog=new Fog();
	                fog.setColor(0x0A0B0A);
            	fog.setMode(Fog.LINEAR);
            
				// Fog begins at distance 1 and reaches the full fog colour at 200.
				fog.setLinear(1.0f, 200.0f);
				fog.setDensity(0.5f);
                appearance.setMaterial(material);
                appearance.setFog(fog);
        }

        public final IndexBuffer getIndexBuffer()
        {
                return indexBuffer;
        }

        public final Appearance getAppearance()
        {
                return appearance;
        }

        public final VertexBuffer getVertexBuffer()
        {
                return vertexBuffer;
        }

        public final Transform getTransform()
        {
                return transform;
        }
}
