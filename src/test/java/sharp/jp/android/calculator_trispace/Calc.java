/*
 * Each Calc starts its own activity and reads its state back. tap sends a down and an up at the
 * centre of each named key. After every touch it lets the main looper run, so posted work is done
 * before the next touch or read.
 */
package sharp.jp.android.calculator_trispace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives MainActivity as a person does: started from the manifest's launcher intent, touched at
 * the centre of its keys through dispatchTouchEvent. Keys: 0-9 . + - x / = C BS M1..M6.
 */
class Calc {
    /**
     * A key's position in this list is its view id, so 0 is id 0 and BS is id 17.
     */
    static final String KEYS = "0 1 2 3 4 5 6 7 8 9 . + - x / = C BS";

    final ActivityController<? extends MainActivity> controller;
    final MainActivity activity;

    Calc() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("sharp.jp.android.calculator_trispace");
        // The class comes from the launcher intent, so whichever MainActivity subclass the
        // manifest launches is the one tested.
        Class<? extends MainActivity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        controller = Robolectric.buildActivity(start, launch).setup();
        activity = controller.get();
    }

    static int id(String key) {
        // M keys follow the list, so M1 is 18 and M6 is 23; a name that is in neither gives -1.
        return key.startsWith("M") ? 17 + Integer.parseInt(key.substring(1))
                : java.util.Arrays.asList(KEYS.split(" ")).indexOf(key);
    }

    View key(String key) {
        return activity.findViewById(id(key));
    }

    void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, action);
    }

    void touch(float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Calc tap(String keys) {
        // Keys are split on runs of spaces, so extra spaces between names do no harm.
        for (String key : keys.trim().split(" +")) {
            touch(key(key), MotionEvent.ACTION_DOWN);
            touch(key(key), MotionEvent.ACTION_UP);
        }
        return this;
    }

    String text(String field) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return ((TextView) f.get(activity)).getText().toString();
        } catch (ReflectiveOperationException e) {
            // A field that MainActivity does not declare fails the test.
            throw new AssertionError(e);
        }
    }

    String display() {
        return text("txt_disp");
    }
}
