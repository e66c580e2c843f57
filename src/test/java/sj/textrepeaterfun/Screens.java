package sj.textrepeaterfun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.revenuecat.purchases.Purchases;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Marks products owned in the billing stand-in, tells whether a view shows in full, and runs the
 * main Looper, where the app's callbacks and its tasks' main-thread steps land, until a condition
 * holds; background work goes on meanwhile. Fails after five seconds.
 */
public final class Screens {
    private Screens() {
    }

    // The test's application, which configures the billing stand-in, is made on first use.
    static void own(String productId) {
        RuntimeEnvironment.getApplication();
        Purchases.getSharedInstance().markOwned(productId);
    }

    // The view has room on the screen: it is laid out and no parent clips any of it away.
    static boolean shownInFull(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    public static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
