/*
 * Prints the display, the operator and the six memo fields after the taps, using the same Calc
 * helpers the tests use.
 */
package sharp.jp.android.calculator_trispace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): starts MainActivity from its launcher intent on the 720x1280
 * screen, touches the keys named in -Dkeys and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void run() throws Exception {
        Calc calc = new Calc();
        String keys = System.getProperty("keys", "");
        // With no keys given, or only spaces, it prints the state right after start.
        if (!keys.trim().isEmpty()) {
            calc.tap(keys);
        }
        System.out.println("display: " + calc.display() + "  operator: " + calc.text("txt_ope"));
        for (int i = 1; i <= 6; i++) {
            System.out.println("memo " + i + ": " + calc.text("txt_memo" + i));
        }
    }
}
