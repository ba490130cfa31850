/*
 * Quads are gathered between beginBatch, which binds the texture and resets the counts, and
 * endBatch, which draws them all. Every drawSprite overload ends in addQuad, whose four addVertex
 * calls append to verticesBuffer. endBatch copies just those floats into a direct buffer and draws
 * them with indices built once in the constructor. A batch holds at most maxSprites quads.
 */
package sharp.jp.android.calculator_trispace;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads of one texture and draws them with one glDrawElements. Each vertex
 * carries x, y, a colour and u, v; the colour is the alpha in r, g and b too, for blending with
 * premultiplied alpha. Coordinates are view pixels with y growing downward.
 */
public class SpriteBatcherAlpha {
    private static final int VERTEX_FLOATS = 8;   // x, y, r, g, b, a, u, v
    /**
     * Bytes from one vertex to the next in the interleaved buffer: 8 floats of 4 bytes, so 32.
     */
    private static final int STRIDE = VERTEX_FLOATS * 4;

    private final GL10 gl;
    private final float[] verticesBuffer;
    private final FloatBuffer vertices;
    private final ShortBuffer indices;
    /**
     * Floats written so far in verticesBuffer, 32 per quad; numSprites counts the quads.
     */
    private int bufferIndex;
    private int numSprites;

    public SpriteBatcherAlpha(GL10 gl, int maxSprites) {
        this.gl = gl;
        verticesBuffer = new float[maxSprites * 4 * VERTEX_FLOATS];
        // GL reads the pointer outside the Java heap, so the data go in a direct buffer in native
        // byte order.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Quad i owns vertices j = 4i to 4i+3 and gets two triangles, (j, j+1, j+2) and (j+2, j+3,
        // j); for quad 1 that is 4, 5, 6, 6, 7, 4, splitting the rectangle along its top-left to
        // bottom-right diagonal.
        for (int i = 0, j = 0; i < maxSprites; i++, j += 4) {
            indices.put(new short[] { (short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j });
        }
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        vertices.clear();
        // Only the floats written in this batch are copied, and flip sets the limit to that count.
        vertices.put(verticesBuffer, 0, bufferIndex);
        vertices.flip();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, STRIDE, vertices);
        // Each pointer call takes the buffer's current position as its start, so position 2 makes
        // colours begin at the first r and position 6 makes texture coordinates begin at the first
        // u.
        vertices.position(2);
        gl.glColorPointer(4, GL10.GL_FLOAT, STRIDE, vertices);
        vertices.position(6);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, vertices);
        indices.position(0);
        // Six indices per quad; a batch with no sprites draws nothing.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /** Top-left corner at (x, y), opaque. */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 1.0f, region);
    }

    /** Top-left corner at (x, y). */
    public void drawSprite(float x, float y, float width, float height, float alpha, TextureRegion region) {
        addQuad(x, y, x + width, y + height, alpha, region);
    }

    /** Centred on (x, y) when center is true, else its top-left corner at (x, y). */
    public void drawSprite(float x, float y, float width, float height, float alpha, boolean center, TextureRegion region) {
        if (center) {
            // For example, width 100 at x = 50 gives a quad from 0 to 100.
            x -= width / 2;
            y -= height / 2;
        }
        drawSprite(x, y, width, height, alpha, region);
    }

    /** The region at its own pixel size with its top-left at (x, y), scaled about (pivotX, pivotY). */
    public void drawSprite(float x, float y, float scaleX, float scaleY, float pivotX, float pivotY, float alpha, TextureRegion region) {
        // Each edge moves away from the pivot by the scale: x 10, width 20, pivot 0 and scale 2
        // give x1 20 and x2 60.
        addQuad(pivotX + (x - pivotX) * scaleX, pivotY + (y - pivotY) * scaleY,
                pivotX + (x + region.width - pivotX) * scaleX, pivotY + (y + region.height - pivotY) * scaleY,
                alpha, region);
    }

    private void addQuad(float x1, float y1, float x2, float y2, float alpha, TextureRegion region) {
        // Corners go top-left, top-right, bottom-right, bottom-left, the order the index triangles
        // expect.
        addVertex(x1, y1, alpha, region.u1, region.v1);
        addVertex(x2, y1, alpha, region.u2, region.v1);
        addVertex(x2, y2, alpha, region.u2, region.v2);
        addVertex(x1, y2, alpha, region.u1, region.v2);
        numSprites++;
    }

    private void addVertex(float x, float y, float alpha, float u, float v) {
        float[] b = verticesBuffer;
        b[bufferIndex++] = x;
        b[bufferIndex++] = y;
        b[bufferIndex++] = alpha;
        b[bufferIndex++] = alpha;
        b[bufferIndex++] = alpha;
        b[bufferIndex++] = alpha;
        b[bufferIndex++] = u;
        b[bufferIndex++] = v;
    }
}
