/*
 * Starts the app on the 720 by 1280 screen and checks that the 24 keys, ids 0 to 23, are image
 * views placed directly in baseLayout, each non-empty, on screen and clear of every other; it then
 * does one sum.
 */
package sharp.jp.android.calculator_trispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void startsWithTheKeysOnScreenAndCalculates() throws Exception {
        Calc calc = new Calc();
        View base = calc.activity.findViewById(R.id.baseLayout);
        assertTrue(base.findViewById(R.id.CustomSurfaceViewL) instanceof MyGLSurfaceView);

        Rect screen = new Rect(0, 0, 720, 1280);
        Rect[] keys = new Rect[24];
        for (int id = 0; id < 24; id++) {
            View key = calc.activity.findViewById(id);
            assertTrue("key " + id, key instanceof ImageView && key.getParent() == base);
            keys[id] = new Rect(key.getLeft(), key.getTop(), key.getRight(), key.getBottom());
            assertTrue("key " + id + " " + keys[id], !keys[id].isEmpty() && screen.contains(keys[id]));
            // Each key is compared with all the keys before it, so every pair is checked once.
            for (int other = 0; other < id; other++) {
                assertFalse(id + " overlaps " + other, Rect.intersects(keys[id], keys[other]));
            }
        }

        // 12 + 3 through real touches shows the keys respond.
        assertEquals("15", calc.tap("1 2 + 3 =").display());
    }
}
