/*
 * Each test gets a fresh activity from start and checks it only through taps, the text fields Calc
 * reads and Robolectric shadows. The tests cover number entry and formatting, chained operations,
 * the error lock, memo slots, what survives stop and destroy, the options menu and key feedback.
 * The menu helpers idle the main looper, as Calc does after each touch.
 */
package sharp.jp.android.calculator_trispace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The qualifiers give a 360 by 640 dp screen at xhdpi, twice the pixels, so 720 by 1280.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalculatorTest {
    Calc calc;

    @Before
    public void start() throws Exception {
        calc = new Calc();
    }

    private boolean errorShown() {
        return calc.activity.findViewById(25).getVisibility() == View.VISIBLE;
    }

    private Menu menu() {
        calc.activity.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(calc.activity).getOptionsMenu();
    }

    private void menu(int item) {
        menu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void numberEntry() {
        // Leading zeros are dropped and thousands are grouped with commas. The next taps continue
        // the same entry, so 5 followed by 1234.5.6 reads 51234.56, with the second dot ignored.
        assertEquals("5", calc.tap("0 0 5").display());
        assertEquals("51,234.56", calc.tap("1 2 3 4 . 5 . 6").display());
        assertEquals("0.5", calc.tap("C . 5").display());
        // Entry stops at twelve digits: the thirteenth digit, 3, and the dot after it leave the
        // display unchanged.
        assertEquals("123,456,789,012", calc.tap("C 1 2 3 4 5 6 7 8 9 0 1 2 3 .").display());
    }

    @Test
    public void arithmetic() {
        calc.tap("2 +");
        assertEquals("＋", calc.text("txt_ope"));
        // = shows 5, and x then takes 5 as its first operand, so 4 = gives 20 and clears the
        // operator.
        calc.tap("3 = x");
        assertEquals("5", calc.display());
        assertEquals("×", calc.text("txt_ope"));
        assertEquals("20", calc.tap("4 =").display());
        assertEquals("", calc.text("txt_ope"));
        assertEquals("0.33333333333", calc.tap("C 1 / 3 =").display());
        // -1 ÷ 3 keeps -0.333333333334, so × 3 comes out below -1.
        assertEquals("-1.00000000000", calc.tap("C 0 - 1 = / 3 = x 3 =").display());
        assertEquals("0", calc.tap("C 5 / 0 =").display());
    }

    @Test
    public void errorsBlockTheKeysUntilC() {
        // 999,999,999,999 + 1 needs thirteen digits, so the display keeps the largest twelve-digit
        // number and view 25 shows.
        calc.tap("9 9 9 9 9 9 9 9 9 9 9 9 + 1 =");
        assertEquals("999,999,999,999", calc.display());
        assertTrue(errorShown());
        // While view 25 shows, digits, BS, operators and memo keys are ignored; C clears the lock.
        calc.tap("5 BS + M1");
        assertEquals("999,999,999,999", calc.display());
        assertEquals("", calc.text("txt_memo1"));
        assertEquals("0", calc.tap("C").display());
        assertFalse(errorShown());

        // 0.000001 / 1000000 is 1e-12, below the eleventh decimal, so the display shows zero with
        // all its decimals and view 25 shows too.
        assertEquals("0.00000000000", calc.tap(". 0 0 0 0 0 1 / 1 0 0 0 0 0 0 =").display());
        assertTrue(errorShown());
        assertEquals("-0.00000000000", calc.tap("C 0 - . 0 0 0 0 0 1 = / 1 0 0 0 0 0 0 =").display());
        assertEquals("-999,999,999,999", calc.tap("C 0 - 9 9 9 9 9 9 9 9 9 9 9 9 - 1 =").display());
    }

    @Test
    public void resultsShowNoStrayErrorOrDot() {
        // A zero result shows as a plain 0 with view 25 hidden.
        assertEquals("0", calc.tap("0 / 5 =").display());
        assertFalse(errorShown());
        // A negative result keeps the same digits as a positive one.
        assertEquals("-123,456,789,012", calc.tap("0 - 1 2 3 4 5 6 7 8 9 0 1 2 - . 5 =").display());
        // With eleven integer digits one decimal still fits, so -12,345,678,901.5 is shown whole,
        // while the twelve-digit case above drops its .5.
        assertEquals("-12,345,678,901.5", calc.tap("C 0 - 1 2 3 4 5 6 7 8 9 0 1 - . 5 =").display());
    }

    @Test
    public void clearAndBackspace() {
        // BS removes one character at a time, the dot included, down to 0.
        assertEquals("12.", calc.tap("1 2 . 3 BS").display());
        assertEquals("0", calc.tap("BS BS BS BS").display());
        // BS does nothing to a result, so 3 + 4 = leaves 7 on the display.
        assertEquals("7", calc.tap("7 + 2 = C 3 + 4 = BS").display());
        assertEquals("", calc.text("txt_ope"));
        // An operator right after C takes 0 as its first operand.
        assertEquals("3", calc.tap("C + 3 =").display());
        // A recalled negative memo loses its last digit, and the lone sign goes with it.
        assertEquals("0", calc.tap("C 0 - 5 = M1 C M1 BS").display());
    }

    @Test
    public void memoSlots() {
        // A memo key pressed with a number entered stores it in its slot, shown grouped, and swaps
        // the slot image to memo_bl.
        calc.tap("1 2 3 4 M1 C");
        assertEquals("1,234", calc.text("txt_memo1"));
        ImageView slot = (ImageView) calc.key("M1");
        assertEquals(R.drawable.memo_bl, shadowOf(slot.getDrawable()).getCreatedFromResId());

        // Tapping a filled slot recalls its number and adds the memo_clr overlay; the next key
        // removes it.
        calc.tap("M1");
        assertEquals("1,234", calc.display());
        assertTrue(clearOverlayShown());
        calc.tap("+ 1 =");
        assertEquals("1,235", calc.display());
        assertFalse(clearOverlayShown());

        // The first M1 recalls and opens the overlay; the second empties the slot and restores the
        // memo image.
        calc.tap("M1 M1");
        assertEquals("", calc.text("txt_memo1"));
        assertFalse(clearOverlayShown());
        assertEquals(R.drawable.memo, shadowOf(slot.getDrawable()).getCreatedFromResId());

        // A zero with eleven decimals is not stored: an alert shows and M2 stays empty.
        calc.tap("C . 0 0 0 0 0 0 0 0 0 0 0 M2");
        assertEquals("0.00000000000", calc.display());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", calc.text("txt_memo2"));
    }

    private boolean clearOverlayShown() {
        ViewGroup base = calc.activity.findViewById(R.id.baseLayout);
        // The overlay is looked for as the last child of baseLayout, by the drawable its
        // background was made from.
        Drawable last = base.getChildAt(base.getChildCount() - 1).getBackground();
        return last != null && shadowOf(last).getCreatedFromResId() == R.drawable.memo_clr;
    }

    @Test
    public void stopKeepsTheCalculationDestroyKeepsOnlyTheMemos() throws Exception {
        calc.tap("4 M3 + 5");
        // Stopping keeps the memo, entry, operator and first operand for the next activity, since
        // = then gives 4 + 5 = 9.
        calc.controller.pause().stop();
        Calc again = new Calc();
        assertEquals("4", again.text("txt_memo3"));
        assertEquals("5", again.display());
        assertEquals("＋", again.text("txt_ope"));
        assertEquals("9", again.tap("=").display());
        again.tap("+ 1");
        // After destroy only the memos come back: the pending + 1 is gone and = shows 0.
        again.controller.pause().stop().destroy();
        Calc last = new Calc();
        assertEquals("4", last.text("txt_memo3"));
        assertEquals("0", last.tap("=").display());
    }

    @Test
    public void menuHowToAllClearAndMakersApp() throws Exception {
        assertEquals(3, menu().size());
        menu(1);
        assertEquals(View.VISIBLE, calc.activity.findViewById(26).getVisibility());
        // While view 26 is up, a key tap only closes it: 5 is not entered and no view 27 is left.
        calc.tap("5");
        assertEquals("0", calc.display());
        assertEquals(View.INVISIBLE, calc.activity.findViewById(26).getVisibility());
        assertNull(calc.activity.findViewById(27));

        menu(1);
        // Back also closes view 26 and leaves the activity running.
        calc.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        calc.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, calc.activity.findViewById(26).getVisibility());
        assertNull(calc.activity.findViewById(27));
        assertFalse(calc.activity.isFinishing());

        // 7 goes to M4, then 99,999,999,999 x 99 overflows twelve digits; item 2 clears the error,
        // the display and the memo.
        calc.tap("7 M4 9 9 9 9 9 9 9 9 9 9 9 x 9 9 =");
        assertTrue(errorShown());
        menu(2);
        assertFalse(errorShown());
        assertEquals("0", calc.display());
        assertEquals("", calc.text("txt_memo4"));
        // All-clear while a memo's clear overlay and the how-to cover are both open.
        calc.tap("5 M5 M5");
        menu(1);
        menu(2);
        // The first 3 only closes the how-to cover that item 1 opened, so the display reads 3, not
        // 33.
        assertEquals("3", calc.tap("3 3").display());

        // Without the maker's app the web page opens; with it, the app by its component.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        apps.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        apps.addIntentFilterForActivity(browser, web);
        menu(3);
        Intent page = shadowOf(calc.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http", page.getData().getScheme());

        ComponentName maker = new ComponentName("sharp.jp.android.makersiteappli",
                "sharp.jp.android.makersiteappli.activity.Launcher");
        apps.addActivityIfNotPresent(maker);
        menu(3);
        // Once the maker's launcher is installed, item 3 starts it by component instead of opening
        // the web page.
        assertEquals(maker, shadowOf(calc.activity).getNextStartedActivity().getComponent());

        // The how-to cover goes with its activity, e.g. on rotation.
        menu(1);
        calc.controller.pause().stop().destroy();
        // The new activity shows no cover, so its first tap enters 5.
        assertEquals("5", new Calc().tap("5").display());
    }

    @Test
    public void keyShowsItsFocusImageWhileHeldAndVibrates() {
        ImageView seven = (ImageView) calc.key("7");
        calc.touch(seven, MotionEvent.ACTION_DOWN);
        // Pressing swaps the key to its _foc image and vibrates for 50 ms; releasing puts the _nom
        // image back.
        assertEquals(R.drawable.key_7_foc, shadowOf(seven.getDrawable()).getCreatedFromResId());
        Vibrator vibrator = (Vibrator) calc.activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        calc.touch(seven, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.key_7_nom, shadowOf(seven.getDrawable()).getCreatedFromResId());
    }
}
