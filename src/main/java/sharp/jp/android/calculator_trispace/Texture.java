/*
 * Decodes a drawable resource, uploads it as a new GL texture and keeps its name and pixel size,
 * which TextureRegion uses to turn pixel rectangles into texture coordinates.
 */
package sharp.jp.android.calculator_trispace;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A drawable uploaded as a GL_TEXTURE_2D, decoded unscaled so that regions cut from it in
 * pixels match its size.
 */
public class Texture {
    int textureId;
    int width;
    int height;

    public Texture(GL10 gl, Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // No mipmaps are uploaded, so the minifying filter must be one that needs none, as
        // GL_LINEAR is.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        // texImage2D has copied the pixels to GL, so the bitmap's memory can go.
        bitmap.recycle();
    }
}
