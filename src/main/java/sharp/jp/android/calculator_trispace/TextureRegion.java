/*
 * Divides the pixel rectangle by the texture's size: x 512 and width 256 on a 1024-wide texture
 * give u1 0.5 and u2 0.75.
 */
package sharp.jp.android.calculator_trispace;

/**
 * A pixel rectangle of a texture, kept as texture coordinates and as its pixel size.
 */
public class TextureRegion {
    public final Texture texture;
    public final float width, height;
    public final float u1, v1, u2, v2;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = (x + width) / texture.width;
        this.v2 = (y + height) / texture.height;
    }
}
