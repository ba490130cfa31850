/*
 * Runs the renderer of the activity's MyGLSurfaceView for one frame against GLDriverStub and
 * checks the recorded draws: which texture each used, how many indices it drew, and the vertices
 * of the first and last draws.
 */
package sharp.jp.android.calculator_trispace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StarFieldTest {
    @Test
    public void oneFrameDrawsBackgroundStarClusterStarsAndTriangle() throws Exception {
        Calc calc = new Calc();
        MyGLSurfaceView view = calc.activity.findViewById(R.id.CustomSurfaceViewL);
        // mRenderer is private, so it is read by reflection.
        Field field = MyGLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(view);
        GLDriverStub driver = new GLDriverStub();

        renderer.onSurfaceCreated(driver.gl, null);
        renderer.onDrawFrame(driver.gl);

        for (Texture texture : new Texture[] { Assets.bgTex, Assets.texAll }) {
            assertEquals(1024, texture.width);
            assertEquals(1024, texture.height);
        }
        // The names come from the stub's counter, so the two textures differ.
        int bg2 = Assets.bgTex.textureId, tex = Assets.texAll.textureId;
        assertNotEquals(bg2, tex);
        assertEquals(3, driver.draws.size());
        int[][] drawn = new int[3][];
        for (int i = 0; i < 3; i++) {
            drawn[i] = new int[] { driver.draws.get(i).texture, driver.draws.get(i).indices };
        }
        // Three batches: one background quad, 351 quads from texAll, then one more bgTex quad.
        assertArrayEquals(new int[][] { { bg2, 6 }, { tex, 351 * 6 }, { bg2, 6 } }, drawn);

        // The background fills the 720x1280 view with the bg region: x, y, r, g, b, a, u, v per corner.
        float v1 = (512 - (int) (576 * 1280 / 720.0 / 2.0)) / 1024f, v2 = v1 + (int) (576 * 1280 / 720.0) / 1024f;
        float[] corners = {
                0, 0, 1, 1, 1, 1, 0, v1,
                720, 0, 1, 1, 1, 1, 576 / 1024f, v1,
                720, 1280, 1, 1, 1, 1, 576 / 1024f, v2,
                0, 1280, 1, 1, 1, 1, 0, v2 };
        assertArrayEquals(corners, driver.draws.get(0).vertices, 1e-5f);
        // The triangle is centred at the top, 469 wide and 376 high at this width.
        float[] tri = driver.draws.get(2).vertices;
        // Floats 0 and 1 are the top-left x and y, and floats 16 and 17 those of the third,
        // bottom-right corner; 125.5 is (720 - 469) / 2.
        assertArrayEquals(new float[] { 125.5f, 0, 594.5f, 376 }, new float[] { tri[0], tri[1], tri[16], tri[17] }, 1e-3f);
    }
}
